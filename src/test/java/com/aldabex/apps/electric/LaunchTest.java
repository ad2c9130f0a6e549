/*
 * Checks the launch chain. On a first run, Loading opens Hello, and Hello's continue button opens
 * SplashScreen. SplashScreen subscribes to a messaging topic and opens MainActivity only after a
 * delay. A second Loading start skips Hello. Each step asserts the started intent's class and that
 * the screen which started it is finishing.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;

/** Job 1: Loading -> Hello (first run) -> SplashScreen -> MainActivity; later runs skip Hello. */
public class LaunchTest extends AppTest {

    /**
     * Returns the fully qualified class name of the intent's component, so it compares directly
     * with Class.getName().
     */
    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunGreetsThenSplashOpensMain() throws Exception {
        Loading loading = start(Loading.class);
        Intent hello = nextStarted();
        assertEquals(Hello.class.getName(), target(hello));
        assertTrue(loading.isFinishing());

        Hello greeting = start(Hello.class, hello);
        click(greeting.findViewById(R.id.buttonContinue));
        Intent splash = nextStarted();
        assertEquals(SplashScreen.class.getName(), target(splash));
        assertTrue(greeting.isFinishing());

        SplashScreen screen = start(SplashScreen.class, splash);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("/topics/myTopic2"));
        // Right after SplashScreen is created nothing has been started, so the hand-off to
        // MainActivity is timed, not immediate.
        assertNull(nextStarted());
        settle(4000);
        assertEquals(MainActivity.class.getName(), target(nextStarted()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void laterRunGoesStraightToSplash() {
        start(Loading.class);
        // Uses up the first run, so the next Loading start counts as a later run.
        nextStarted();
        start(Loading.class);
        assertEquals(SplashScreen.class.getName(), target(nextStarted()));
    }
}
