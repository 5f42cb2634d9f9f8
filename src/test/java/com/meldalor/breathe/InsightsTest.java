/*
 * Tests the general insights tab. Stored quiz scores, breath totals, best holds, difficulty
 * answers and exercise counts show up as text, as a speedometer reading and as pie slices. The
 * second test checks that an empty store gives dashes and zeros.
 */
package com.meldalor.breathe;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.github.anastr.speedviewlib.Speedometer;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;

public class InsightsTest extends AppTest {

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private float speed() {
        return ((Speedometer) view(R.id.speedometer)).getSpeed();
    }

    private float slice(int index) {
        return ((PieDataSet) ((PieChart) view(R.id.pieChart)).getData().getDataSet()).getEntryForIndex(index).getValue();
    }

    @Test
    public void generalTabShowsScoresBreathsTheMeterAverageAndUsage() {
        // Quiz scores are read from a separate "MainActivity" preferences file, not from prefs().
        context().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
                .putString("quiz_score", "20").putString("quiz_score_BP", "5").commit();
        // Best holds are stored as millisecond strings and usage counts as ints.
        prefs().edit().putString("total_breaths", "42").putString("best_breath_hold", "65000").putString("best_exp", "25000")
                .putString("hold_difficulty_Ins", "hard").putInt("resonantcount", 2).putInt("fourcount", 1).putInt("holdcount", 1).commit();
        launch();
        click(R.id.card4);
        assertEquals("Previous Nijmegen test score: 20", text(R.id.last_nijmegen));
        assertEquals("Previous Breathing Pattern test score: 5", text(R.id.last_BRTest));
        assertEquals("Total breaths: 42", text(R.id.totalbreaths));
        // Entries: Nijmegen 3, pattern test 3, inhale hold 3, CO2 0, exhale 2, hard counted twice as 0.
        assertEquals(11f / 7 * 100 / 3, speed(), 0.01f);
        // The meter above works out to about 52.38. Usage counts of 2, 1 and 1 out of 4 give 50,
        // 25 and 25 percent, and the fourth slice has no stored count, so it is 0.
        assertEquals(50f, slice(0), 0.01f);
        assertEquals(25f, slice(1), 0.01f);
        assertEquals(25f, slice(2), 0.01f);
        assertEquals(0f, slice(3), 0.01f);
    }

    @Test
    public void generalTabWithoutDataShowsDashesAndAnEmptyMeter() {
        launch();
        click(R.id.card4);
        assertEquals("Previous Nijmegen test score: -", text(R.id.last_nijmegen));
        assertEquals("Total breaths: -", text(R.id.totalbreaths));
        // With nothing stored, the meter and the slices read 0.
        assertEquals(0f, speed(), 0f);
        assertEquals(0f, slice(0), 0f);
    }
}
