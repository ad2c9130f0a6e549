/*
 * Walks the real launch path. It creates the two providers by hand, shows the activity named by
 * the package's launch intent, and keeps showing whatever each screen starts, pressing continue on
 * Hello, until MainActivity appears. show sets up each activity; settle then pumps the main looper
 * against the wall clock so delayed posts can fire before drawing.
 */
package com.aldabex.apps.electric;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app as Android would under Robolectric, its host. It creates the manifest's
 * providers, starts the launcher activity and follows each screen the app opens, pressing what a
 * user presses, until MainActivity shows; each screen is printed and drawn to target/screens/.
 * Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Providers are created before any activity, so Firebase and Picasso are initialised when
        // the first screen sets up.
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = show(Loading.class, launch);
        while (!(screen instanceof MainActivity)) {
            if (screen instanceof Hello) {
                screen.findViewById(R.id.buttonContinue).performClick();
            }
            Intent next = null;
            // Polls for up to 10 seconds in 200 ms steps, since a screen may start the next one
            // from a delayed post.
            for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
                settle(200);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // A screen that starts nothing in that window ends the run with an exception naming
            // it, instead of looping forever.
            if (next == null) throw new IllegalStateException(screen.getClass().getSimpleName() + " opened no screen");
            screen = show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        // MainActivity gets 3 more seconds and is drawn again under the same file name, replacing
        // the picture show wrote.
        settle(3000);
        draw(screen);
    }

    private Activity show(Class<? extends Activity> type, Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen: " + type.getSimpleName());
        settle(500);
        draw(activity);
        return activity;
    }

    private static void settle(long millis) throws InterruptedException {
        // Idling every 50 ms until the deadline lets posted work reach the main thread; the last
        // idle drains whatever was queued at the end.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void draw(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must already be set up.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
