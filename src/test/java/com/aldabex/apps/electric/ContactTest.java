/*
 * Fills the contact tab's name, subject and body fields and taps send, after installing a mail app
 * so the SENDTO intent resolves. The first test checks the mailto: intent's recipient, a subject
 * made of a fixed prefix followed by the name and subject, and the body. The second test blanks
 * each field in turn and expects the empty-field toast and no started screen.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the contact form writes an e-mail from its three fields. */
public class ContactTest extends AppTest {

    static MainActivity form(String name, String subject, String body) throws Exception {
        // Without an installed mailto handler the app's resolveActivity check would find nothing
        // to send to.
        installMailApp();
        MainActivity main = openTab(R.id.item_contact);
        type(main, R.id.fullnamei, name);
        type(main, R.id.passwordi, subject);
        type(main, R.id.phoneia, body);
        click(main.findViewById(R.id.button2));
        return main;
    }

    @Test
    public void sendsTheFieldsByEmail() throws Exception {
        form("Dana", "Outage", "Line 4 is down");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("אפליקציית מהנדסים בחברת החשמל Dana Outage", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Line 4 is down", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void refusesAnEmptyField() throws Exception {
        String[][] forms = {{"", "Outage", "Line"}, {"Dana", "", "Line"}, {"Dana", "Outage", ""}};
        for (String[] f : forms) {
            // Clears the previous pass's toast so each pass checks only the toast its own form
            // raised.
            ShadowToast.reset();
            form(f[0], f[1], f[2]);
            assertEquals("אין להשאיר שדות ריקים !", toast());
            // The null also shows that the earlier passes started nothing, since no start request
            // is left over.
            assertNull(nextStarted());
        }
    }
}
