/*
 * Robolectric tests of the admin entry path. The toolbar button on the main screen starts
 * Password. A wrong password shows a toast and starts nothing. The accepted one shows the loading
 * dialog, then after a delay starts Panel, dismisses the dialog and finishes Password. A second
 * test taps each Panel button in turn and checks the screen it started and its "obj" extra, which
 * is null for the seven plain editors.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 12-13: the admin login and the admin panel. */
public class AdminLoginTest extends AppTest {

    @Test
    public void adminLoginRefusesWrongPasswordAndOpensPanel() throws InterruptedException {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.toolbari));
        Password password = start(Password.class, nextStarted());

        type(password, R.id.editTextPhone, "guess");
        click(password.findViewById(R.id.buttonContinue));
        assertEquals("סיסמה שגויה", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Waiting two seconds gives any delayed start time to happen, so the null check that
        // follows shows the wrong password never opens Panel.
        settle(2000);
        assertNull(nextStarted());

        type(password, R.id.editTextPhone, "YOUR_PASSWORD");
        click(password.findViewById(R.id.buttonContinue));
        // The dialog is already showing right after the tap; the Panel start only appears once
        // settle has let the delayed work run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle(2000);
        assertEquals(Panel.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(password.isFinishing());
    }

    @Test
    public void panelOpensEachAdminScreen() {
        Panel panel = start(Panel.class);
        Object[][] buttons = {
            {R.id.uploadnews, UploadNews.class, null}, {R.id.edithome, EditHome.class, null},
            {R.id.editplaces, EditPlaces.class, null}, {R.id.addorganize, AddOrganize.class, null},
            {R.id.editlessons, EditLessons.class, null}, {R.id.editpurchase, EditPurchase.class, null},
            {R.id.userslist, UsersList.class, null}, {R.id.onetxt, EditSliderText.class, "onetxt"},
            {R.id.twotxt, EditSliderText.class, "twotxt"}, {R.id.threetxt, EditSliderText.class, "threetxt"},
            {R.id.fourtxt, EditSliderText.class, "fourtxt"}};
        // nextStarted removes the intent it returns, so each click is checked against its own
        // start only.
        for (Object[] button : buttons) {
            click(panel.findViewById((Integer) button[0]));
            Intent opened = nextStarted();
            assertEquals(((Class<?>) button[1]).getName(), opened.getComponent().getClassName());
            assertEquals(button[2], opened.getStringExtra("obj"));
        }
    }
}
