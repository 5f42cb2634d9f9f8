/*
 * Tests the breathing exercise lists. A preset tap opens the session with its arguments, and a
 * long press describes the preset. Custom exercises stored through DBHelper are listed, edited,
 * deleted and run. A new exercise is built with its minutes preview. Row lookups read the
 * RecyclerView's attached children by their name text, and pick() fires the NumberPicker listener
 * by hand.
 */
package com.meldalor.breathe.breathingexercises.customexercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.meldalor.breathe.AppTest;
import com.meldalor.breathe.DBHelper;
import com.meldalor.breathe.R;
import com.meldalor.breathe.StressRelief;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ExercisesTest extends AppTest {

    private String title() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Orders values as inhale, first hold, exhale, second hold and cycles, the same order as the
     * pattern text.
     */
    private static String args(Bundle args) {
        return args.getString("in_dur") + "-" + args.getString("hold_dur_1") + "-" + args.getString("exhale_dur") + "-"
                + args.getString("hold_dur_2") + " x" + args.getString("cycles_dur");
    }

    private void openCustomTab() {
        click(R.id.card1);
        TabLayout tabs = view(R.id.tab_layout);
        tabs.getTabAt(1).select();
        idle();
    }

    /** The rows of the custom list, as "name: pattern". */
    private List<String> rows() {
        RecyclerView list = view(R.id.recycler_custom_exercises);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.exercise_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.pattern_TV)).getText());
        }
        return rows;
    }

    private View row(String name) {
        RecyclerView list = view(R.id.recycler_custom_exercises);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.exercise_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        // A missing row fails the test and names the row.
        throw new AssertionError(name + " is not listed");
    }

    private void clickInRow(String name, int id) {
        row(name).findViewById(id).performClick();
        idle();
    }

    /**
     * NumberPicker.setValue does not call the change listener, so it is called here with the old
     * and the new value.
     */
    private static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void presetTapRunsItAndLongPressDescribesIt() {
        launch();
        click(R.id.card1);
        // A long press opens a dialog titled with the preset's name instead of starting it.
        view(R.id.fourseven).performLongClick();
        idle();
        assertEquals("4-7-8 Breathing", title());
        dialog().dismiss();

        click(R.id.fourseven);
        // Eight cycles of 4 + 7 + 8 = 19 s take 152 s, which is 2.53 minutes.
        assertEquals("4-7-8-0 x8", args(screen().getArguments()));
        assertEquals("8 cycles equate to 2.53 minutes.", ((TextView) view(R.id.cycle_count_picker_TV)).getText().toString());
    }

    @Test
    public void customListShowsStoredExercisesAndRunsEditsAndDeletesThem() {
        launch();
        openCustomTab();
        // An empty custom list shows its empty-state layout. The info icon opens a help dialog.
        assertEquals(View.VISIBLE, view(R.id.empty_state_layout).getVisibility());
        click(R.id.imageView);
        assertEquals("Custom Exercises", title());
        dialog().dismiss();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();

        DBHelper db = new DBHelper(context());
        // Stored fields go in the order inhale, exhale, first hold, second hold and cycles, so 4,
        // 8, 7, 0 displays as 4-7-8-0.
        db.insertData_exercises("Calm", "4", "8", "7", "0", "5");
        db.insertData_exercises("Box", "4", "4", "4", "4", "3");
        // The Custom tab was the last one chosen, so it opens again.
        click(R.id.card1);
        assertEquals(View.GONE, view(R.id.empty_state_layout).getVisibility());
        assertEquals(2, rows().size());
        assertTrue(rows().contains("Calm: Pattern: 4-7-8-0"));

        // Deleting removes both the row and the database entry.
        clickInRow("Box", R.id.delete_exercise);
        assertEquals(List.of("Calm: Pattern: 4-7-8-0"), rows());
        assertEquals(1, db.getCustomExercises().keySet().size());

        clickInRow("Calm", R.id.edit_exercise);
        assertEquals("Edit Exercise", ((TextView) view(R.id.new_exercise_header)).getText().toString());
        assertEquals("Calm", ((EditText) view(R.id.exerciseName_ET)).getText().toString());
        // Setting inhale to 5 and saving returns to the list after the two-second wait, showing
        // the new pattern.
        pick(view(R.id.inhalePicker), 5);
        click(R.id.fab_newExercise);
        idleFor(2000);
        assertTrue(screen() instanceof StressRelief);
        assertEquals(List.of("Calm: Pattern: 5-7-8-0"), rows());

        // Tapping the card runs the edited exercise with its stored five cycles.
        clickInRow("Calm", R.id.card_box);
        assertTrue(screen() instanceof CustomBreathing);
        assertEquals("5-7-8-0 x5", args(screen().getArguments()));
    }

    @Test
    public void aSecondTapOnDeleteWhileTheRowLeavesRemovesNothingMore() {
        DBHelper db = new DBHelper(context());
        db.insertData_exercises("Calm", "4", "8", "7", "0", "5");
        db.insertData_exercises("Box", "4", "4", "4", "4", "3");
        launch();
        openCustomTab();
        View delete = row("Box").findViewById(R.id.delete_exercise);
        // Both clicks come before any idle, so the second reaches the row while it is still
        // leaving. It must not delete "Calm", which moves into its place.
        delete.performClick();
        delete.performClick();
        idle();
        assertEquals(List.of("Calm: Pattern: 4-7-8-0"), rows());
    }

    @Test
    public void newExerciseShowsItsMinutesNeedsANameAndIsSaved() {
        launch();
        openCustomTab();
        click(R.id.fab_createExercise);
        TextView minutes = view(R.id.cycle_minutes_TV);
        assertEquals("5 cycles equate to 0.17 minutes.", minutes.getText().toString());
        click(R.id.chip2);
        // This chip sets exhale to 8. One cycle then lasts 4 + 8 = 12 s, which is 0.20 minutes,
        // and the text switches to the singular form.
        assertEquals(8, ((NumberPicker) view(R.id.exhalePicker)).getValue());
        pick(view(R.id.cycle_count), 1);
        assertEquals("1 cycle equates to 0.20 minutes.", minutes.getText().toString());
        pick(view(R.id.cycle_count), 10);
        // Ten such cycles make 120 s, which is 2.00 minutes.
        assertEquals("10 cycles equate to 2.00 minutes.", minutes.getText().toString());

        // With no name, saving shows a toast and stays on the form.
        click(R.id.fab_newExercise);
        assertEquals(context().getString(R.string.NewCustomExercise_EnterName), ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.exerciseName_ET)).setText("Mine");
        click(R.id.fab_newExercise);
        idleFor(2000);
        assertTrue(screen() instanceof StressRelief);
        assertEquals(List.of("Mine: Pattern: 4-0-8-0"), rows());
        // Stored as inhale 4, exhale 8, both holds 0 and 10 cycles.
        assertEquals(List.of("4", "8", "0", "0", "10"), new DBHelper(context()).getCustomExercises().get("Mine"));
    }
}
