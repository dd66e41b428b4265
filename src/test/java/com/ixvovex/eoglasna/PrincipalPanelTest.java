/*
 * Signs the principal in and checks PrincipalPanel end to end. Messages kept in messages.json are
 * shown first, in file order, followed by those fetched from the server. The send popup refuses an
 * empty text and one over 2048 characters. A valid message appears at once, reaches the server,
 * and is appended to messages.json. A send during a network failure gives a toast, and a reopened
 * panel still lists the kept messages once the server has stopped.
 */
package com.ixvovex.eoglasna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PrincipalPanelTest extends AppTestBase {

    @Test
    public void showsKeptAndServerMessagesAndSendsToTheWholeSchool() throws Exception {
        try (FileWriter writer = new FileWriter(new File(app.getFilesDir(), "messages.json"))) {
            // A yyyy-MM-dd date should be shown as dd.MM.yyyy, and a null date as "No date".
            writer.write("[{\"message\":\"Prva\",\"date\":\"2026-09-01\"},{\"message\":\"Druga\",\"date\":null}]");
        }
        web.createProfessor("marijakovac", PRINCIPAL, "tajna");
        web.pSendMessage(PRINCIPAL, "tajna", "Sa servera");
        ProfessorLogin login = openProfessorLogin();
        signIn(login, PRINCIPAL, "tajna");
        PrincipalPanel panel = next(login, PrincipalPanel.class);

        ViewGroup messages = panel.findViewById(R.id.panel_container);
        // The panel fills in from work it leaves running, so the child count is polled rather than
        // settled.
        waitFor(() -> messages.getChildCount() == 3);
        String today = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        assertEquals("Prva", text(messages.getChildAt(0), R.id.message));
        assertEquals("01.09.2026", text(messages.getChildAt(0), R.id.date));
        assertEquals("No date", text(messages.getChildAt(1), R.id.date));
        assertEquals("Sa servera", text(messages.getChildAt(2), R.id.message));
        // A server message carries the day it was stored, so it shows today's date in the same
        // format.
        assertEquals(today, text(messages.getChildAt(2), R.id.date));

        click(panel, R.id.floatingActionButton);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        EditText field = popup.getContentView().findViewById(R.id.messageText);
        View send = popup.getContentView().findViewById(R.id.sendMessageButton);
        send.performClick();
        assertEquals("Message is required", field.getError().toString());
        // 2049 characters is one over the limit, so it must be refused.
        field.setText("x".repeat(2049));
        send.performClick();
        assertEquals("Message too long. (>2048)", field.getError().toString());
        field.setText("Sutra nema nastave.");
        send.performClick();
        // A valid send closes the popup and adds the panel as the fourth child straight away,
        // before the server has confirmed it.
        assertFalse(popup.isShowing());
        assertEquals("Sutra nema nastave.", text(messages.getChildAt(3), R.id.message));
        waitFor(() -> web.fetchLatestPrincipalMessage(PRINCIPAL, "tajna").contains("Sutra nema nastave."));
        assertTrue(Files.readString(app.getFilesDir().toPath().resolve("messages.json")).contains("Sutra nema nastave."));

        // A failed send is reported; the kept messages still show when the server is gone
        click(panel, R.id.floatingActionButton);
        View again = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) again.findViewById(R.id.messageText)).setText("Ispit je odgođen.");
        // The click happens while the server hangs; the failure toast appears once the connections
        // are reset.
        whileServerHangs(() -> again.findViewById(R.id.sendMessageButton).performClick());
        assertEquals("Failed to send message", ShadowToast.getTextOfLatestToast());
        PrincipalPanel reopened = Robolectric.buildActivity(PrincipalPanel.class, panel.getIntent()).setup().get();
        settle();
        // The server stays stopped after whileServerHangs, so all five panels of the reopened
        // screen come from what the panel kept locally.
        assertEquals(5, ((ViewGroup) reopened.findViewById(R.id.panel_container)).getChildCount());
    }
}
