/*
 * Base class for the app's Robolectric tests. Before each test it creates the Picasso and Firebase
 * content providers and gives every MediaPlayer source a fixed length. Static helpers then drive
 * screens on the main looper. start and open build activities and drain the looper, and click,
 * type and text act on views. list and row lay out a RecyclerView so its rows exist. put and read
 * write and read the database synchronously by idling, while nextStarted, toast and pickPicture
 * read or answer what the app asked for. listeners counts the database's registrations at a path
 * by reading private fields through reflection.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/** Shared set-up of the app's tests: the manifest's providers, the data tree, the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs before each test, so Picasso and FirebaseDatabase.getInstance find their providers
     * created before any screen starts.
     */
    @Before
    public void createProviders() {
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create();
        // Every media source reports a length of 100 ms and no preparation delay, so a sound that
        // is started reaches its end within a short advance of the looper clock.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return open(type, intent).get();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the screen as start does, keeping its controller to stop, restart or close it. */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, post-create, resume and visible; idle
        // then delivers whatever those callbacks posted, such as database events.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        idle();
        return screen;
    }

    /** How many listeners (an adapter counts once) the data tree holds at path now. */
    static int listeners(String path) throws Exception {
        // Reads private fields named tree, registrations, query, path, valueListener and
        // childListener; these names must match the database library's internals or field()
        // throws.
        Object tree = field(FirebaseDatabase.getInstance(), "tree");
        // Identity set: a listener object registered several times, as an adapter may be, is
        // counted once whatever its equals says.
        Set<Object> found = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object registration : (List<?>) field(tree, "registrations")) {
            // The path is compared as a list of segments; for example "News/a1/title" is compared
            // with the list News, a1, title.
            if (field(field(registration, "query"), "path").equals(Arrays.asList(path.split("/")))) {
                Object value = field(registration, "valueListener");
                // The value listener is counted when set; otherwise the child listener stands for
                // the registration.
                found.add(value != null ? value : field(registration, "childListener"));
            }
        }
        return found.size();
    }

    private static Object field(Object owner, String name) throws Exception {
        // Walks up from the runtime class so private fields declared in a superclass are found
        // too; the loop has no exit condition and ends only by returning or rethrowing.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // Rethrows only after the topmost class has been searched, so a wrong name fails
                // the test instead of looping.
                if (type.getSuperclass() == null) throw e;
            }
        }
    }

    /** The screen listens once at each path while open, once again after a stop and restart, and not once closed. */
    static void assertListensOnlyWhileOpen(ActivityController<?> screen, String... paths) throws Exception {
        for (String path : paths) assertEquals(path, 1, listeners(path));
        // Exactly one listener per path after a stop and restart catches a screen that adds
        // another listener each time it starts.
        screen.pause().stop().restart().resume();
        idle();
        for (String path : paths) assertEquals(path, 1, listeners(path));
        // After destroy, the count at every path must fall to zero.
        screen.pause().stop().destroy();
        idle();
        for (String path : paths) assertEquals(path, 0, listeners(path));
    }

    static void idle() {
        // Runs the tasks on the main looper that are due now, without moving the looper clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (Picasso, Glide, the app's own threads) finish and post back. */
    static void settle(long millis) throws InterruptedException {
        // Real-time loop: idling every 20 ms lets other threads post results that the next idle
        // delivers, and the final idle catches a post made during the last sleep. For example,
        // settle(2000) idles about a hundred times.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    static void click(View view) {
        // performClick calls the listener directly; idle then lets posted work and database
        // callbacks run before the test asserts anything.
        view.performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list id on activity, laid out so that its rows exist. */
    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        idle();
        // Gives the list a width of exactly 320 pixels and a height of at most 4000 and lays it
        // out, since findViewHolderForAdapterPosition finds no holder for rows that were never
        // laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        return list;
    }

    static View row(Activity activity, int id, int position) {
        // Throws NullPointerException when position has no laid-out row, for example a row below
        // the 4000-pixel limit.
        return list(activity, id).findViewHolderForAdapterPosition(position).itemView;
    }

    static MainActivity openTab(int item) {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(item));
        return main;
    }

    /** Clicks the view of the list's row at position and returns the screen it opened. */
    static Intent clickRow(Activity root, int recyclerId, int position, int clickId) {
        View row = row(root, recyclerId, position);
        // A clickId of 0 means the whole row is clicked rather than a view inside it.
        click(clickId == 0 ? row : row.findViewById(clickId));
        return nextStarted();
    }

    /** Installs an e-mail app, so that mailto: intents the app checks with resolveActivity resolve. */
    static void installMailApp() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // Only the mailto SENDTO filter added below matters, so that resolveActivity finds a match
        // for the app's mail intent.
        pm.addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        pm.addIntentFilterForActivity(mail, filter);
    }

    static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    static void put(String path, String value) {
        ref(path).setValue(value);
        // idle lets the write's events reach any open screen before the test goes on.
        idle();
    }

    /** The node at path as it stands now; its getValue() is null when it is missing. */
    static DataSnapshot read(String path) {
        // The one-element array lets the anonymous listener hand back the snapshot; it stays null
        // if no data event arrives during idle or the read is cancelled.
        final DataSnapshot[] result = new DataSnapshot[1];
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The single-value event is delivered on the main looper, so idle must run before result
        // is read.
        idle();
        return result[0];
    }

    static Intent nextStarted() {
        // Removes and returns a recorded start request, or returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String toast() {
        // Text of the most recent toast; it stays set until ShadowToast.reset, so a toast raised
        // earlier can still be returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the activity's picture picker (ACTION_GET_CONTENT) with a small readable picture. */
    static Uri pickPicture(Activity activity) {
        // nanoTime keeps each picked uri distinct, so a test that picks twice gets two separate
        // registered streams.
        Uri uri = Uri.parse("content://pictures/" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[] {1, 2, 3}));
        return pickPicture(activity, uri);
    }

    /** Answers the activity's picture picker (ACTION_GET_CONTENT) with uri. */
    static Uri pickPicture(Activity activity, Uri uri) {
        // Takes the next picker request the activity launched for a result; the picture field must
        // have been clicked first, or there is no request and this throws.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers with RESULT_OK and the uri as the result's data.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        return uri;
    }
}
