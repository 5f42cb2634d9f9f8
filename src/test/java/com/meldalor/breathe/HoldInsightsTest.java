/*
 * Tests the breath-hold insights tab against the real database. Hold records go in through
 * DBHelper on fixed days counted from the first day of the current week, so the expected bars and
 * averages do not depend on which weekday the test runs. The test then opens the insights card's
 * second tab and reads the chart and text views back. bars() formats each x value with the chart's
 * own axis formatter, so the result can be compared with label(). The second test writes an
 * old-schema database file before the app's helper touches it.
 */
package com.meldalor.breathe;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class HoldInsightsTest extends AppTest {
    /**
     * Formats dates as yyyy-MM-dd strings for insertData; Locale.US keeps the digits the same
     * whatever the device locale is.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final DBHelper db = new DBHelper(context());

    /** The given day of this week (0 is its first day), shifted by whole weeks. */
    private Date weekDay(int weeks, int days) {
        // Setting DAY_OF_WEEK moves within the current week and keeps the time of day. For
        // example, weekDay(-1, 2) goes back to the week's first day and then adds -7 + 2 = -5
        // days, which is the third day of last week.
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_WEEK, date.getFirstDayOfWeek());
        date.add(Calendar.DATE, weeks * 7 + days);
        return date.getTime();
    }

    private void store(String mode, Date date, int seconds) {
        // Every record gets the same time, and the score is stored as a string of whole seconds.
        db.insertData(mode, day.format(date), "08:00", String.valueOf(seconds));
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The bars as "label=height". */
    private List<String> bars() {
        BarChart chart = view(R.id.breath_hold_chart);
        BarDataSet set = chart.getData().getDataSet();
        List<String> bars = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Heights are cast to int, so any fraction is cut off before the comparison.
            bars.add(chart.getXAxis().getValueFormatter().getFormattedValue(set.getEntryForIndex(i).getX()) + "=" + (int) set.getEntryForIndex(i).getY());
        }
        return bars;
    }

    private String label(Date date) {
        // Uses the default locale for month names, giving labels such as "05 Mar".
        return new SimpleDateFormat("dd MMM").format(date);
    }

    @Test
    public void chartsTheBestHoldPerDayWeekByWeekPerMonthOverTheYearAndPerMode() {
        store("inhale_hold", weekDay(0, 0), 30);
        store("inhale_hold", weekDay(0, 0), 40);
        store("inhale_hold", weekDay(0, 1), 20);
        store("inhale_hold", weekDay(-1, 2), 50);
        store("exhale_hold", weekDay(0, 3), 35);
        // Shares a score with this week's best inhale day, but not its mode or week.
        store("CO2_Tolerance", weekDay(-1, 0), 20);
        // Seeded inhale days: this week's day 0 has 30 and 40, its day 1 has 20, and last week's
        // day 2 has 50. Exhale has 35 on day 3.
        launch();
        click(R.id.card4);
        ((TabLayout) view(R.id.tab_layout)).getTabAt(1).select();
        // Selecting tab index 1 needs an idle pass before its views hold data.
        idle();

        // Only the inhale mode is charted at first, one bar per day at that day's best, so day 0
        // shows 40 and not 30.
        assertEquals(List.of(label(weekDay(0, 0)) + "=40", label(weekDay(0, 1)) + "=20"), bars());
        assertEquals("Average: 30.0 s", text(R.id.average));
        // The four inhale rows give 30 + 40 + 20 + 50 = 140, and 140 / 4 = 35.0. Day bests (40,
        // 20, 50) would give 36.7 instead.
        assertEquals("All-time average: 35.0 s", text(R.id.averagehold));
        assertEquals("All-time best: 50 s", text(R.id.maxhold));
        // The three zones add up to the mode's all-time best: 50 splits into red 20, yellow 30 and
        // green 0.
        assertEquals(20, ((ProgressBar) view(R.id.red_zone)).getProgress());
        assertEquals(30, ((ProgressBar) view(R.id.yellow_zone)).getProgress());
        assertEquals(0, ((ProgressBar) view(R.id.green_zone)).getProgress());
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy");
        assertEquals(shown.format(weekDay(0, 0)) + " - " + shown.format(weekDay(0, 6)), text(R.id.date_range));

        click(R.id.backward);
        // Last week shows only the inhale 50; the CO2 row on that week's first day is left out.
        assertEquals(List.of(label(weekDay(-1, 2)) + "=50"), bars());
        assertEquals("Average: 50.0 s", text(R.id.average));
        // Two steps forward from last week land on next week, which has no rows, so there are no
        // bars and the average is a dash.
        click(R.id.forward);
        click(R.id.forward);
        assertEquals(List.of(), bars());
        assertEquals("Average: -", text(R.id.average));
        click(R.id.reset);
        assertEquals(2, bars().size());

        click(R.id.yearly);
        // One bar per month of this year, at the month's best.
        TreeMap<String, Integer> months = new TreeMap<>();
        // The expected heights are built from the inhale day bests. Rows that fall in another year
        // are dropped, which happens near New Year. The TreeMap's yyyy-MM keys sort in month
        // order, the order the chart is compared in.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int[][] rows = {{0, 0, 40}, {0, 1, 20}, {-1, 2, 50}};
        for (int[] row : rows) {
            Calendar date = Calendar.getInstance();
            date.setTime(weekDay(row[0], row[1]));
            if (date.get(Calendar.YEAR) == year) {
                months.merge(new SimpleDateFormat("yyyy-MM").format(date.getTime()), row[2], Math::max);
            }
        }
        List<String> heights = new ArrayList<>();
        // Only heights are compared, because month labels are not rebuilt here.
        for (String bar : bars()) {
            heights.add(bar.substring(bar.indexOf('=') + 1));
        }
        assertEquals(months.values().stream().map(String::valueOf).toList(), heights);

        click(R.id.weekly);
        click(R.id.exhale_hold);
        // Exhale's single 35 s hold splits into red 20 and yellow 15, the same 20 s red cap as for
        // inhale.
        assertEquals(List.of(label(weekDay(0, 3)) + "=35"), bars());
        assertEquals(20, ((ProgressBar) view(R.id.red_zone)).getProgress());
        assertEquals(15, ((ProgressBar) view(R.id.yellow_zone)).getProgress());
    }

    @Test
    public void aDatabaseFromAnOlderVersionThatHasTheModeColumnOpens() {
        // A fresh test context may not have a databases directory yet, and openOrCreateDatabase
        // needs it to exist.
        context().getDatabasePath(DBHelper.DATABASE_NAME).getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context().getDatabasePath(DBHelper.DATABASE_NAME), null);
        // Builds the table with all-text columns, including mode, at version 11. DBHelper has to
        // open this file as it finds it.
        old.execSQL("create table stats (id integer , date text,time text,score text, mode text)");
        old.setVersion(11);
        old.close();
        store("inhale_hold", weekDay(0, 0), 30);
        // The assertion holds only if the insert and the mode query both work on the old table.
        assertEquals(List.of("30"), db.getAllHold("inhale_hold"));
    }
}
