/*
 * Exercises the user's lessons side. MainActivity's lessons login matches a typed value against
 * the id fields under Ids and opens LessonMenu with that entry's name as idkey. LessonMenu swaps
 * between its home and chat tabs and confirms before closing. A category row leads through
 * LessonList to ArticleLesson, where comments are added under the lesson's Comments node, counted
 * in a header and reported through a dialog.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8-10: the lessons login, the lessons area and a lesson with its comments. */
public class LessonsTest extends AppTest {

    /**
     * Starts LessonMenu directly with a name in idkey, the extra the login passes.
     */
    static LessonMenu lessonMenu(String name) {
        return start(LessonMenu.class,
                new Intent(RuntimeEnvironment.getApplication(), LessonMenu.class).putExtra("idkey", name));
    }

    @Test
    public void lessonsLoginOpensMenuForKnownIdOnly() {
        put("Ids/u1/name", "Dana");
        put("Ids/u1/id", "111");
        put("Ids/u2/name", "Avi");
        put("Ids/u2/id", "222");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.item_lessons));

        // 999 is neither seeded id, so the click gives only an error toast and starts nothing.
        type(main, R.id.fullnamei, "999");
        click(main.findViewById(R.id.button2));
        assertEquals("Error", toast());
        assertNull(nextStarted());

        // 222 matches the second entry's id field, and the intent carries that entry's name, not
        // the typed id.
        type(main, R.id.fullnamei, "222");
        click(main.findViewById(R.id.button2));
        Intent menu = nextStarted();
        assertEquals(LessonMenu.class.getName(), menu.getComponent().getClassName());
        assertEquals("Avi", menu.getStringExtra("idkey"));
    }

    @Test
    public void forgotPasswordWritesToSupport() throws Exception {
        installMailApp();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.item_lessons));

        click(main.findViewById(R.id.passwordmy));
        Intent intent = nextStarted();
        // The support mail goes out as ACTION_SENDTO with a bare mailto: URI and the recipient in
        // EXTRA_EMAIL.
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:", intent.getDataString());
        assertEquals("support@mail.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void lessonsAreaSwitchesTabsAndAsksBeforeLeaving() {
        LessonMenu menu = lessonMenu("Dana");
        // The greeting is built as a leading space, a fixed word, a space, then the idkey value.
        assertEquals(" שלום Dana", text(menu, R.id.textView3));

        click(menu.findViewById(R.id.item12));
        // The chat tab replaces the home layout, so its greeting view leaves the hierarchy;
        // switching back removes the chat view.
        assertNull(menu.findViewById(R.id.textView3));
        assertTrue(menu.findViewById(R.id.chat) != null);
        click(menu.findViewById(R.id.item2));
        assertNull(menu.findViewById(R.id.chat));
        assertEquals(" שלום Dana", text(menu, R.id.textView3));

        // Back asks first: the negative button keeps the activity running, and only the positive
        // one finishes it.
        menu.onBackPressed();
        idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void lessonScreensListenOnlyWhileOpen() throws Exception {
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), LessonMenu.class).putExtra("idkey", "Dana");
        assertListensOnlyWhileOpen(open(LessonMenu.class, menu), "Lessons");
        ActivityController<LessonMenu> chat = open(LessonMenu.class, menu);
        click(chat.get().findViewById(R.id.item12));
        assertListensOnlyWhileOpen(chat, "Chat");
        assertListensOnlyWhileOpen(open(LessonList.class,
                new Intent().putExtra("id", "2").putExtra("idkey", "Dana").putExtra("title", "מתח נמוך")), "Lessons/2/List");
        put("Lessons/2/List/l1/title", "Transformers");
        Intent lesson = new Intent().putExtra("id", "l1").putExtra("num", "2").putExtra("idkey", "Dana");
        // A lesson keeps two listeners, one on its comments and one on its title, and both must
        // end when it closes.
        assertListensOnlyWhileOpen(open(ArticleLesson.class, lesson), "Lessons/2/List/l1/Comments", "Lessons/2/List/l1/title");
    }

    /**
     * Seeds lesson l1 in category 2 and taps through as a user does. The second LessonMenu row
     * passes id 2 and the same idkey to LessonList, whose first row opens the lesson.
     */
    private ArticleLesson openLesson() {
        put("Lessons/2/List/l1/title", "Transformers");
        put("Lessons/2/List/l1/onepar", "First paragraph");
        put("Lessons/2/List/l1/publishdate", "01/02/2024");
        LessonMenu menu = lessonMenu("Dana");
        click(row(menu, R.id.newsteam, 1).findViewById(R.id.dor));
        Intent toList = nextStarted();
        assertEquals("2", toList.getStringExtra("id"));
        assertEquals("Dana", toList.getStringExtra("idkey"));
        LessonList list = start(LessonList.class, toList);
        assertEquals("מתח נמוך", text(list, R.id.textView5));
        click(row(list, R.id.branchs, 0));
        return start(ArticleLesson.class, nextStarted());
    }

    @Test
    public void lessonIsReadCommentedAndReported() {
        ArticleLesson article = openLesson();
        assertEquals("Transformers", text(article, R.id.title));
        assertEquals("First paragraph", text(article, R.id.onepar));
        // The writer view shows the publishdate value.
        assertEquals("01/02/2024", text(article, R.id.writer));

        type(article, R.id.post_detail_comment, "Great lesson");
        click(article.findViewById(R.id.sendcomment));
        // Sending shows a dialog and adds the comment as the first row, signed with @ and the
        // idkey name.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View comment = row(article, R.id.comments, 0);
        assertEquals("@Dana", text(comment, R.id.comment_username));
        assertEquals("Great lesson", text(comment, R.id.comment_content));
        // The count reads the number, a fixed word and two trailing spaces; the input box is
        // emptied after sending.
        assertEquals("1 תגובות  ", text(article, R.id.numcomments));
        assertEquals("", text(article, R.id.post_detail_comment));

        click(comment);
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("דיווח תגובה", shadowOf(report).getTitle().toString());
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(report.isShowing());
    }

    @Test
    public void commentCountRisesWithEachCommentAndEmptyIsRefused() {
        put("Lessons/2/List/l1/Comments/c0/desc", "Old");
        ArticleLesson article = openLesson();
        assertEquals("1 תגובות  ", text(article, R.id.numcomments));

        // An empty send only shows a toast; the seeded c0 stays the only child.
        click(article.findViewById(R.id.sendcomment));
        assertEquals("שדה טקסט ריק !", toast());
        assertEquals(1, read("Lessons/2/List/l1/Comments").getChildrenCount());

        type(article, R.id.post_detail_comment, "a");
        click(article.findViewById(R.id.sendcomment));
        type(article, R.id.post_detail_comment, "b");
        click(article.findViewById(R.id.sendcomment));
        // One seeded comment plus two sent gives 3, both in the header and under Comments. So the
        // header counts stored comments, not only those sent on this screen.
        assertEquals("3 תגובות  ", text(article, R.id.numcomments));
        assertEquals(3, read("Lessons/2/List/l1/Comments").getChildrenCount());
    }
}
