/*
 * Exercises the news admin screens. UploadNews writes an article with a stored picture under News.
 * EditHome lists recent News entries and opens EditArticle for a tapped item or EditSlider for a
 * tapped slider dot. EditArticle edits and deletes an entry, and the slider editors rewrite single
 * LastNews children.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;

/** Jobs 14-17: UploadNews, EditHome, EditArticle and the slider editors. */
public class NewsAdminTest extends AdminTest {

    @Test
    public void uploadNewsWritesEntryWithStoredPicture() throws Exception {
        UploadNews form = start(UploadNews.class);
        fillArticle(form);
        pickAndSend(form);
        assertEquals("הכתבה הועלתה בהצלחה!", toast());
        assertTrue(form.isFinishing());
        assertArticle("News");
    }

    @Test
    public void uploadNewsRefusesEmptyFieldAndMissingPicture() {
        assertRefuses(UploadNews.class, intent(UploadNews.class), R.id.parthree, "News");
    }

    @Test
    public void editHomeShowsFiveLastNewsAndOpensEditors() {
        // Seeds six entries, n1 to n6, one more than the home list shows.
        for (int i = 1; i <= 6; i++) {
            put("News/n" + i + "/title", "כתבה " + i);
        }
        EditHome home = start(EditHome.class);
        RecyclerView news = list(home, R.id.newsteam);
        // Only five are shown and position 0 holds n2, so the list keeps the last five keys in
        // order and drops n1.
        assertEquals(5, news.getAdapter().getItemCount());
        View oldest = news.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("כתבה 2", ((TextView) oldest.findViewById(R.id.item_title)).getText().toString());
        click(oldest);
        assertEquals("n2", opened(EditArticle.class).getStringExtra("id"));

        ArrayList<View> dots = new ArrayList<>();
        // Slider dots are found by content description; the dot described as slide 3 opens
        // EditSlider for the threepic child.
        home.findViewById(R.id.slider).findViewsWithText(dots, "slide 3", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(dots.get(0));
        assertEquals("threepic", opened(EditSlider.class).getStringExtra("obj"));
    }

    @Test
    public void editHomeListensOnlyWhileOpen() throws Exception {
        assertListensOnlyWhileOpen(open(EditHome.class), "News", "LastNews");
    }

    @Test
    public void editArticleEditsTextAndPictureAndDeletesAtOnce() throws Exception {
        put("News/n1/title", "כותרת");
        put("News/n1/onepar", "ישן");
        EditArticle article = start(EditArticle.class, intent(EditArticle.class).putExtra("id", "n1"));
        assertEditsText(article, R.id.onepar, EditObject.class, "News/n1/onepar");
        assertEditsPicture(article, R.id.phototoolbar, EditPhotoArticle.class, "News/n1/phototitle");
        assertDeletesAtOnce(article, "News/n1");
    }

    @Test
    public void sliderEditorsReplacePictureAndCaption() throws Exception {
        EditSlider slide = start(EditSlider.class, intent(EditSlider.class).putExtra("obj", "onepic"));
        // The failure case is checked first; then a pick and send stores the picture under
        // LastNews/onepic and closes the editor.
        assertReportsFailedUpload(slide, "LastNews/onepic");
        pickAndSend(slide);
        assertStoredPicture("LastNews/onepic");
        assertTrue(slide.isFinishing());

        // The caption editor is reached from Panel's twotxt button; saving writes only
        // LastNews/twotxt and leaves onetxt as it was.
        click(start(Panel.class).findViewById(R.id.twotxt));
        EditSliderText caption = follow(EditSliderText.class);
        type(caption, R.id.logoarticlei, "כיתוב חדש");
        click(caption.findViewById(R.id.button2));
        assertEquals("כיתוב חדש", read("LastNews/twotxt").getValue());
        assertEquals("ברוכים הבאים", read("LastNews/onetxt").getValue());
    }
}
