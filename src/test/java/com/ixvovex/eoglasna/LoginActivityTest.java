/*
 * Checks where the start screen leads. Each test sets up the server through WebClient and writes
 * credentials.json, then starts the launcher activity and asserts which activity it started next,
 * or that it started none. Covered here are the two-colour logo, the disclaimer's two links, the
 * notification permission dialogs, and resuming saved staff and student sessions. Also covered are
 * failed requests and missing or broken credentials.
 */
package com.ixvovex.eoglasna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void startScreenShowsLogoDisclaimerAndBothSignIns() throws Exception {
        // This undoes the base class's grant, so the start screen asks for the permission and the
        // request can be checked below.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity start = startApp();
        assertTrue(start instanceof LoginActivity);

        Spanned logo = (Spanned) ((TextView) start.findViewById(R.id.textViewLogo)).getText();
        // The logo is expected to carry two colour spans, in order: the first covers just "e" and
        // the second the rest of the word.
        ForegroundColorSpan[] colours = logo.getSpans(0, logo.length(), ForegroundColorSpan.class);
        assertEquals("eOglasna", logo.toString());
        assertEquals(ContextCompat.getColor(start, R.color.textcolor), colours[0].getForegroundColor());
        assertEquals("e", logo.subSequence(logo.getSpanStart(colours[0]), logo.getSpanEnd(colours[0])).toString());
        assertEquals(ContextCompat.getColor(start, R.color.primarycolor), colours[1].getForegroundColor());
        assertEquals("Oglasna", logo.subSequence(logo.getSpanStart(colours[1]), logo.getSpanEnd(colours[1])).toString());

        TextView disclaimer = start.findViewById(R.id.textViewDisclaimer);
        Spanned text = (Spanned) disclaimer.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // There are exactly two links; each click must start an ACTION_VIEW intent with its own
        // address as data.
        assertEquals(2, links.length);
        links[0].onClick(disclaimer);
        Intent terms = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://app-legal.example/tos.html", terms.getDataString());
        links[1].onClick(disclaimer);
        assertEquals("https://app-legal.example/policy.html", shadowOf(start).getNextStartedActivity().getDataString());

        // The notification permission is asked for at the first start
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);

        // The start activity is reused for both buttons, because next() only reads the intent each
        // button started.
        click(start, R.id.proLogin);
        next(start, ProfessorLogin.class);
        click(start, R.id.stuLogin);
        next(start, StudentPreLogin.class);
    }

    @Test
    public void notificationPermissionIsExplainedAfterARefusalAndItsRefusalClosesTheApp() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With a rationale requested, the start screen explains itself in a dialog before asking
        // for the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        Activity start = startApp();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dopustenje_za_obavijesti_potrebna), shadowOf(explanation).getTitle());
        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting the explanation makes the request with code 1, which the result call below
        // must match.
        assertEquals(1, shadowOf(start).getLastRequestedPermission().requestCode);
        // The refusal is delivered by calling the callback directly, as the system would after the
        // user declines.
        start.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog closing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.aplikacija_nije_u_funkciji), shadowOf(closing).getTitle());
        closing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(start.isFinishing());

        // Declining the explanation leads to the closing dialog too
        startApp();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.aplikacija_nije_u_funkciji),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void savedStaffSessionsResumeInTheirPanels() throws Exception {
        web.createProfessor("ivanhorvat", "ivan.horvat@skole.hr", "lozinka");
        // login returns an array whose element 1 is the session token that credentials.json must
        // hold.
        String token = web.login("ivan.horvat@skole.hr", "lozinka")[1];
        // A "profesor" record with a valid token opens ProfessorPanel, and the email goes along as
        // an extra.
        writeCredentials("{\"status\":\"profesor\",\"email\":\"ivan.horvat@skole.hr\",\"password\":\"lozinka\",\"token\":\"" + token + "\"}");
        ProfessorPanel panel = next(startApp(), ProfessorPanel.class);
        assertEquals("ivan.horvat@skole.hr", panel.getIntent().getStringExtra("email"));

        web.createProfessor("marijakovac", PRINCIPAL, "tajna");
        token = web.login(PRINCIPAL, "tajna")[1];
        // The same kind of record with status "ravnatelj" and the principal's email opens
        // PrincipalPanel.
        writeCredentials("{\"status\":\"ravnatelj\",\"email\":\"" + PRINCIPAL + "\",\"password\":\"tajna\",\"token\":\"" + token + "\"}");
        next(startApp(), PrincipalPanel.class);

        // A session the server no longer knows stays on the start screen
        writeCredentials("{\"status\":\"profesor\",\"email\":\"ivan.horvat@skole.hr\",\"password\":\"lozinka\",\"token\":\"old\"}");
        // A null next intent means the start screen stayed put.
        assertNull(shadowOf(startApp()).getNextStartedActivity());

        // The screen does not wait for a slow server, and stays when the request fails
        Activity start = whileServerHangs(() -> Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals(app.getString(R.string.dialog_greska), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void savedStudentSessionsGoByGroupAndBan() throws Exception {
        LoginActivity.saveTokenToPreferences(app, "fcm");
        web.createProfessor("ivanhorvat", "ivan.horvat@skole.hr", "lozinka");
        String code = web.createGroup("ivan.horvat@skole.hr", "lozinka", "3.a");
        web.createUser("anahorvat", "ana.horvat@skole.hr", "fcm");
        // A student record has no token; email and password alone are enough for it.
        writeCredentials("{\"status\":\"ucenik\",\"email\":\"ana.horvat@skole.hr\",\"password\":\"tajna\"}");

        // A student in no group goes to StudentLogin. The extras are derived from the email: from
        // "first.last@…" it builds the full name "First Last" and the username "firstlast".
        StudentLogin login = next(startApp(), StudentLogin.class);
        assertEquals("Ana Horvat", login.getIntent().getStringExtra("fullName"));
        assertEquals("anahorvat", login.getIntent().getStringExtra("username"));

        web.joinGroup("anahorvat", code);
        // Once the student is in a group, the same record opens StudentPanel instead.
        next(startApp(), StudentPanel.class);

        web.banStudent("ivan.horvat@skole.hr", "lozinka", code, "ana.horvat@skole.hr");
        Activity start = startApp();
        // A banned student is told so and kept on the start screen.
        assertEquals("Banned", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());

        start = whileServerHangs(() -> Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals(app.getString(R.string.dialog_greska), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void missingOrMalformedCredentialsLeaveTheStartScreen() throws Exception {
        // No file, truncated JSON, and a "profesor" record without password or token each leave
        // the start screen without starting anything.
        assertNull(shadowOf(startApp()).getNextStartedActivity());
        writeCredentials("{\"status\":");
        assertNull(shadowOf(startApp()).getNextStartedActivity());
        writeCredentials("{\"status\":\"profesor\",\"email\":\"ivan.horvat@skole.hr\"}");
        assertNull(shadowOf(startApp()).getNextStartedActivity());
    }
}
