/*
 * Tests the main screen's tabs and the article screens against the data tree. putArticle writes
 * the six child values an article screen reads, and assertArticle checks that a screen shows them.
 * The tests cover tab switching by the chip bar, the home slider captions and latest-news list,
 * and news and purchase rows opening their article with its key as the "id" extra. They also cover
 * listeners going away as screens stop and close, and the header picture, which opens a link only
 * when youtubelink is not "no".
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Jobs 2-4 and 6: the main tabs, home, news and purchases. */
public class HomeTest extends AppTest {

    static Fragment tab(MainActivity main) {
        // The fragment now in the container, that is, the tab on show.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void putArticle(String path, String title) {
        put(path + "/title", title);
        put(path + "/onepar", title + " one");
        put(path + "/twopar", title + " two");
        put(path + "/threepar", title + " three");
        put(path + "/publishdate", "by Dana");
        put(path + "/youtubelink", "no");
    }

    static void assertArticle(Activity article, String title) {
        assertEquals(title, text(article, R.id.title));
        assertEquals(title + " one", text(article, R.id.onepar));
        assertEquals(title + " two", text(article, R.id.twopar));
        assertEquals(title + " three", text(article, R.id.threepar));
        assertEquals("by Dana", text(article, R.id.writer));
    }

    @Test
    public void barSwitchesTheSixTabs() {
        MainActivity main = start(MainActivity.class);
        assertTrue(tab(main) instanceof HomeFragment);
        // Ends on home, so switching back from another tab to home is covered too.
        int[] items = {R.id.item_news, R.id.item_places, R.id.item_purchase, R.id.item_lessons,
                R.id.item_contact, R.id.item_home};
        Class<?>[] tabs = {NewsFragment.class, PlacesFragment.class, PurchaseFragment.class,
                LessonsPage.class, ContactFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            click(main.findViewById(items[i]));
            assertEquals(tabs[i], tab(main).getClass());
        }
    }

    @Test
    public void homeShowsSliderAndTheFourLastNews() {
        String[] captions = {"first", "second", "third", "fourth"};
        String[] keys = {"one", "two", "three", "four"};
        // Captions are written to LastNews/onetxt through fourtxt, the same keys Panel passes to
        // EditSliderText.
        for (int i = 0; i < 4; i++) put("LastNews/" + keys[i] + "txt", captions[i]);
        // Five entries, n1 to n5, while the home list must keep only four of them.
        for (int i = 1; i <= 5; i++) put("News/n" + i + "/title", "news " + i);
        MainActivity main = start(MainActivity.class);

        View slider = main.findViewById(R.id.slider);
        for (int i = 0; i < 4; i++) {
            ArrayList<View> dot = new ArrayList<>();
            // Slider dots are found by their content description, "slide 1" to "slide 4", and
            // clicking one shows that slide's caption.
            slider.findViewsWithText(dot, "slide " + (i + 1), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            click(dot.get(0));
            TextView caption = slider.findViewById(R.id.tv_auto_image_slider);
            assertEquals(captions[i], caption.getText().toString());
            assertEquals("yonitbold.otf", shadowOf(caption.getTypeface()).getFontDescription().getFamilyName());
        }

        RecyclerView list = main.findViewById(R.id.newsteam);
        // Of the five entries only four are shown and n1 is dropped, so row i shows news i+2; for
        // example, row 0 shows news 2 and row 3 shows news 5.
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("news " + (i + 2), ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        }
        // Row 3 is n5, so its article intent must carry id n5.
        Intent article = clickRow(main, R.id.newsteam, 3, R.id.champions);
        assertEquals(Article.class.getName(), article.getComponent().getClassName());
        assertEquals("n5", article.getStringExtra("id"));

        // The linearclick view on home must switch the container to the news tab.
        click(main.findViewById(R.id.linearclick));
        assertTrue(tab(main) instanceof NewsFragment);
    }

    @Test
    public void tabsAndArticlesListenOnlyWhileOpen() throws Exception {
        // Home listens at News and LastNews, the news and purchase tabs at their own root path,
        // and an article screen at its entry's title path.
        assertListensOnlyWhileOpen(open(MainActivity.class), "News", "LastNews");
        int[] items = {R.id.item_news, R.id.item_purchase};
        String[] paths = {"News", "Purchase"};
        for (int i = 0; i < items.length; i++) {
            // A new main screen for each tab, since the check before it destroyed the previous
            // one.
            ActivityController<MainActivity> main = open(MainActivity.class);
            click(main.get().findViewById(items[i]));
            assertListensOnlyWhileOpen(main, paths[i]);
        }
        putArticle("News/a1", "Storm repairs");
        assertListensOnlyWhileOpen(open(Article.class, new Intent().putExtra("id", "a1")), "News/a1/title");
        putArticle("Purchase/p1", "Cables");
        assertListensOnlyWhileOpen(open(ArticlePurchase.class, new Intent().putExtra("id", "p1")), "Purchase/p1/title");
    }

    @Test
    public void newsRowOpensItsArticle() {
        putArticle("News/a1", "Storm repairs");
        MainActivity main = openTab(R.id.item_news);
        Intent intent = clickRow(main, R.id.recyclerView2, 0, R.id.champions);
        assertEquals("a1", intent.getStringExtra("id"));
        assertArticle(start(Article.class, intent), "Storm repairs");
    }

    @Test
    public void headerPictureOpensTheYoutubeLinkOnlyWhenSet() {
        putArticle("News/a1", "No video");
        Article inert = start(Article.class, new Intent().putExtra("id", "a1"));
        View header = inert.findViewById(R.id.phototoolbar);
        click(header);
        // With youtubelink "no", the header ends up not clickable and the click starts nothing.
        assertFalse(header.isClickable());
        assertNull(nextStarted());

        putArticle("News/a2", "Video");
        // Replaces the "no" that putArticle wrote, so this article has a link to open.
        put("News/a2/youtubelink", "https://youtu.be/abc");
        Article linked = start(Article.class, new Intent().putExtra("id", "a2"));
        click(linked.findViewById(R.id.phototoolbar));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The header starts ACTION_VIEW with the stored link as its data, unchanged.
        assertEquals("https://youtu.be/abc", view.getDataString());
    }

    @Test
    public void purchaseRowOpensItsArticle() {
        putArticle("Purchase/p1", "Cables");
        MainActivity main = openTab(R.id.item_purchase);
        Intent intent = clickRow(main, R.id.recycler, 0, R.id.champions);
        assertEquals(ArticlePurchase.class.getName(), intent.getComponent().getClassName());
        assertEquals("p1", intent.getStringExtra("id"));
        assertArticle(start(ArticlePurchase.class, intent), "Cables");
    }
}
