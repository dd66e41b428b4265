package com.ixvovex.eoglasna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StudentTest extends AppTestBase {
    static final String PROFESSOR = "ivan.horvat@skole.hr";
    static final String STUDENT = "{\"status\":\"ucenik\",\"email\":\"ana.horvat@skole.hr\",\"password\":\"tajna\"}";

    /** A professor's group "3.a" on the server; returns its code. */
    String group() throws Exception {
        web.createProfessor("ivanhorvat", PROFESSOR, "lozinka");
        return web.createGroup(PROFESSOR, "lozinka", "3.a");
    }

    /** Firebase hands the app a token: onNewToken on the service that Robolectric creates. */
    void newToken(String token) {
        Robolectric.setupService(FirebaseNotifications.class).onNewToken(token);
    }

    @Test
    public void studentSignsInOnTheSchoolPageAndIsRegistered() throws Exception {
        newToken("fcm-ana");
        Activity start = startApp();
        click(start, R.id.stuLogin);
        StudentPreLogin preLogin = next(start, StudentPreLogin.class);
        WebView webView = preLogin.findViewById(R.id.webView);
        assertEquals(server.address(), shadowOf(webView).getLastLoadedUrl());

        // The sign-in page hands the email and password back through its callback address
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "eoglasna://signin?email=ana.horvat%40skole.hr&password=tajna"));
        settle();
        assertEquals("User exists", web.checkIfUserExists("anahorvat"));
        assertEquals("fcm-ana", server.fcmToken("anahorvat"));
        JSONObject saved = new JSONObject(Files.readString(app.getFilesDir().toPath().resolve("credentials.json")));
        assertEquals("ucenik", saved.getString("status"));
        assertEquals("ana.horvat@skole.hr", saved.getString("email"));
        assertEquals("tajna", saved.getString("password"));

        StudentLogin join = next(next(preLogin, LoginActivity.class), StudentLogin.class);
        assertEquals("Ana Horvat", join.getIntent().getStringExtra("fullName"));
        assertEquals("anahorvat", join.getIntent().getStringExtra("username"));

        whileServerHangs(() -> shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "eoglasna://signin?email=ivo.kovac%40skole.hr&password=tajna"));
        assertEquals(app.getString(R.string.dialog_greska), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preLogin).getNextStartedActivity());
    }

    @Test
    public void studentJoinsAGroupByItsCode() throws Exception {
        String code = group();
        newToken("fcm-ana");
        web.createUser("anahorvat", "ana.horvat@skole.hr", "fcm-ana");
        writeCredentials(STUDENT);
        StudentLogin login = next(startApp(), StudentLogin.class);
        EditText codeField = login.findViewById(R.id.editTextGroupCode);

        click(login, R.id.buttonJoinGroup);
        assertEquals(app.getString(R.string.prazanunosedit), codeField.getError().toString());
        codeField.setText("NEMA");
        click(login, R.id.buttonJoinGroup);
        assertEquals("Invalid group code", ShadowToast.getTextOfLatestToast());

        codeField.setText(code);
        click(login, R.id.buttonJoinGroup);
        StudentPanel panel = next(login, StudentPanel.class);
        assertEquals("anahorvat", panel.getIntent().getStringExtra("username"));
        assertEquals("Ana Horvat", panel.getIntent().getStringExtra("fullName"));
        assertEquals("Success", web.checkGroup("anahorvat"));

        // Joined meanwhile elsewhere: told so
        click(login, R.id.buttonJoinGroup);
        assertEquals("Already in a group", ShadowToast.getTextOfLatestToast());

        whileServerHangs(() -> login.findViewById(R.id.buttonJoinGroup).performClick());
        assertEquals(app.getString(R.string.dialog_greska), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentReadsTheGroupsAndThePrincipalsMessages() throws Exception {
        String code = group();
        String other = web.createGroup(PROFESSOR, "lozinka", "4.b");
        web.createProfessor("marijakovac", PRINCIPAL, "tajna");
        web.sendMessage(PROFESSOR, "lozinka", code, "Sutra je ispit.");
        web.sendMessage(PROFESSOR, "lozinka", other, "Samo za 4.b");
        web.pSendMessage(PRINCIPAL, "tajna", "Sutra nema nastave.");
        newToken("fcm-ana");
        web.createUser("anahorvat", "ana.horvat@skole.hr", "fcm-ana");
        web.joinGroup("anahorvat", code);
        writeCredentials(STUDENT);

        StudentPanel panel = next(startApp(), StudentPanel.class);
        assertEquals("3.a", text(panel.getWindow().getDecorView(), R.id.textView));
        ViewGroup messages = panel.findViewById(R.id.panel_container);
        assertEquals(2, messages.getChildCount());
        String today = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        assertEquals("Sutra je ispit.", text(messages.getChildAt(0), R.id.message));
        assertEquals(today, text(messages.getChildAt(0), R.id.date));
        assertEquals("Sutra nema nastave.", text(messages.getChildAt(1), R.id.message));

        whileServerHangs(() -> Robolectric.buildActivity(StudentPanel.class, panel.getIntent()).setup());
        assertEquals(app.getString(R.string.dialog_greska), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newTokenIsStoredAndSentWhenTheStudentsSessionResumes() throws Exception {
        web.createUser("anahorvat", "ana.horvat@skole.hr", "old");
        newToken("fcm-new");
        assertEquals("fcm-new", app.getSharedPreferences("MyAppPrefs", 0).getString("fcm_token", null));
        writeCredentials(STUDENT);
        startApp();
        assertEquals("fcm-new", server.fcmToken("anahorvat"));
    }
}
