/*
 * Drives ProfessorLogin through its fields and button against the server. Signing in with an email
 * the server does not know creates the account and shows a confirmation dialog without leaving the
 * screen; the same sign-in again opens ProfessorPanel. The principal's email opens PrincipalPanel
 * instead. Each outcome is checked through the started intent, the field errors, toasts, and the
 * status and token the sign-in writes to credentials.json. A further test toggles password
 * visibility with a tap on the field's right edge.
 */
package com.ixvovex.eoglasna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfessorLoginTest extends AppTestBase {

    JSONObject credentials() throws Exception {
        // This reads back the session file the sign-in writes into the app's files directory.
        return new JSONObject(Files.readString(app.getFilesDir().toPath().resolve("credentials.json")));
    }

    @Test
    public void unknownProfessorIsCreatedThenSignsInToTheProfessorPanel() throws Exception {
        ProfessorLogin login = openProfessorLogin();
        signIn(login, "ivan.horvat@skole.hr", "lozinka");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(app.getString(R.string.alertdialogemailmessage),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The first attempt creates the professor and only shows the dialog, so nothing is started
        // yet.
        assertNull(shadowOf(login).getNextStartedActivity());

        signIn(login, "ivan.horvat@skole.hr", "lozinka");
        ProfessorPanel panel = next(login, ProfessorPanel.class);
        assertEquals("ivan.horvat@skole.hr", panel.getIntent().getStringExtra("email"));
        assertEquals("lozinka", panel.getIntent().getStringExtra("password"));
        JSONObject saved = credentials();
        assertEquals("profesor", saved.getString("status"));
        // The saved token must be the live one, so the server accepts it for this email and
        // password.
        assertEquals("Success", web.checkSession("ivan.horvat@skole.hr", "lozinka", saved.getString("token")));
    }

    @Test
    public void principalSignsInToThePrincipalPanel() throws Exception {
        web.createProfessor("marijakovac", PRINCIPAL, "tajna");
        ProfessorLogin login = openProfessorLogin();
        signIn(login, PRINCIPAL, "tajna");
        next(login, PrincipalPanel.class);
        // Only the status tells the two staff kinds apart when the session is resumed.
        assertEquals("ravnatelj", credentials().getString("status"));
    }

    @Test
    public void emptyFieldsNonSchoolEmailAndWrongPasswordAreRefused() throws Exception {
        web.createProfessor("ivanhorvat", "ivan.horvat@skole.hr", "lozinka");
        ProfessorLogin login = openProfessorLogin();
        EditText email = login.findViewById(R.id.editTextEmailAddress);
        EditText password = login.findViewById(R.id.editTextPassword);
        String empty = app.getString(R.string.prazanunosedit);

        signIn(login, "", "");
        // With both fields empty, both get the same error at once.
        assertEquals(empty, email.getError().toString());
        assertEquals(empty, password.getError().toString());
        // Errors are cleared by hand between steps, so each assertion sees only what the next
        // click sets.
        email.setError(null);
        signIn(login, "ivan.horvat@skole.hr", "");
        assertNull(email.getError());
        password.setError(null);
        signIn(login, "", "lozinka");
        assertNull(password.getError());
        assertEquals(empty, email.getError().toString());
        signIn(login, "ivan.horvat@gmail.com", "lozinka");
        // An email outside the accepted school domain is refused before any request is made.
        assertEquals("Invalid email", email.getError().toString());
        signIn(login, "ivan.horvat@skole.hr", "kriva");
        // A wrong password for a known professor starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());

        // The screen does not wait for a slow server, and reports a failed request
        fill(login, "ivan.horvat@skole.hr", "lozinka");
        // The click must return in under 8 s while the server hangs, and the error toast follows
        // the reset.
        whileServerHangs(() -> login.findViewById(R.id.loginButton).performClick());
        assertEquals(app.getString(R.string.dialog_greska), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() throws Exception {
        ProfessorLogin login = openProfessorLogin();
        EditText password = login.findViewById(R.id.editTextPassword);
        // The mask keeps only the variation bits, so the checks ignore the input class and flags.
        int variation = InputType.TYPE_MASK_VARIATION;
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & variation);
        tapEye(password);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & variation);
        tapEye(password);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & variation);
    }

    /**
     * A single ACTION_UP one pixel from the right edge hits the eye icon; no ACTION_DOWN is sent,
     * so the screen must toggle on ACTION_UP alone.
     */
    private static void tapEye(EditText password) {
        long now = SystemClock.uptimeMillis();
        password.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, password.getWidth() - 1, 1, 0));
    }
}
