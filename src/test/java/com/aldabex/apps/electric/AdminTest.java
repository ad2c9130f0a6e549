package com.aldabex.apps.electric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.database.DataSnapshot;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** What the admin screens' tests share: following a started screen, list rows, stored pictures. */
abstract class AdminTest extends AppTest {

    /** Starts the screen the app just asked for, after checking it is the expected one. */
    static <T extends Activity> T follow(Class<T> type) {
        return start(type, opened(type));
    }

    /** The intent of the screen the app just asked for, after checking it is the expected one. */
    static Intent opened(Class<?> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** A tap on textId opens editor holding the text at path; what is typed there replaces it. */
    static void assertEditsText(Activity screen, int textId, Class<? extends Activity> editor, String path) {
        String old = read(path).getValue(String.class);
        click(screen.findViewById(textId));
        Activity form = follow(editor);
        assertEquals(old, text(form, R.id.titlearticlei));
        type(form, R.id.titlearticlei, "חדש");
        click(form.findViewById(R.id.button2));
        assertEquals("חדש", read(path).getValue());
    }

    /** A tap on pictureId opens editor; a picture picked and sent there is stored at path, one that cannot be read is not. */
    static void assertEditsPicture(Activity screen, int pictureId, Class<? extends Activity> editor, String path)
            throws Exception {
        click(screen.findViewById(pictureId));
        Activity form = follow(editor);
        assertReportsFailedUpload(form, path);
        pickAndSend(form);
        assertStoredPicture(path);
        assertTrue(form.isFinishing());
    }

    /** A picked picture that cannot be read is sent: the upload is reported failed, path keeps its value, the screen stays. */
    static void assertReportsFailedUpload(Activity form, String path) {
        Object before = read(path).getValue();
        click(form.findViewById(R.id.logoarticlei));
        pickPicture(form, Uri.fromFile(new File("/missing/picture.png")));
        click(form.findViewById(R.id.button2));
        assertEquals("העלאת התמונה נכשלה!", toast());
        assertEquals(before, read(path).getValue());
        assertFalse(form.isFinishing());
    }

    /** The delete button removes the entry at once, says so and closes the screen. */
    static void assertDeletesAtOnce(Activity screen, String entry) {
        click(screen.findViewById(R.id.sharewhat));
        assertEquals("כתבה נמחקה בהצלחה !", toast());
        assertNull(read(entry).getValue());
        assertTrue(screen.isFinishing());
    }

    /** Taps the picture field and answers the picker, then taps send. */
    static void pickAndSend(Activity activity) {
        click(activity.findViewById(R.id.logoarticlei));
        pickPicture(activity);
        click(activity.findViewById(R.id.button2));
    }

    /** The value at path is the address of the stored copy of a picked picture. */
    static void assertStoredPicture(String path) throws Exception {
        Uri url = Uri.parse(read(path).getValue(String.class));
        assertEquals("file", url.getScheme());
        assertEquals("images", new File(url.getPath()).getParentFile().getName());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(url.getPath()).toPath()));
    }

    /** Fills the article form (title, three paragraphs, writer) used by UploadNews, AddLesson, AddPurchase. */
    static void fillArticle(Activity form) {
        type(form, R.id.titlearticlei, "כותרת");
        type(form, R.id.parone, "אחת");
        type(form, R.id.partwo, "שתיים");
        type(form, R.id.parthree, "שלוש");
        type(form, R.id.writeri, "דנה");
    }

    /** The one entry under path: its text fields as a user reads them, its picture stored. */
    static String assertArticle(String path) throws Exception {
        DataSnapshot all = read(path);
        assertEquals(1, all.getChildrenCount());
        String entry = path + "/" + all.getChildren().iterator().next().getKey();
        assertEquals("כותרת", read(entry + "/title").getValue());
        assertEquals("אחת", read(entry + "/onepar").getValue());
        assertEquals("שתיים", read(entry + "/twopar").getValue());
        assertEquals("שלוש", read(entry + "/threepar").getValue());
        assertTrue(read(entry + "/publishdate").getValue(String.class).matches("מאת: {2}דנה \\|\\d\\d-.+-\\d{4}"));
        assertEquals("no", read(entry + "/youtubelink").getValue());
        assertStoredPicture(entry + "/phototitle");
        return entry;
    }

    /** A form that checks its fields before its picture: field left empty, then no picture; nothing written. */
    static void assertRefuses(Class<? extends Activity> type, Intent intent, int field, String data) {
        Activity form = start(type, intent);
        fillArticle(form);
        type(form, field, "");
        click(form.findViewById(R.id.button2));
        assertEquals("אין להשאיר שדות ריקים!", toast());
        type(form, field, "מלא");
        click(form.findViewById(R.id.button2));
        assertEquals("לא נבחרה תמונה!", toast());
        assertNull(read(data).getValue());
        assertFalse(form.isFinishing());
    }
}
