package com.meldalor.breathe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.common.collect.Multimap;
import com.meldalor.breathe.databinding.FragmentChartInsightsBinding;
import com.meldalor.breathe.helperclasses.DateValueFormatter;
import com.meldalor.breathe.helperclasses.MyXAxisValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Breath hold history for one test at a time: a bar of the best hold per day (per month over a
 * year), the period's average, the all-time average and best, and where the best lies in the
 * red, yellow and green zones.
 */
public class HoldInsights extends Fragment {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    FragmentChartInsightsBinding binding;
    DBHelper mydb;
    // The radio ids are the mode strings that breathHold stores.
    String mode = "inhale_hold";
    // The Calendar field that one period spans: WEEK_OF_YEAR, MONTH or YEAR.
    int period = Calendar.WEEK_OF_YEAR;
    Calendar reference = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChartInsightsBinding.inflate(inflater, container, false);
        mydb = new DBHelper(getContext());
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            mode = getResources().getResourceEntryName(checkedId);
            show();
        });
        binding.weekly.setOnClickListener(v -> setPeriod(Calendar.WEEK_OF_YEAR));
        binding.monthly.setOnClickListener(v -> setPeriod(Calendar.MONTH));
        binding.yearly.setOnClickListener(v -> setPeriod(Calendar.YEAR));
        binding.backward.setOnClickListener(v -> {
            reference.add(period, -1);
            show();
        });
        binding.forward.setOnClickListener(v -> {
            reference.add(period, 1);
            show();
        });
        binding.reset.setOnClickListener(v -> {
            reference = Calendar.getInstance();
            show();
        });
        // Checking the first test sets the mode and shows it, also when the view is rebuilt.
        binding.radioGroup.check(R.id.inhale_hold);
        return binding.getRoot();
    }

    private void setPeriod(int field) {
        period = field;
        show();
    }

    private void show() {
        Calendar start = (Calendar) reference.clone();
        if (period == Calendar.WEEK_OF_YEAR) {
            start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
        } else if (period == Calendar.MONTH) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            start.set(Calendar.DAY_OF_YEAR, 1);
        }
        Calendar end = (Calendar) start.clone();
        end.add(period, 1);
        end.add(Calendar.DATE, -1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String from = day.format(start.getTime());
        String to = day.format(end.getTime());
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        binding.dateRange.setText(shown.format(start.getTime()) + " - " + shown.format(end.getTime()));

        // Bars stand at noon of their day, in seconds for MyXAxisValueFormatter and in
        // milliseconds for DateValueFormatter.
        boolean yearly = period == Calendar.YEAR;
        Multimap<String, String> best = yearly ? mydb.getMaxScoreYear(mode, from, to) : mydb.getBreathHold_Date(mode, from, to);
        float unit = yearly ? 1f : 1000f;
        List<BarEntry> bars = new ArrayList<>();
        for (Map.Entry<String, String> entry : best.entries()) {
            try {
                bars.add(new BarEntry((day.parse(entry.getValue()).getTime() + DAY / 2) / unit, Float.parseFloat(entry.getKey())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        bars.sort((a, b) -> Float.compare(a.getX(), b.getX()));
        BarData data = new BarData(new BarDataSet(bars, mode));
        data.setBarWidth((yearly ? 20 * DAY : DAY * 4 / 5) / unit);
        binding.breathHoldChart.getXAxis().setValueFormatter(yearly ? new DateValueFormatter() : new MyXAxisValueFormatter());
        binding.breathHoldChart.setData(data);
        binding.breathHoldChart.invalidate();

        String average = mydb.getBreathHold_DateAvg(mode, from, to);
        binding.average.setText(average == null || average.isEmpty() ? "Average: -"
                : String.format(Locale.getDefault(), "Average: %.1f s", Float.parseFloat(average)));

        ArrayList<String> all = mydb.getAllHold(mode);
        float max = 0, sum = 0;
        for (String score : all) {
            float seconds = Float.parseFloat(score);
            max = Math.max(max, seconds);
            sum += seconds;
        }
        binding.averagehold.setText(all.isEmpty() ? "All-time average: -"
                : String.format(Locale.getDefault(), "All-time average: %.1f s", sum / all.size()));
        binding.maxhold.setText(all.isEmpty() ? "All-time best: -" : String.format(Locale.getDefault(), "All-time best: %.0f s", max));

        // The bands GeneralInsights scores the best holds by: up to 20 s red, then yellow up to
        // 59 s for inhale holds and 39 s for the others, green above.
        int yellowEnd = mode.equals("inhale_hold") ? 59 : 39;
        fillZone(binding.redZone, max, 0, 20);
        fillZone(binding.yellowZone, max, 20, yellowEnd);
        fillZone(binding.greenZone, max, yellowEnd, 2 * yellowEnd);
    }

    private static void fillZone(ProgressBar zone, float seconds, int from, int to) {
        zone.setMax(to - from);
        zone.setProgress((int) Math.max(0, Math.min(seconds, to) - from));
    }
}
