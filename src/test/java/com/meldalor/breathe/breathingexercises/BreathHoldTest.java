/*
 * Tests the breath-hold screen end to end. The hold helper starts, waits and stops a hold, then
 * answers the difficulty dialog. Each mode keeps its own best in milliseconds and its own latest
 * difficulty answer, and writes whole seconds to the database under its mode. The holds then feed
 * the insights meter and pie chart.
 */
package com.meldalor.breathe.breathingexercises;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.anastr.speedviewlib.Speedometer;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.meldalor.breathe.AppTest;
import com.meldalor.breathe.DBHelper;
import com.meldalor.breathe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

public class BreathHoldTest extends AppTest {

    /** Holds for the given time, then answers how hard it was (0 hard, 1 moderate, 2 not hard). */
    private void hold(long millis, int answer) {
        // The start button becomes Stop while a hold runs, and a second click ends it and opens
        // the difficulty list.
        click(R.id.start);
        assertEquals("Stop", ((TextView) view(R.id.start)).getText().toString());
        idleFor(millis);
        click(R.id.start);
        ((AlertDialog) dialog()).getListView().performItemClick(null, answer, answer);
        idle();
    }

    @Test
    public void holdsAreStoredByModeRaiseTheBestAndFeedTheInsights() {
        launch();
        click(R.id.card2);
        // Frames no longer move the clock on, so a hold lasts exactly as long as the test waits.
        ShadowChoreographer.setPaused(true);
        // With frames paused, the 25300 ms wait becomes a 25.3 s hold. The best is stored in
        // milliseconds, and answer 1 is stored as "moderate".
        hold(25300, 1);
        assertEquals("25.3 s", ((TextView) view(R.id.hold_timer)).getText().toString());
        assertEquals("25300", prefs().getString("best_breath_hold", null));
        assertEquals("moderate", prefs().getString("hold_difficulty_Ins", null));
        // A shorter hold leaves the best alone, but the difficulty always takes the latest answer.
        hold(10000, 0);
        assertEquals("25300", prefs().getString("best_breath_hold", null));
        assertEquals("hard", prefs().getString("hold_difficulty_Ins", null));
        // The database keeps whole seconds, so 25300 ms becomes "25".
        assertEquals(List.of("25", "10"), new DBHelper(context()).getAllHold("inhale_hold"));

        click(R.id.exhale_hold);
        // Exhale keeps its own best, which starts empty and shows a dash.
        assertEquals("Best: -", ((TextView) view(R.id.hold_best)).getText().toString());
        hold(45000, 2);
        assertEquals("45000", prefs().getString("best_exp", null));
        assertEquals("none", prefs().getString("hold_difficulty_Exp", null));
        assertEquals(List.of("45"), new DBHelper(context()).getAllHold("exhale_hold"));
        click(R.id.CO2_Tolerance);
        hold(21000, 2);
        assertEquals("21000", prefs().getString("best_co2", null));
        assertEquals(List.of("21"), new DBHelper(context()).getAllHold("CO2_Tolerance"));
        // The count covers all four holds across the three modes.
        assertEquals(4, prefs().getInt("holdcount", 0));

        // Frames run normally again so the insights screen can draw.
        ShadowChoreographer.setPaused(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        click(R.id.card4);
        idleFor(100);
        // Entries: inhale hold 2, CO2 2, exhale 3; hard inhale twice 0, exhale none 3, CO2 none 3.
        assertEquals(13f / 7 * 100 / 3, ((Speedometer) view(R.id.speedometer)).getSpeed(), 0.01f);
        // Holds are the only exercise used, so the third slice takes all 100 percent.
        assertEquals(100f, ((PieDataSet) ((PieChart) view(R.id.pieChart)).getData().getDataSet()).getEntryForIndex(2).getValue(), 0.01f);
    }
}
