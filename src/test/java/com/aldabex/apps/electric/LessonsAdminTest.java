/*
 * Drives the lessons admin screens. A category row leads from EditLessons to EditLessonList, whose
 * add button opens AddLesson. The tests check that an upload lands under Lessons/<category>/List
 * and that incomplete forms are refused. They also check that each screen listens to its path only
 * while open, and that EditArticleLesson edits a lesson's text and picture and deletes it.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 20: EditLessons -> EditLessonList -> AddLesson / EditArticleLesson and its editors. */
public class LessonsAdminTest extends AdminTest {

    @Test
    public void editLessonsOpensCategoryAndAddsLesson() throws Exception {
        // Tapping the dor view of the first category row opens the category; the upload below is
        // expected under Lessons/1/List.
        click(row(start(EditLessons.class), R.id.newsteam, 0).findViewById(R.id.dor));
        EditLessonList category = follow(EditLessonList.class);
        assertEquals("בטיחות בחשמל", text(category, R.id.textView5));
        click(category.findViewById(R.id.addmember));
        AddLesson form = follow(AddLesson.class);
        fillArticle(form);
        pickAndSend(form);
        assertEquals("הכתבה הועלתה בהצלחה!", toast());
        assertTrue(form.isFinishing());
        assertArticle("Lessons/1/List");
        // The category screen stays open and its list shows the new lesson, one item after one
        // upload.
        assertEquals(1, list(category, R.id.branchs).getAdapter().getItemCount());
    }

    @Test
    public void lessonsAdminScreensListenOnlyWhileOpen() throws Exception {
        assertListensOnlyWhileOpen(open(EditLessons.class), "Lessons");
        assertListensOnlyWhileOpen(open(Panellessons.class, intent(Panellessons.class).putExtra("idkey", "Dana")), "Lessons");
        assertListensOnlyWhileOpen(open(EditLessonList.class,
                intent(EditLessonList.class).putExtra("first", "2").putExtra("title", "מתח נמוך")), "Lessons/2/List");
    }

    @Test
    public void addLessonRefusesEmptyFieldAndMissingPicture() {
        assertRefuses(AddLesson.class, intent(AddLesson.class).putExtra("first", "1"), R.id.writeri, "Lessons/1/List");
    }

    @Test
    public void lessonEditorEditsTextAndPictureAndDeletesAtOnce() throws Exception {
        put("Lessons/2/List/l1/title", "ישן");
        EditLessonList category = start(EditLessonList.class,
                intent(EditLessonList.class).putExtra("first", "2").putExtra("title", "מתח נמוך"));
        click(row(category, R.id.branchs, 0));
        EditArticleLesson lesson = follow(EditArticleLesson.class);
        assertEditsText(lesson, R.id.title, EditArticleObject.class, "Lessons/2/List/l1/title");
        assertEditsPicture(lesson, R.id.onephopar, EditLessonPhoto.class, "Lessons/2/List/l1/onephopar");
        assertDeletesAtOnce(lesson, "Lessons/2/List/l1");
        // Deleting lesson l1 must leave the category's own name unchanged.
        assertEquals("מתח נמוך", read("Lessons/2/name").getValue());
    }
}
