/*
 * Builds an insights screen from stored results: text lines for the last two quiz scores and total
 * breaths, a 0–100 gauge, and a pie chart of how often each exercise was used. Each quiz score,
 * best hold time, difficulty answer and exercise state read from preferences is turned into point
 * entries in one list. The points are averaged and scaled to drive the gauge. The pie chart is
 * built only after getEntries has filled pieEntries from the usage counters. Everything is read
 * once in onCreateView, so new results appear only when the view is created again.
 */
package com.meldalor.breathe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.anastr.speedviewlib.Speedometer;
import com.github.anastr.speedviewlib.components.Section;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

public class GeneralInsights extends Fragment {
    /**
     * Bound in onCreateView and only used during that call.
     */
    TextView totalbreaths, last_nijmegen, last_BRTest;
    SharedPreferences sharedpreferences;
    Speedometer speedometer;
    PieChart pieChart;
    /**
     * Filled by getEntries and wrapped by pieDataSet, so getEntries must run before pieDataSet is
     * built.
     */
    ArrayList<PieEntry> pieEntries;
    PieDataSet pieDataSet;
    PieData pieData;

    public GeneralInsights() {}

    /**
     * Inflates the layout, scores the stored results and sets up the gauge and pie chart. Every
     * preference value is parsed here, so a non-numeric score or time string would throw while the
     * view is being built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_insights, container, false);
        totalbreaths = view.findViewById(R.id.totalbreaths);
        last_nijmegen = view.findViewById(R.id.last_nijmegen);
        last_BRTest = view.findViewById(R.id.last_BRTest);
        speedometer = view.findViewById(R.id.speedometer);
        // Two stores are read: the default shared preferences hold totals, best times and
        // difficulty answers, and the activity's private preferences hold the quiz scores.
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences prefs_history = this.getActivity().getPreferences(Context.MODE_PRIVATE);
        // Point entries, each from -3 to 3, where 3 is the best. A result can add zero, one or two
        // entries, so some results carry double weight.
        ArrayList<Integer> scores = new ArrayList<Integer>();

        // "-1" means no stored score. It fails every range below, so it adds no points and the
        // line later shows a dash.
        String score_nijmegen = prefs_history.getString("quiz_score", "-1");
        String text = "";
        String set = "";
        // 0–23 gives 3 points, 24–34 gives 1 and above 34 gives 0. For example, a stored "30"
        // falls in the middle band and adds 1.
        if (Integer.parseInt(score_nijmegen) <= 23 && Integer.parseInt(score_nijmegen) >= 0) {
            set = "<font color=#0ece9d><b>";
            text = getString(R.string.previous_nijmegen) + " " + set + score_nijmegen + "</b>";
            scores.add(3);
        }

        else if (Integer.parseInt(score_nijmegen) > 23 && Integer.parseInt(score_nijmegen) <= 34) {
            set = "<font color=#ffcc00><b>";
            text = getString(R.string.previous_nijmegen) + " " + set + score_nijmegen + "</b>";
            scores.add(1);
        }
        else if (Integer.parseInt(score_nijmegen) > 34) {
            set = "<font color=#e53935><b>";
            text = getString(R.string.previous_nijmegen) + " " + set + score_nijmegen + "</b>";
            scores.add(0);
        }

        String set_br = "";
        // Same scheme with bands 0–11, 12–20 and above 20. Unlike the Nijmegen line, no space is
        // put before the colored score.
        String score_BrTest =  prefs_history.getString("quiz_score_BP", "-1");
        String text_br = "";
        if ( Integer.parseInt( score_BrTest) <= 11 && Integer.parseInt( score_BrTest) >= 0 ){
            set_br = "<font color=#0ece9d><b>";
            text_br = getString(R.string.previous_breathing_pattern_test) + set_br + score_BrTest +"</b>";
            scores.add(3);
        }

        else if ( Integer.parseInt( score_BrTest) > 11 && Integer.parseInt( score_BrTest) <= 20){
            set_br = "<font color=#ffcc00><b>";
            text_br = getString(R.string.previous_breathing_pattern_test) + set_br + score_BrTest +"</b>";
            scores.add(1);
        }

        else if( Integer.parseInt( score_BrTest) > 20){
            set_br = "<font color=#e53935><b>";
            text_br = getString(R.string.previous_breathing_pattern_test) + set_br + score_BrTest +"</b>";
            scores.add(0);
        }


        // Stored as a string. The default "0" is shown as a dash and not as a bold zero.
        String breaths = sharedpreferences.getString("total_breaths", "0");

        if (breaths.equals("0")){
            totalbreaths.setText("Total breaths: " + "-");
        }
        else {
            breaths = "Total breaths: " + "<b>" + breaths + "</b>";
            totalbreaths.setText(Html.fromHtml(breaths, Html.FROM_HTML_MODE_LEGACY));
        }
        if (Integer.parseInt(score_nijmegen)==-1){
            last_nijmegen.setText("Previous Nijmegen test score: " + "-");
        }
        else {
            last_nijmegen.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        }
        if (Integer.parseInt(score_BrTest)==-1){
            last_BRTest.setText("Previous Breathing Pattern test score: " + "-");
        }
        else {
            last_BRTest.setText(Html.fromHtml(text_br, Html.FROM_HTML_MODE_LEGACY));
        }

        // Read once, so the click handlers below keep this value until the view is rebuilt.
        int vibrationEnabled = sharedpreferences.getInt("vibration",1);
        float score = 0.0f;
        // Stored in milliseconds and cut to whole seconds by long division. Exactly one entry is
        // always added, even with no data: "0" gives 0 s and adds -3, and "45000" gives 45 s and
        // adds 2.
        long best_hold = Long.parseLong(sharedpreferences.getString("best_breath_hold","0")) / 1000;
        if ( best_hold <= 20 ) {
            scores.add(-3);
        }
        else if ( best_hold <= 59){
            scores.add(2);
        }
        else if ( best_hold > 59){
            scores.add(3);
        }
        // Same millisecond-to-second step. A missing value counts as 0 s and adds 0 points, while
        // above 39 s adds 3.
        long co2 = Long.parseLong(sharedpreferences.getString("best_co2", "0")) / 1000;
        if (co2 <= 20 ) {
            scores.add(0);
        }
        else if ( co2 <= 39){
            scores.add(2);
        }
        else if ( co2 > 39){
            scores.add(3);
        }
        // Same bands as the CO2 value: up to 20 s gives 0, up to 39 s gives 2 and above 39 s gives
        // 3.
        long exp = Long.parseLong(sharedpreferences.getString("best_exp", "0")) / 1000;
        if (exp <= 20 ) {
            scores.add(0);
        }
        else if ( exp <=39){
            scores.add(2);
        }
        else if ( exp > 39){
            scores.add(3);
        }
        // The default "no data" matches no case in the switches below, so unanswered questions add
        // no entries.
        String diff_result = sharedpreferences.getString("hold_difficulty_Ins", "no data");
        String diff_result_ex = sharedpreferences.getString("hold_difficulty_Exp", "no data");
        String diff_result_co2 = sharedpreferences.getString("hold_difficulty_CO2", "no data");
        // "hard" adds two entries, which pulls the average down harder than one entry would. Any
        // other value, including an unknown spelling, adds nothing.
        switch (diff_result){
            case "hard":
                scores.add(0);
                scores.add(0);
                break;
            case "moderate":
                scores.add(1);
                break;
            case "none":
                scores.add(3);
                break;
        }
        switch (diff_result_ex){
            case "hard":
                scores.add(1);
                scores.add(1);
                break;
            case "moderate":
                scores.add(2);
                break;
            case "none":
                scores.add(3);
                break;
        }
        switch (diff_result_co2){
            case "hard":
                scores.add(0);
                scores.add(0);
                break;
            case "moderate":
                scores.add(1);
                break;
            case "none":
                scores.add(3);
                break;
        }


        // Exercise states. "none" adds 3, and "holding" or "exhaling" add two negative entries.
        // Any other value, including the "no data" default, is skipped.
        String timerStateFourCount = sharedpreferences.getString("difficulty_fourcount", "no data");
        String timerStateFourSixCount = sharedpreferences.getString("difficulty_FourSixCount", "no data");
        String timerStateBoxCount = sharedpreferences.getString("difficulty_boxcount", "no data");
        String timerStateResonantCount = sharedpreferences.getString("difficulty_resonantcount", "no data");

        // The four-count exercise's double entry is -2 each. The other three exercises use -3.
        switch (timerStateFourCount) {
            case "none":
                scores.add(3);
                break;
            case "holding":
            case "exhaling":
                scores.add(-2);
                scores.add(-2);
                break;
        }
        switch (timerStateFourSixCount) {
            case "none":
                scores.add(3);
                break;
            case "holding":
            case "exhaling":
                scores.add(-3);
                scores.add(-3);
                break;
        }
        switch (timerStateBoxCount) {
            case "none":
                scores.add(3);
                break;
            case "holding":
            case "exhaling":
                scores.add(-3);
                scores.add(-3);
                break;
        }
        switch (timerStateResonantCount) {
            case "none":
                scores.add(3);
                break;
            case "holding":
            case "exhaling":
                scores.add(-3);
                scores.add(-3);
                break;
        }
        // The average is scaled so 3 maps to 100. For example, entries 3, -3, 0, 0 sum to 0, so
        // the score is 0. Entries 3, 1, 2 sum to 6, average 2, so the score is about 66.7. A
        // negative average gives a score below 0.
        int total = 0;
        for( int i = 0 ; i < scores.size(); i++) {
            total += scores.get(i);
        }
        // Average score (best is 3) scaled to the 0-100 range of the meter
        score = (float) total / scores.size() * (100f / 3);

        // Section bounds are fractions of the gauge range, splitting it into low, middle and high
        // thirds.
        speedometer.clearSections();
        speedometer.addSections(new Section(0f, .333f, Color.parseColor("#e53935")), new Section(.333f, .666f, Color.parseColor("#fdd835")),
                new Section(.666f, 1f, Color.parseColor("#43a047")));

        speedometer.setSpeedometerWidth(70);
        speedometer.setUnit("Breathe-O-Meter");

        // With an empty list the float division gives NaN, so the gauge is sent to 100 instead.
        if (scores.size() == 0) {
            speedometer.speedTo(100);
        }
        else {
            speedometer.speedTo(score);
        }

        // A tap shows a dialog explaining the gauge, after an optional short vibration.
        speedometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( vibrationEnabled == 1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(15,VibrationEffect.DEFAULT_AMPLITUDE));
                }

                // getContext() is null once the fragment is detached, and then no dialog is built.
                if (getContext() != null) {
                    final AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getContext());
                    builder.setTitle("Breathe-O-Meter");
                    builder.setMessage("Breathe-O-Meter estimates your current lung health based on your performance across various modules of this app. For the most accurate results, it is recommended to practice the multiple breath holding tests, breathing exercises, and undergo the self assessments regularly.\n\nThe accuracy of Breathe-O-Meter will increase the more you use this app.");
                    builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if ( vibrationEnabled==1) {
                                Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                            }
                            // cancel() closes the dialog the same way Back would.
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
            }
        });

        pieChart = view.findViewById(R.id.pieChart);
        pieChart.setHoleColor(Color.parseColor("#00FFFFFF"));
        // Must come before the PieDataSet is built, because it replaces pieEntries with a new
        // list.
        getEntries();
        pieDataSet = new PieDataSet(pieEntries, "");
        pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieDataSet.setSliceSpace(2f);
        pieChart.setDrawEntryLabels(false);
        pieChart.getLegend().setWordWrapEnabled(true);
        pieDataSet.setValueTextSize(10f);
        // Resource ids are passed with the context, so the chart library resolves them to colors.
        // The entries take these colors in order.
        pieDataSet.setColors(new int[]{R.color.pie_chart_1,R.color.pie_chart_2, R.color.pie_chart_3,
                R.color.pie_chart_4,R.color.pie_chart_5, R.color.pie_chart_6, R.color.pie_chart_7,
                R.color.pie_chart_8, R.color.pie_chart_9, R.color.pie_chart_10}, getContext());
        // This later call overrides the spacing set before, so slices end up 5 apart.
        pieDataSet.setSliceSpace(5f);

        pieChart.getDescription().setText("  Usage pattern in percentage    ");
        pieChart.getDescription().setTextColor(Color.WHITE);
        // Tells the chart its data changed and redraws it, now that the data and styling are set.
        pieChart.notifyDataSetChanged();
        pieChart.invalidate();
        // Only the night-mode bits of uiMode are compared. An undefined mode matches neither case
        // and keeps the legend's default text color.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                pieChart.getLegend().setTextColor(Color.WHITE);
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                pieChart.getLegend().setTextColor(Color.BLACK);
                break;

        }

        return view;
    }

    /**
     * Fills pieEntries with each exercise's share of the summed usage counts, in percent. Example:
     * counts 2, 1, 1, 0, 0 give 50, 25, 25, 0, 0. With no usage yet every share is 0.
     */
    private void getEntries() {
        pieEntries = new ArrayList<>();
        // The counts are stored as ints but held as floats, so the percentages below use float
        // division and do not truncate to 0.
        float resonantCount = sharedpreferences.getInt( "resonantcount",0);
        float fourCount = sharedpreferences.getInt("fourcount",0);
        float holdCount = sharedpreferences.getInt("holdcount",0);
        float boxCount = sharedpreferences.getInt("boxcount",0);
        float fourSixCount = sharedpreferences.getInt("FourSixCount",0);
        float total = resonantCount + fourCount + holdCount + boxCount + fourSixCount;
        // Replacing a zero total with 1 avoids 0/0, so each share is 0 and not NaN.
        if (total == 0) total = 1;
        pieEntries.add(new PieEntry(( resonantCount / total)*100, "Equal Breathing"));
        pieEntries.add(new PieEntry(( fourCount / total)*100, "4-7-8 Breathing"));
        pieEntries.add(new PieEntry(( holdCount / total)*100, "Breath Hold Time"));
        pieEntries.add(new PieEntry(( boxCount / total)*100, "Box Breathing"));
        pieEntries.add(new PieEntry(( fourSixCount / total)*100, "4-6 Breathing"));

    }
}
