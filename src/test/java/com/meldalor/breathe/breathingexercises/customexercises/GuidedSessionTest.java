/*
 * Tests a guided CustomBreathing session from a preset. It covers the three-second countdown
 * overlay, the phases in the colours from preferences, voice prompts and background sound. When
 * the session finishes, the breath total and the counters go up, and every third completion asks
 * what was hardest. Other tests cover pausing and resuming before the start, and leaving
 * mid-session. Frames are paused after opening, so waits move the clock exactly.
 */
package com.meldalor.breathe.breathingexercises.customexercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldalor.breathe.AppTest;
import com.meldalor.breathe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

public class GuidedSessionTest extends AppTest {

    /** Opens a preset, such as 4-6 (4 s in, 6 s out), and sets it to one cycle. */
    private CustomBreathing open(int preset) {
        launch();
        click(R.id.card1);
        click(preset);
        // The listener gets 12 as the old value, and setValue alone would not call it.
        NumberPicker cycles = view(R.id.timepicker);
        cycles.setValue(1);
        shadowOf(cycles).getOnValueChangeListener().onValueChange(cycles, 12, 1);
        // Animation frames now come with the clock instead of moving it on.
        ShadowChoreographer.setPaused(true);
        return (CustomBreathing) screen();
    }

    private String status() {
        return ((TextView) view(R.id.breath_status)).getText().toString();
    }

    @Test
    public void sessionCountsDownRunsThePhasesInTheChosenColoursSpeaksPlaysAndCounts() throws Exception {
        prefs().edit().putInt("InhaleC", 0xFF112233).putInt("ExhaleC", 0xFF445566).putBoolean("Voice", true)
                .putString("selected_sound", "rain").putString("total_breaths", "10").commit();
        // Gives every media source a 1000 ms length so the player can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        CustomBreathing session = open(R.id.fourSix);
        // One 4-6 cycle is 10 s, which is 0.17 minutes.
        assertEquals("1 cycle equates to 0.17 minutes.", ((TextView) view(R.id.cycle_count_picker_TV)).getText().toString());

        click(R.id.start);
        // The overlay shows the countdown at 3. The music player already exists from the start
        // click.
        idleFor(100);
        assertEquals(View.VISIBLE, view(R.id.overlay_layout).getVisibility());
        assertEquals("3", ((TextView) view(R.id.overlay_text)).getText().toString());
        assertNotNull(session.musicPlayer);
        idleFor(3000);
        assertEquals(View.GONE, view(R.id.overlay_layout).getVisibility());
        assertEquals("Breathe In", status());
        // The inhale phase colours the ring with the stored inhale colour.
        assertEquals(0xFF112233, ringColor(R.id.progressbar));
        assertEquals("Breathe In", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Waits up to six seconds for the exhale phase.
        assertTrue(idleUntil(() -> status().equals("Breathe Out"), 6000));
        assertEquals(0xFF445566, ringColor(R.id.progressbar));
        assertTrue(idleUntil(() -> status().equals("Good Work!"), 6000));
        assertEquals("Good Work", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // The player is released to null once the session ends.
        assertNull(session.musicPlayer);
        assertEquals(View.VISIBLE, view(R.id.repeat).getVisibility());
        // One cycle adds one breath to the stored total of 10.
        assertEquals("11", prefs().getString("total_breaths", null));
        assertEquals(1, prefs().getInt("FourSixCount", 0));
        assertEquals(1, prefs().getInt("completeCount", 0));
    }

    @Test
    public void everyThirdSessionAsksWhatWasHardest() {
        // A stored 2 makes this completion the third, so the question appears and the count goes
        // back to 0.
        prefs().edit().putInt("completeCount", 2).commit();
        open(R.id.fourSix);
        click(R.id.start);
        assertTrue(idleUntil(() -> status().equals("Good Work!"), 14000));
        AlertDialog question = (AlertDialog) dialog();
        assertEquals(0, prefs().getInt("completeCount", -1));
        // The positive answer is stored as "holding" under "difficulty_" plus the preset's count
        // key.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals("holding", prefs().getString("difficulty_FourSixCount", null));
    }

    @Test
    public void afterAPauseTheSessionGoesOnPastItsHoldsSpeaksAndCountsAgain() {
        prefs().edit().putInt("completeCount", 2).putBoolean("Voice", true).commit();
        open(R.id.fourseven);
        // Pausing and resuming before the start must leave the voice engine working.
        controller.pause();
        controller.resume();
        click(R.id.start);
        // The countdown (3 s), inhale (4 s) and first hold (7 s) take 14 s, which fits in 15 s.
        // The 8 s exhale then fits in the next 10 s.
        assertTrue(idleUntil(() -> status().equals("Breathe Out"), 15000));
        assertFalse(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        assertTrue(idleUntil(() -> status().equals("Good Work!"), 10000));
        assertEquals(0, prefs().getInt("completeCount", -1));
    }

    @Test
    public void leavingDuringASessionStopsIt() {
        CustomBreathing session = open(R.id.fourSix);
        click(R.id.start);
        // Leaving five seconds in and waiting past the session's end must leave both counters at
        // 0.
        idleFor(5000);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idleFor(100);
        // Nothing is drawn here, so the screen's exit animation is ended by hand.
        session.requireView().clearAnimation();
        idleFor(10000);
        assertEquals(0, prefs().getInt("FourSixCount", 0));
        assertEquals(0, prefs().getInt("completeCount", 0));
    }
}
