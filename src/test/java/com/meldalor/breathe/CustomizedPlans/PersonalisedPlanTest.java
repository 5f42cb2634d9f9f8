/*
 * Drives the personalised breathing plan from the home screen: pick a mode and difficulty, start a
 * round, rate it, and answer the dialog that follows. The tests check the durations the plan
 * exposes, the pattern saved through DBHelper and the screen reached at the end. Rounds run on
 * Robolectric's simulated clock with the choreographer paused, so a round ends only as the tests
 * idle the looper.
 */
package com.meldalor.breathe.CustomizedPlans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.meldalor.breathe.AppTest;
import com.meldalor.breathe.DBHelper;
import com.meldalor.breathe.HomeFrag;
import com.meldalor.breathe.R;
import com.meldalor.breathe.StressRelief;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class PersonalisedPlanTest extends AppTest {

    /**
     * Continue must stay disabled until both a mode and a difficulty are clicked; after Start, the
     * current screen is the MeasureBreathDuration plan.
     */
    private MeasureBreathDuration measure(int mode, int difficulty) {
        launch();
        click(R.id.card6);
        assertFalse(view(R.id.continueButton).isEnabled());
        click(mode);
        click(difficulty);
        click(R.id.continueButton);
        // Animation frames now come with the clock instead of moving it on.
        ShadowChoreographer.setPaused(true);
        click(R.id.start);
        return (MeasureBreathDuration) screen();
    }

    /** Waits for the round to end, rates it, and answers the dialog that follows. */
    private AlertDialog rate(int button) {
        // Allows sixty seconds of simulated time, checked every 100 ms, for the rating buttons to
        // appear.
        assertTrue(idleUntil(() -> view(R.id.difficulty_layout).getVisibility() == View.VISIBLE, 60000));
        click(button);
        return (AlertDialog) dialog();
    }

    private void proceed(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // A short idle lets the button's action, such as starting the next round or changing
        // screen, run before the test checks it.
        idleFor(100);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void roundsRatedEasyThenImpossibleSaveTheFinalPatternAndOpenTheCustomTab() {
        MeasureBreathDuration plan = measure(R.id.deeperBreathingRadio, R.id.easy);
        assertEquals("Easy", plan.getArguments().getString("Difficulty"));
        assertEquals("Deeper Breathing", plan.getArguments().getString("Mode"));

        // Here an easy rating leaves inhale and exhale at 6000 ms, and the impossible rating after
        // it leaves the first hold at 4000 ms.
        proceed(rate(R.id.easy_button), DialogInterface.BUTTON_POSITIVE);
        assertEquals(6000, plan.getInhale_dur());
        assertEquals(6000, plan.getExhale_dur());
        proceed(rate(R.id.impossible_button), DialogInterface.BUTTON_POSITIVE);
        assertEquals(4000, plan.getHold_dur_1());
        AlertDialog done = rate(R.id.impossible_button);
        // The third rating ends the plan and saves the pattern under its name, here 6-2-6-2, with
        // its values as strings.
        assertTrue(message(done).startsWith("Final pattern set for 6-2-6-2."));
        assertEquals(List.of("6", "6", "2", "2", "5"), new DBHelper(context()).getCustomExercises().get("6-2-6-2"));

        proceed(done, DialogInterface.BUTTON_POSITIVE);
        // Positive on the final dialog opens StressRelief on its second tab, with one back stack
        // entry.
        assertTrue(screen() instanceof StressRelief);
        assertEquals(1, ((ViewPager) view(R.id.pager)).getCurrentItem());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void homeLeavesThePlanForTheHomeScreen() {
        measure(R.id.LungCapacityRadio, R.id.hard);
        // Hard adds a second to inhale and exhale and goes straight on to the next round.
        rate(R.id.hard_button);
        // The rating buttons are hidden again, which shows that a hard rating went straight on to
        // the next round.
        assertEquals(View.GONE, view(R.id.difficulty_layout).getVisibility());
        proceed(rate(R.id.impossible_button), DialogInterface.BUTTON_POSITIVE);
        // Negative returns to HomeFrag with an empty back stack, and the pattern is saved all the
        // same.
        proceed(rate(R.id.impossible_button), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen() instanceof HomeFrag);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(List.of("5", "5", "3", "3", "5"), new DBHelper(context()).getCustomExercises().get("5-3-5-3"));
    }

    @Test
    public void anEasyRatingWithEveryDurationAtItsLimitShowsOnlyTheFinalPattern() {
        MeasureBreathDuration plan = measure(R.id.deeperBreathingRadio, R.id.easy);
        // Impossible fixes inhale and exhale at 4 s; easy then lifts both holds to their 6 s limit.
        proceed(rate(R.id.impossible_button), DialogInterface.BUTTON_POSITIVE);
        proceed(rate(R.id.easy_button), DialogInterface.BUTTON_POSITIVE);
        assertEquals(6000, plan.getHold_dur_2());
        // Counting shown dialogs before and after the last rating proves that it opened exactly
        // one dialog, the final one.
        int shown = ShadowDialog.getShownDialogs().size();
        AlertDialog done = rate(R.id.easy_button);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(message(done).startsWith("Final pattern set for 4-6-4-6."));
    }

    @Test
    public void aHardRatingWithEveryDurationAtItsLimitStartsNoFurtherRound() {
        measure(R.id.deeperBreathingRadio, R.id.easy);
        proceed(rate(R.id.impossible_button), DialogInterface.BUTTON_POSITIVE);
        rate(R.id.hard_button);
        rate(R.id.hard_button);
        // Only one dialog may follow the last hard rating, and the hidden overlay checked below
        // shows that no new round started.
        int shown = ShadowDialog.getShownDialogs().size();
        AlertDialog done = rate(R.id.hard_button);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(message(done).startsWith("Final pattern set for 4-6-4-6."));
        assertEquals(View.GONE, view(R.id.overlay_layout).getVisibility());
    }

    @Test
    public void aRoundPausedAndResumedStillEndsInTheRating() {
        measure(R.id.deeperBreathingRadio, R.id.easy);
        // Pauses four seconds into the round for two seconds of simulated time; after resume, the
        // round must still reach the rating within 30 s.
        idleFor(4000);
        controller.pause();
        idleFor(2000);
        controller.resume();
        assertTrue(idleUntil(() -> view(R.id.difficulty_layout).getVisibility() == View.VISIBLE, 30000));
    }
}
