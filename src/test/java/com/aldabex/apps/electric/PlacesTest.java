/*
 * Follows the public places path. The Places tab lists places, and a row's dor view opens
 * PlacesList for that place. A branch row opens PlacesListi with its people, and a person opens
 * Profile. Profile takes name and role from extras and listens to info, phone and email at the
 * path built from its obj, post_key, profile and key extras. Its phone and mail buttons start dial
 * and mail intents, or show a toast when the value is missing.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Job 5: PlacesFragment -> PlacesList -> PlacesListi -> Profile, and Profile's dial and mail. */
public class PlacesTest extends AppTest {

    /**
     * Ends in a slash, so field names are appended directly.
     */
    static final String PERSON = "Places/p1/List/e1/List/k1/";

    /**
     * Writes a full person record under PERSON; only phone and email vary between tests.
     */
    static void putPerson(String phone, String email) {
        put(PERSON + "name", "Noa Levi");
        put(PERSON + "role", "Engineer");
        put(PERSON + "info", "Substations");
        put(PERSON + "phone", phone);
        put(PERSON + "email", email);
    }

    static Profile openProfile(String phone, String email) {
        putPerson(phone, email);
        // Name and role travel as extras; info, phone and email are read from the database paths
        // the other extras point to.
        Intent intent = new Intent().putExtra("obj", "Places").putExtra("post_key", "p1")
                .putExtra("profile", "e1").putExtra("key", "k1")
                .putExtra("name", "Noa Levi").putExtra("role", "Engineer");
        return start(Profile.class, intent);
    }

    @Test
    public void placesLeadToAPersonsProfile() throws Exception {
        put("Places/p1/name", "North");
        put("Places/p1/List/e1/name", "Haifa");
        put("Places/p1/List/e1/role", "District");
        putPerson("041234567", "noa@mail.example");
        installMailApp();

        // The place row is tapped on its dor view, and the resulting intent carries the place key
        // p1 as id.
        Intent list = clickRow(openTab(R.id.item_places), R.id.recycler, 0, R.id.dor);
        assertEquals("p1", list.getStringExtra("id"));
        PlacesList places = start(PlacesList.class, list);
        assertEquals("North", text(places, R.id.textView5));

        Intent grid = clickRow(places, R.id.branchs, 0, 0);
        PlacesListi people = start(PlacesListi.class, grid);
        assertEquals("Noa Levi", text(people, R.id.nameminister));
        assertEquals("Engineer", text(people, R.id.textView4));

        Intent card = clickRow(people, R.id.branchs, 0, 0);
        assertEquals(Profile.class.getName(), card.getComponent().getClassName());
        Profile profile = start(Profile.class, card);
        assertEquals("Noa Levi", text(profile, R.id.nameman));
        assertEquals("Engineer", text(profile, R.id.rolei));
        assertEquals("Substations", text(profile, R.id.onepar));

        click(profile.findViewById(R.id.phonei));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone goes into a tel: URI for ACTION_DIAL, while the email is passed in EXTRA_EMAIL
        // of an ACTION_SENDTO intent.
        assertEquals("tel:041234567", dial.getDataString());
        click(profile.findViewById(R.id.mail));
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[] {"noa@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void profileWithoutPhoneOrEmailSaysSo() throws Exception {
        installMailApp();
        // Both the literal string no and null count as missing. Each case taps both buttons, gets
        // one toast per button and starts no activity.
        for (String none : new String[] {"no", null}) {
            Profile profile = openProfile(none, none);
            click(profile.findViewById(R.id.phonei));
            assertEquals("מס' טלפון אינו קיים", toast());
            click(profile.findViewById(R.id.mail));
            assertEquals("אימייל אינו קיים", toast());
            assertNull(nextStarted());
        }
    }

    @Test
    public void placesScreensListenOnlyWhileOpen() throws Exception {
        putPerson("041234567", "noa@mail.example");
        ActivityController<MainActivity> main = open(MainActivity.class);
        click(main.get().findViewById(R.id.item_places));
        // The places tab inside MainActivity listens to Places itself; each deeper screen listens
        // to its own List node or profile fields.
        assertListensOnlyWhileOpen(main, "Places");
        assertListensOnlyWhileOpen(open(PlacesList.class, new Intent().putExtra("id", "p1").putExtra("title", "North")),
                "Places/p1/List");
        assertListensOnlyWhileOpen(open(PlacesListi.class, new Intent().putExtra("post_key", "p1").putExtra("profile", "e1")),
                "Places/p1/List/e1/List");
        Intent profile = new Intent().putExtra("obj", "Places").putExtra("post_key", "p1")
                .putExtra("profile", "e1").putExtra("key", "k1");
        assertListensOnlyWhileOpen(open(Profile.class, profile), PERSON + "info", PERSON + "phone", PERSON + "email");
    }
}
