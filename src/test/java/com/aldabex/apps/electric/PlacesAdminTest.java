/*
 * Tests the places admin screens over a three-level tree,
 * Places/<place>/List/<branch>/List/<person>. EditPlaces, EditPlacesList and EditPlacesListise are
 * tapped through to a person's EditProfile, where fields and picture are edited and the person is
 * deleted. A branch's people list is removed only after confirmation. AddMinisiter and AddOrganize
 * must ask for a picture before reporting empty fields, and only then write a new person or a new
 * place.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 18-19: the places admin screens and AddOrganize. */
public class PlacesAdminTest extends AdminTest {

    /**
     * Path of the single seeded person k1 under branch e1 of place p1. It has no trailing slash,
     * so it serves both as a node and as a prefix.
     */
    private static final String PERSON = "Places/p1/List/e1/List/k1";

    /**
     * Seeds one place, one branch and one person with name, role and info, so each list in the
     * chain has exactly one row to tap.
     */
    private static void seedPlace() {
        put("Places/p1/name", "מחוז צפון");
        put("Places/p1/List/e1/name", "סניף חיפה");
        put(PERSON + "/name", "רון");
        put(PERSON + "/role", "מהנדס");
        put(PERSON + "/info", "אחראי משמרת");
    }

    /** EditPlaces -> EditPlacesList -> EditPlacesListise, as the admin taps through them. */
    private static EditPlacesListise openBranch() {
        seedPlace();
        click(row(start(EditPlaces.class), R.id.branchs, 0).findViewById(R.id.dor));
        click(row(follow(EditPlacesList.class), R.id.branchs, 0));
        return follow(EditPlacesListise.class);
    }

    /** A form that asks for the picture first, then for parone, partwo, parthree; nothing written. */
    private static void assertAsksPictureThenFields(Activity form, String data, long entries) {
        type(form, R.id.titlearticlei, "שם");
        type(form, R.id.parone, "תפקיד");
        type(form, R.id.parthree, "050");
        // With partwo still empty, the first send is refused for the missing picture before the
        // fields are checked.
        click(form.findViewById(R.id.button2));
        assertEquals("לא נבחרה תמונה!", toast());
        pickAndSend(form);
        assertEquals("אין להשאיר שדות ריקים!", toast());
        // entries is the child count before the form succeeds, so neither refused send may have
        // written anything.
        assertEquals(entries, read(data).getChildrenCount());
        assertFalse(form.isFinishing());
        form.findViewById(R.id.button2).performClick(); // refused again; the field is filled before its upload reports
        type(form, R.id.partwo, "מידע");
        // Once partwo is filled, the same send succeeds and the form finishes.
        click(form.findViewById(R.id.button2));
        assertEquals("הידיעה הועלתה בהצלחה!", toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void placesAdminOpensProfileAndEditsIt() throws Exception {
        EditPlacesListise branch = openBranch();
        assertEquals("רון", text(branch, R.id.nameminister));
        click(row(branch, R.id.branchs, 0));
        EditProfile profile = follow(EditProfile.class);
        assertEquals("אחראי משמרת", text(profile, R.id.onepar));

        assertEditsText(profile, R.id.rolei, EditBranchObject.class, PERSON + "/role");
        assertEditsPicture(profile, R.id.profile_image, EditPhoto.class, PERSON + "/logo");

        click(profile.findViewById(R.id.deletebtn));
        // The delete button removes the whole person node and closes the profile.
        assertNull(read(PERSON).getValue());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void placesAdminScreensListenOnlyWhileOpen() throws Exception {
        seedPlace();
        assertListensOnlyWhileOpen(open(EditPlaces.class), "Places");
        assertListensOnlyWhileOpen(open(EditPlacesList.class, intent(EditPlacesList.class).putExtra("id", "p1")), "Places/p1/List");
        // EditPlacesListise and EditPlacesListi take the same post_key and profile extras and
        // listen to the same people list.
        for (Class<? extends Activity> branch : new Class[] {EditPlacesListise.class, EditPlacesListi.class}) {
            assertListensOnlyWhileOpen(open(branch, intent(branch).putExtra("post_key", "p1").putExtra("profile", "e1")),
                    "Places/p1/List/e1/List");
        }
        Intent profile = intent(EditProfile.class).putExtra("post_key", "p1").putExtra("profile", "e1").putExtra("key", "k1");
        // The profile listens field by field, on info, phone, facebook and email, and each
        // listener must end with the screen.
        assertListensOnlyWhileOpen(open(EditProfile.class, profile),
                PERSON + "/info", PERSON + "/phone", PERSON + "/facebook", PERSON + "/email");
    }

    @Test
    public void branchListIsDeletedOnlyAfterYes() {
        EditPlacesListise branch = openBranch();
        click(branch.findViewById(R.id.deletebranch));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No keeps the person and the screen. Yes removes only the branch's List child, keeps the
        // branch name and finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(read(PERSON).getValue());
        assertFalse(branch.isFinishing());

        click(branch.findViewById(R.id.deletebranch));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(read("Places/p1/List/e1/List").getValue());
        assertEquals("סניף חיפה", read("Places/p1/List/e1/name").getValue());
        assertTrue(branch.isFinishing());
    }

    @Test
    public void addMinisiterAsksPictureThenFieldsAndAddsPerson() throws Exception {
        click(openBranch().findViewById(R.id.addmember));
        // The branch starts with k1, so entries is 1 and a successful add leaves 2 children.
        assertAsksPictureThenFields(follow(AddMinisiter.class), "Places/p1/List/e1/List", 1);
        DataSnapshot people = read("Places/p1/List/e1/List");
        assertEquals(2, people.getChildrenCount());
        // The new person is whichever key is not k1. The form's titlearticlei, parone, partwo and
        // parthree map to name, role, info and phone, and the picture goes to logo.
        for (DataSnapshot person : people.getChildren()) {
            if (!person.getKey().equals("k1")) {
                String path = "Places/p1/List/e1/List/" + person.getKey();
                assertEquals("שם", read(path + "/name").getValue());
                assertEquals("תפקיד", read(path + "/role").getValue());
                assertEquals("מידע", read(path + "/info").getValue());
                assertEquals("050", read(path + "/phone").getValue());
                assertStoredPicture(path + "/logo");
            }
        }
    }

    @Test
    public void addOrganizeAsksPictureThenFieldsAndAddsPlace() throws Exception {
        // Places starts empty, so entries is 0 and exactly one place is expected afterwards.
        assertAsksPictureThenFields(start(AddOrganize.class), "Places", 0);
        DataSnapshot places = read("Places");
        assertEquals(1, places.getChildrenCount());
        String place = "Places/" + places.getChildren().iterator().next().getKey();
        assertEquals("שם", read(place + "/name").getValue());
        assertStoredPicture(place + "/logo");
        // Besides its own name and logo, the new place gets a first List entry holding the same
        // four form values.
        DataSnapshot first = read(place + "/List").getChildren().iterator().next();
        assertEquals("שם", first.child("name").getValue());
        assertEquals("תפקיד", first.child("role").getValue());
        assertEquals("מידע", first.child("info").getValue());
        assertEquals("050", first.child("phone").getValue());
    }
}
