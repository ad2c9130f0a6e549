/*
 * Drives the chat in the lesson menu that LessonsTest.lessonMenu opens for user Dana. An empty
 * send must toast and play no sound. Each of two real sends must create a MediaPlayer that plays
 * to its end and clear the input. The sends must also store the messages in order under Chat, with
 * desc, name and time, and show them as rows of the chat list.
 */
package com.aldabex.apps.electric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/** Job 11: the chat in the lessons area. */
public class ChatTest extends AppTest {

    @Test
    public void chatSendsInOrderWithSoundAndRefusesEmpty() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created from here on, so the size of sounds
        // counts the sends that played a sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        LessonMenu menu = LessonsTest.lessonMenu("Dana");
        click(menu.findViewById(R.id.item12));

        click(menu.findViewById(R.id.sendcomment));
        assertEquals("שדה טקסט ריק !", toast());
        assertTrue(sounds.isEmpty());

        type(menu, R.id.post_detail_comment, "Hello all");
        click(menu.findViewById(R.id.sendcomment));
        type(menu, R.id.post_detail_comment, "Second");
        click(menu.findViewById(R.id.sendcomment));
        assertEquals(2, sounds.size());
        for (ShadowMediaPlayer sound : sounds) {
            // Right after the sends, a sound may still be playing or may already have finished,
            // given the 100 ms length set in AppTest.
            assertTrue(EnumSet.of(State.STARTED, State.END).contains(sound.getState()));
        }
        // Moving the looper clock forward by one second is far longer than the 100 ms length, so
        // every sound must have reached END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (ShadowMediaPlayer sound : sounds) {
            assertEquals(State.END, sound.getState());
        }
        assertEquals("", text(menu, R.id.post_detail_comment));

        List<DataSnapshot> sent = new ArrayList<>();
        for (DataSnapshot message : read("Chat").getChildren()) sent.add(message);
        assertEquals(2, sent.size());
        assertEquals("Hello all", sent.get(0).child("desc").getValue());
        assertEquals("Dana", sent.get(0).child("name").getValue());
        // time must start with a two-digit hour and minute, then a space, a two-digit number and a
        // dash; the rest is not checked.
        assertTrue(((String) sent.get(0).child("time").getValue()).matches("\\d\\d:\\d\\d \\d\\d-.+"));

        // Row 0 holds the first message sent, so the list keeps the order in which messages were
        // written.
        assertEquals("Hello all", text(row(menu, R.id.chat, 0), R.id.message));
        assertEquals("Dana", text(row(menu, R.id.chat, 0), R.id.profileimage));
        assertEquals("Second", text(row(menu, R.id.chat, 1), R.id.message));
    }
}
