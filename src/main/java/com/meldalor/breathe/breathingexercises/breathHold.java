/*
 * Runs a stopwatch on the main thread. Start records an elapsedRealtime base and posts a runnable
 * that repaints the time and ring every 100 ms; Stop measures the hold, cancels the runnable and
 * saves the result. The checked radio's index picks a row in parallel arrays, so the stats mode,
 * best-time key, difficulty key and instructions all follow one choice. A finished hold writes a
 * DBHelper row, updates preferences, then asks for a difficulty rating stored under the key of the
 * test just timed.
 */
package com.meldalor.breathe.breathingexercises;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.meldalor.breathe.DBHelper;
import com.meldalor.breathe.R;
import com.meldalor.breathe.breathingexercises.customexercises.CustomBreathing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times a breath hold in one of three tests: inhale hold, exhale hold and CO2 tolerance. Each
 * finished hold is stored as a stats row, may raise the test's best time, counts towards
 * "holdcount" and is followed by a question about how hard it was.
 */
public class breathHold extends Fragment {
    // Indexed like the radio buttons: the stats mode, the best time key (ms) and the difficulty key.
    private static final String[] MODES = {"inhale_hold", "exhale_hold", "CO2_Tolerance"};
    /**
     * Best times are kept as millisecond strings, so they are parsed with Long.parseLong and
     * default to "0" when unset.
     */
    private static final String[] BEST_KEYS = {"best_breath_hold", "best_exp", "best_co2"};
    private static final String[] DIFFICULTY_KEYS = {"hold_difficulty_Ins", "hold_difficulty_Exp", "hold_difficulty_CO2"};
    private static final String[] INSTRUCTIONS = {
            "Breathe in fully, press Start and hold your breath. Press Stop when you breathe again.",
            "Breathe out fully, press Start and hold your breath. Press Stop when you breathe again.",
            "Take three deep breaths and breathe in fully. Press Start and breathe out as slowly as you can. Press Stop when your lungs are empty."};
    /**
     * Follows the dialog's item order: Hard, Moderate and Not hard store hard, moderate and none.
     */
    private static final String[] DIFFICULTIES = {"hard", "moderate", "none"};

    SharedPreferences sharedPreferences;
    RadioGroup radioGroup;
    TextView instructions, timerText, bestText;
    CircularProgressIndicator progressbar;
    MaterialButton start;
    /**
     * mode is the checked radio's index into the arrays above; vibrationEnabled is 1 when
     * vibration is on.
     */
    int mode, vibrationEnabled;
    boolean holding;
    long startTime;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 100 ms until removeCallbacks in finishHold or onPause stops it.
     */
    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime(SystemClock.elapsedRealtime() - startTime);
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_breath_hold, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Read once per view, so a change in Settings applies the next time this screen is built.
        vibrationEnabled = sharedPreferences.getInt("vibration", 1);
        radioGroup = view.findViewById(R.id.radioGroup);
        instructions = view.findViewById(R.id.hold_instructions);
        timerText = view.findViewById(R.id.hold_timer);
        bestText = view.findViewById(R.id.hold_best);
        progressbar = view.findViewById(R.id.progressbar);
        start = view.findViewById(R.id.start);

        // -1 means HoldC is unset and keeps the default ring colour. A stored colour passes
        // through the hex string, so only its red, green and blue channels are used.
        int holdColor = sharedPreferences.getInt("HoldC", -1);
        String hex = holdColor == -1 ? "#CF6679" : colorDecToHex(Color.red(holdColor), Color.green(holdColor), Color.blue(holdColor));
        progressbar.getProgressDrawable().setColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_IN);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The index comes from the radio's position in the group, so the radio order must
            // match the arrays.
            mode = group.indexOfChild(group.findViewById(checkedId));
            showMode();
        });
        // Checking the first radio fires the listener, which sets mode and shows that test's
        // instructions and best time.
        radioGroup.check(R.id.inhale_hold);
        start.setOnClickListener(v -> {
            vibrate();
            if (holding) {
                finishHold();
            } else {
                holding = true;
                // elapsedRealtime keeps counting across wall-clock changes, so a time adjustment
                // during a hold does not change its length.
                startTime = SystemClock.elapsedRealtime();
                setControls();
                handler.post(tick);
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        // A hold cut short by leaving the screen is not stored.
        handler.removeCallbacks(tick);
        holding = false;
        setControls();
        super.onPause();
    }

    private void finishHold() {
        // Measured before the ticks stop, so the shown and stored times match the moment Stop was
        // pressed.
        long held = SystemClock.elapsedRealtime() - startTime;
        handler.removeCallbacks(tick);
        holding = false;
        setControls();
        showTime(held);

        Date now = new Date();
        // The row holds whole seconds, truncated: a 45,900 ms hold is stored as 45, while the best
        // time below keeps full milliseconds.
        new DBHelper(getContext()).insertData(MODES[mode], new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now),
                new SimpleDateFormat("HH:mm:ss", Locale.US).format(now), String.valueOf(held / 1000));
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Compared in milliseconds, so 45,900 ms beats a stored 45,200 even though both rows say
        // 45.
        if (held > Long.parseLong(sharedPreferences.getString(BEST_KEYS[mode], "0"))) {
            editor.putString(BEST_KEYS[mode], String.valueOf(held));
        }
        editor.putInt("holdcount", sharedPreferences.getInt("holdcount", 0) + 1);
        editor.apply();
        // apply updates the in-memory preferences at once, so showMode already reads the new best.
        showMode();

        // Copied so the rating goes to the test just timed, even if another radio is picked before
        // the dialog is answered.
        int finishedMode = mode;
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle("How hard was it?")
                .setItems(new String[]{"Hard", "Moderate", "Not hard"}, (dialog, which) ->
                        sharedPreferences.edit().putString(DIFFICULTY_KEYS[finishedMode], DIFFICULTIES[which]).apply())
                .show();
    }

    private void setControls() {
        start.setText(holding ? "Stop" : "Start");
        // Radios are disabled during a hold so the mode, and with it the keys used when saving,
        // cannot change mid-hold.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(!holding);
        }
    }

    private void showMode() {
        instructions.setText(INSTRUCTIONS[mode]);
        long best = Long.parseLong(sharedPreferences.getString(BEST_KEYS[mode], "0"));
        bestText.setText(best == 0 ? "Best: -" : String.format(Locale.getDefault(), "Best: %.1f s", best / 1000f));
    }

    private void showTime(long millis) {
        timerText.setText(String.format(Locale.getDefault(), "%.1f s", millis / 1000f));
        // The ring goes round once a minute.
        progressbar.setProgress((int) (millis / 1000 % 60));
    }

    private void vibrate() {
        if (vibrationEnabled == 1) {
            // A 10 ms pulse at the default strength marks each Start and Stop.
            Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /** Builds "#rrggbb" from channels in the range 0 to 255, as CustomBreathing does. */
    public static String colorDecToHex(int R, int G, int B) {
        return CustomBreathing.colorDecToHex(R, G, B);
    }
}
