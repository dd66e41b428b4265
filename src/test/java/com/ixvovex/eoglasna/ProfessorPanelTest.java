package com.ixvovex.eoglasna;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfessorPanelTest extends AppTestBase {
    static final String EMAIL = "ivan.horvat@skole.hr";
    static final String PASSWORD = "lozinka";
    String code;

    /** Signs in through ProfessorLogin, with one group "3.a" on the server. */
    ProfessorPanel openPanel() throws Exception {
        web.createProfessor("ivanhorvat", EMAIL, PASSWORD);
        ProfessorLogin login = openProfessorLogin();
        signIn(login, EMAIL, PASSWORD);
        code = web.createGroup(EMAIL, PASSWORD, "3.a");
        return next(login, ProfessorPanel.class);
    }

    /** Types into a popup and presses its button. */
    static void type(PopupWindow popup, int field, String text, int button) throws InterruptedException {
        ((EditText) popup.getContentView().findViewById(field)).setText(text);
        popup.getContentView().findViewById(button).performClick();
        settle();
    }

    /** The popup that a click opened last (an error shown on a field is a popup too). */
    PopupWindow opened() {
        return shadowOf(app).getLatestPopupWindow();
    }

    static String error(PopupWindow popup, int field) {
        return String.valueOf(((EditText) popup.getContentView().findViewById(field)).getError());
    }

    @Test
    public void listsTheGroupsAndCreatesOne() throws Exception {
        ProfessorPanel panel = openPanel();
        ViewGroup groups = panel.findViewById(R.id.panel_container);
        assertEquals(1, groups.getChildCount());
        assertEquals("3.a", text(groups.getChildAt(0), R.id.group_name));
        assertEquals(code, text(groups.getChildAt(0), R.id.code_name));

        click(panel, R.id.floatingActionButton);
        PopupWindow popup = opened();
        type(popup, R.id.groupNameText, "x".repeat(33), R.id.createButton);
        assertEquals("Name too long. (>32)", error(popup, R.id.groupNameText));
        type(popup, R.id.groupNameText, "", R.id.createButton);
        assertEquals("Name is required", error(popup, R.id.groupNameText));
        assertTrue(popup.isShowing());
        type(popup, R.id.groupNameText, "4.b", R.id.createButton);
        assertFalse(popup.isShowing());

        assertEquals(2, groups.getChildCount());
        assertEquals("4.b", text(groups.getChildAt(1), R.id.group_name));
        assertArrayEquals(new String[]{code, text(groups.getChildAt(1), R.id.code_name)},
                web.listGroupCodes(EMAIL, PASSWORD));
    }

    @Test
    public void renamesCopiesAndDeletesAGroup() throws Exception {
        ProfessorPanel panel = openPanel();
        ViewGroup groups = panel.findViewById(R.id.panel_container);
        View group = groups.getChildAt(0);

        group.findViewById(R.id.group_name).performClick();
        type(opened(), R.id.groupNameText, "3.b", R.id.renameButton);
        waitFor(() -> text(group, R.id.group_name).equals("3.b"));
        assertEquals(app.getString(R.string.dialog_grupa_je_preimenovana), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"3.b"}, web.listGroupNames(EMAIL, PASSWORD));

        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        group.findViewById(R.id.copyButton).performClick();
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.clearPrimaryClip();
        group.findViewById(R.id.code_name).performClick();
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.groupcodecopied), ShadowToast.getTextOfLatestToast());

        group.findViewById(R.id.deleteButton).performClick();
        settle();
        assertEquals(0, groups.getChildCount());
        assertEquals(0, web.listGroupCodes(EMAIL, PASSWORD).length);
    }

    @Test
    public void sendsTheGroupAMessage() throws Exception {
        ProfessorPanel panel = openPanel();
        LoginActivity.saveTokenToPreferences(app, "fcm");
        web.createUser("anahorvat", "ana.horvat@skole.hr", "fcm");
        web.joinGroup("anahorvat", code);
        View group = ((ViewGroup) panel.findViewById(R.id.panel_container)).getChildAt(0);

        group.findViewById(R.id.messageButton).performClick();
        PopupWindow popup = opened();
        type(popup, R.id.messageText, "", R.id.sendMessageButton);
        assertEquals("Message is required", error(popup, R.id.messageText));
        type(popup, R.id.messageText, "x".repeat(2049), R.id.sendMessageButton);
        assertEquals("Message too long. (>2048)", error(popup, R.id.messageText));
        type(popup, R.id.messageText, "Sutra je ispit.", R.id.sendMessageButton);
        assertFalse(popup.isShowing());
        assertTrue(web.getMessage("anahorvat").contains("Sutra je ispit."));

        // The server refuses a message to a group that is gone
        web.deleteGroup(EMAIL, PASSWORD, code);
        group.findViewById(R.id.messageButton).performClick();
        type(opened(), R.id.messageText, "Nitko ovo ne vidi.", R.id.sendMessageButton);
        assertEquals("Failed to send message", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentManagerListsKicksAndBansTheGroupsStudents() throws Exception {
        ProfessorPanel panel = openPanel();
        web.createUser("anahorvat", "ana.horvat@skole.hr", "fcm");
        web.createUser("ivokovac", "ivo.kovac@skole.hr", "fcm");
        web.joinGroup("anahorvat", code);
        web.joinGroup("ivokovac", code);

        ((ViewGroup) panel.findViewById(R.id.panel_container)).getChildAt(0).findViewById(R.id.manageButton).performClick();
        ProfessorStudentManager manager = next(panel, ProfessorStudentManager.class);
        assertEquals("3.a", text(manager.getWindow().getDecorView(), R.id.groupNameTextView));
        ViewGroup students = manager.findViewById(R.id.studentContainer);
        assertEquals(2, students.getChildCount());
        assertEquals("Ana Horvat", text(students.getChildAt(0), R.id.studentNameTextView));
        assertEquals("Ivo Kovac", text(students.getChildAt(1), R.id.studentNameTextView));

        students.getChildAt(0).findViewById(R.id.removeStudentButton).performClick();
        settle();
        assertEquals(1, students.getChildCount());
        assertEquals("Failed", web.checkGroup("anahorvat"));
        assertEquals("User exists", web.checkIfUserExists("anahorvat"));

        students.getChildAt(0).findViewById(R.id.removeStudentButton2).performClick();
        settle();
        assertEquals(0, students.getChildCount());
        assertEquals("User banned", web.checkIfUserExists("ivokovac"));

        click(manager, R.id.backArrow);
        assertTrue(manager.isFinishing());
    }

    @Test
    public void groupRequestsDoNotHoldTheScreenAndReportAFailure() throws Exception {
        ProfessorPanel panel = openPanel();
        whileServerHangs(() -> Robolectric.buildActivity(ProfessorPanel.class, panel.getIntent()).setup());
        assertEquals(app.getString(R.string.dialog_greska), ShadowToast.getTextOfLatestToast());

        // With the server gone
        ViewGroup groups = panel.findViewById(R.id.panel_container);
        groups.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        settle();
        assertEquals("Failed to delete group", ShadowToast.getTextOfLatestToast());
        assertEquals(1, groups.getChildCount());
        groups.getChildAt(0).findViewById(R.id.messageButton).performClick();
        type(opened(), R.id.messageText, "Sutra je ispit.", R.id.sendMessageButton);
        assertEquals("Failed to send message", ShadowToast.getTextOfLatestToast());
        click(panel, R.id.floatingActionButton);
        type(opened(), R.id.groupNameText, "4.b", R.id.createButton);
        assertEquals(app.getString(R.string.dialog_greska), ShadowToast.getTextOfLatestToast());
        assertEquals(1, groups.getChildCount());
    }

    @Test
    public void studentManagerDoesNotHoldTheScreenAndReportsAFailure() throws Exception {
        ProfessorPanel panel = openPanel();
        web.createUser("anahorvat", "ana.horvat@skole.hr", "fcm");
        web.joinGroup("anahorvat", code);
        ((ViewGroup) panel.findViewById(R.id.panel_container)).getChildAt(0).findViewById(R.id.manageButton).performClick();
        ProfessorStudentManager manager = next(panel, ProfessorStudentManager.class);
        ViewGroup students = manager.findViewById(R.id.studentContainer);
        View student = students.getChildAt(0);

        whileServerHangs(() -> student.findViewById(R.id.removeStudentButton).performClick());
        student.findViewById(R.id.removeStudentButton2).performClick();
        settle();
        whileServerHangs(() -> Robolectric.buildActivity(ProfessorStudentManager.class, manager.getIntent()).setup());
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.dialog_greska), ShadowToast.getTextOfLatestToast());
        assertEquals(1, students.getChildCount());
    }
}
