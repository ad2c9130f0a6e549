/*
 * Exercises the users admin screens against the Ids data: each test first writes users u1 (Dana,
 * 111) and u2 (Avi, 222), then starts UsersList, AddUser or UserProfile, works their views and
 * reads the stored values back. The list test checks three things: tapping a row opens UserProfile
 * with the row's key in the "pos" extra, the add button opens AddUser, and a row is deleted only
 * through the dialog's positive button. Another test checks that the list and profile screens
 * listen to their paths only while open. The add and profile tests check that a taken id or an
 * empty name is refused with a toast and nothing written, while valid input is stored at once,
 * shows a dialog and finishes the screen once settle(2000) has run.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 22: the users admin (UsersList, AddUser, UserProfile) over Ids. */
public class UsersTest extends AppTest {

    private static void seedUsers() {
        put("Ids/u1/name", "Dana");
        put("Ids/u1/id", "111");
        put("Ids/u2/name", "Avi");
        put("Ids/u2/id", "222");
    }

    @Test
    public void usersListDeletesOnlyAfterYesAndOpensItsScreens() {
        seedUsers();
        UsersList list = start(UsersList.class);
        // Row 0 is Dana because the database keeps children sorted by key, so u1 comes before u2.
        View first = row(list, R.id.branchs, 0);
        assertEquals("Dana", text(first, R.id.user));
        assertEquals("111", text(first, R.id.ids));

        click(first);
        Intent profile = nextStarted();
        assertEquals(UserProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("u1", profile.getStringExtra("pos"));
        click(list.findViewById(R.id.addmember));
        assertEquals(AddUser.class.getName(), nextStarted().getComponent().getClassName());

        click(first.findViewById(R.id.floatdelete));
        // Declining must keep u1 stored; only the positive button below removes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Dana", read("Ids/u1/name").getValue());
        click(first.findViewById(R.id.floatdelete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The u1 node is gone as a whole, so its value is null, and the list shrinks to u2 alone,
        // now in row 0.
        assertNull(read("Ids/u1").getValue());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.branchs)).getAdapter().getItemCount());
        assertEquals("Avi", text(row(list, R.id.branchs, 0), R.id.user));
    }

    @Test
    public void usersScreensListenOnlyWhileOpen() throws Exception {
        seedUsers();
        assertListensOnlyWhileOpen(open(UsersList.class), "Ids");
        assertListensOnlyWhileOpen(open(UserProfile.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfile.class).putExtra("pos", "u2")), "Ids/u2/name", "Ids/u2/id");
    }

    @Test
    public void addUserRefusesAnExistingIdAndAddsANewOne() throws InterruptedException {
        seedUsers();
        AddUser add = start(AddUser.class);
        type(add, R.id.editTextPhone, "Noa");
        // 222 already belongs to u2, so nothing is added under Ids and the screen stays open.
        type(add, R.id.idedittext, "222");
        click(add.findViewById(R.id.buttonContinue));
        assertEquals("המשתמש קיים במערכת !", toast());
        assertEquals(2, read("Ids").getChildrenCount());
        assertFalse(add.isFinishing());

        type(add, R.id.idedittext, "333");
        click(add.findViewById(R.id.buttonContinue));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The new child's key is not known ahead, so the loop looks it up by its id, 333.
        DataSnapshot added = null;
        for (DataSnapshot user : read("Ids").getChildren()) if ("333".equals(user.child("id").getValue())) added = user;
        assertEquals("Noa", added.child("name").getValue());
        settle(2000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(add.isFinishing());
    }

    @Test
    public void userProfileEditsNameAndIdAndRefusesEmptyName() throws InterruptedException {
        seedUsers();
        UserProfile profile = start(UserProfile.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfile.class).putExtra("pos", "u2"));
        assertEquals("Avi", text(profile, R.id.editTextPhone));
        assertEquals("222", text(profile, R.id.idedittext));

        // An empty name is refused before anything is written, so u2 keeps Avi.
        type(profile, R.id.editTextPhone, "");
        click(profile.findViewById(R.id.buttonContinue));
        assertEquals("אין להשאיר שדה ריק", toast());
        assertEquals("Avi", read("Ids/u2/name").getValue());

        type(profile, R.id.editTextPhone, "Avi Cohen");
        type(profile, R.id.idedittext, "224");
        click(profile.findViewById(R.id.buttonContinue));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Avi Cohen", read("Ids/u2/name").getValue());
        assertEquals("224", read("Ids/u2/id").getValue());
        settle(2000);
        assertTrue(profile.isFinishing());
    }
}
