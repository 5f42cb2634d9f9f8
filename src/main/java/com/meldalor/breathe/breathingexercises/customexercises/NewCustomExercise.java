/*
 * A screen where the user builds a breathing exercise from inhale, exhale and two hold durations
 * plus a cycle count, then saves it through DBHelper. onCreateView fills the pickers, either from
 * defaults or from string arguments passed in for an existing exercise, and wires every control.
 * Each picker listener recomputes the "N cycles equate to M minutes" label from all four durations
 * and the shared cycles field. Chips apply fixed duration presets. Saving inserts a row, shows a
 * non-cancelable dialog, then pops the back stack after two seconds.
 */
package com.meldalor.breathe.breathingexercises.customexercises;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.meldalor.breathe.DBHelper;
import com.meldalor.breathe.R;

/**
 * Fragment whose state lives in its fields. They are filled in onCreateView and then read and
 * written by the listeners it registers there.
 */
public class NewCustomExercise extends Fragment {
    Chip chip1, chip2, chip3, chip4, chip5;
    TextInputEditText textInputEditText;
    TextInputLayout textInputLayout;
    TextView cycles_to_minutes,header;
    NumberPicker inhale_picker, exhale_picker, hold_picker_1, hold_picker_2, cycle_count_picker;
    /**
     * Listeners keep these in step with the pickers, but save reads the four duration pickers
     * directly. cycles is the only one save uses. vibrationEnabled is 1 when haptic feedback
     * should play.
     */
    int in_count,exhale_count,hold_count_1,hold_count_2,cycles,vibrationEnabled;
    SharedPreferences sharedPreferences;
    ScrollView scrollView;
    /**
     * Created by showDialog and cancelled by the delayed runnable in the save handler.
     */
    Dialog dialog;
    private DBHelper mydb;
    FloatingActionButton save;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v= inflater.inflate(R.layout.fragment_new_custom_exercise,container,false);
        scrollView=v.findViewById(R.id.custom_scroll_view);

        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getContext());

        // getInt throws ClassCastException if "vibration" was stored under another type. The empty
        // catch then leaves vibrationEnabled at its field default of 0, so vibration stays off.
        try {
            vibrationEnabled=sharedPreferences.getInt("vibration",1);

        }catch (Exception e){

        }

        cycles_to_minutes=v.findViewById(R.id.cycle_minutes_TV);
        textInputEditText=v.findViewById(R.id.exerciseName_ET);
        textInputLayout=v.findViewById(R.id.exerciseName_TF);
        mydb = new DBHelper(getContext());
        inhale_picker=v.findViewById(R.id.inhalePicker);
        exhale_picker=v.findViewById(R.id.exhalePicker);
        hold_picker_1=v.findViewById(R.id.holdPickerOne);
        hold_picker_2=v.findViewById(R.id.holdPickerTwo);
        cycle_count_picker=v.findViewById(R.id.cycle_count);

        // Inhale and exhale run from 1 to 60 seconds, the holds from 0 to 60, and cycles from 1 to
        // 120. The longest cycle is therefore 240 s, and the label can reach 120 × 240 / 60 = 480
        // minutes.
        inhale_picker.setMaxValue(60);
        inhale_picker.setMinValue(1);
        exhale_picker.setMaxValue(60);
        exhale_picker.setMinValue(1);
        hold_picker_1.setMinValue(0);
        hold_picker_1.setMaxValue(60);
        hold_picker_2.setMinValue(0);
        hold_picker_2.setMaxValue(60);
        cycle_count_picker.setMinValue(1);
        cycle_count_picker.setMaxValue(120);
        // Default cycle count. It is kept unless the arguments below supply one.
        cycle_count_picker.setValue(5);

        chip1=v.findViewById(R.id.chip);
        chip2=v.findViewById(R.id.chip2);
        chip3=v.findViewById(R.id.chip3);
        chip4=v.findViewById(R.id.chip4);
        chip5=v.findViewById(R.id.chip5);

        header=v.findViewById(R.id.new_exercise_header);

        save=v.findViewById(R.id.fab_newExercise);


        // Edit mode. All five numbers are parsed before any picker is touched, so missing
        // arguments, a null bundle or a non-numeric string abort the block and leave the defaults
        // in place. A null name throws only after the pickers have been set.
        try {
            Bundle args = getArguments();
            in_count = Integer.parseInt(args.getString("in_dur"));
            exhale_count = Integer.parseInt(args.getString("exhale_dur"));
            hold_count_1 = Integer.parseInt(args.getString("hold_dur_1"));
            hold_count_2 = Integer.parseInt(args.getString("hold_dur_2"));
            cycles = Integer.parseInt(args.getString("cycles_dur"));
            String name = args.getString("name");

            cycle_count_picker.setValue(cycles);
            inhale_picker.setValue(in_count);
            exhale_picker.setValue(exhale_count);
            hold_picker_1.setValue(hold_count_1);
            hold_picker_2.setValue(hold_count_2);
            textInputEditText.setText(name);
            // A non-empty name switches the header to edit wording. The save handler still calls
            // insertData_exercises.
            if(!name.isEmpty()){
                header.setText("Edit Exercise");
            }
        }catch (Exception e){

        }



        // Save handler. It vibrates if enabled, rejects an empty name with a toast, and otherwise
        // writes the row and schedules the screen to close.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vibrationEnabled==1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // Only an exactly empty string is rejected, so a name of spaces is accepted.
                if(textInputEditText.getText().toString().equals("")) {

                    Toast.makeText(getContext(),getString(R.string.NewCustomExercise_EnterName),Toast.LENGTH_SHORT).show();
                }else {
                    // Every value is passed as a decimal string. cycles comes from the field,
                    // which the initial read below and the cycle picker listener keep equal to the
                    // picker.
                    boolean result = mydb.insertData_exercises(textInputEditText.getText().toString(), "" + inhale_picker.getValue(), "" + exhale_picker.getValue(), "" + hold_picker_1.getValue(), "" + hold_picker_2.getValue(), ""+cycles);
                    // When the insert reports false, nothing is shown and the fragment stays open.
                    if(result) {
                        showDialog();
                        // Handler() binds to the current thread's looper, here the UI thread.
                        // After 2000 ms it pops this fragment off the back stack and then closes
                        // the dialog opened just before.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getFragmentManager().popBackStack();
                                dialog.cancel();
                            }
                        }, 2000);
                    }
                }
            }
        });
         // Done on the keyboard drops focus from the name field. Returning false leaves the action
         // unconsumed, so the editor's default handling still runs.
         textInputEditText.setOnEditorActionListener((v1, actionId, event) -> {
            if(actionId== EditorInfo.IME_ACTION_DONE){
                textInputEditText.clearFocus();
            }
            return false;
        });

        // Initial label. The four durations are summed into seconds per cycle.
        float duration=inhale_picker.getValue()+exhale_picker.getValue()+hold_picker_1.getValue()+hold_picker_2.getValue();
        // Reads the starting count, 5 or the loaded value, into the field. Without this, cycles
        // would stay 0 and save would store 0 unless the cycle picker were moved.
        cycles=cycle_count_picker.getValue();
        // Exactly 1 selects the singular wording resources, and every other count uses the plural
        // ones. For example, inhale 3, hold 2, exhale 6, hold 2 gives 13 s; with 5 cycles that is
        // 65 / 60 = 1.0833, shown as "1.08" with the locale's decimal separator.
        if(cycles==1){
            cycles_to_minutes.setText(cycles+" "+getString(R.string.cycle)+" "+getString(R.string.equates_to)+" "+String.format("%.2f",cycles*duration/60)+" "+getString(R.string.minutes)+".");
        }
        else {
            cycles_to_minutes.setText(cycles + " " + getString(R.string.cycles) + " " + getString(R.string.equate_to) + " " + String.format("%.2f", cycles * duration / 60) + " " + getString(R.string.minutes)+".");
        }

        // Each chip vibrates if enabled and then sets all four duration pickers to a fixed preset.
        // The cycle count is left as it is.
        chip1.setOnClickListener(view -> {
            if(vibrationEnabled==1) {
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
            }
            // Preset of 3 s inhale, 6 s first hold, 7 s exhale and no second hold.
            inhale_picker.setValue(3);
            hold_picker_1.setValue(6);
            exhale_picker.setValue(7);
            hold_picker_2.setValue(0);
        });
        chip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vibrationEnabled==1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // Preset of 4 s inhale, 8 s exhale and both holds at 0.
                inhale_picker.setValue(4);
                hold_picker_1.setValue(0);
                exhale_picker.setValue(8);
                hold_picker_2.setValue(0);
            }
        });

        chip3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vibrationEnabled==1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // Preset of 3 s inhale, 6 s exhale and 2 s for each hold.
                inhale_picker.setValue(3);
                hold_picker_1.setValue(2);
                exhale_picker.setValue(6);
                hold_picker_2.setValue(2);
            }
        });

        chip4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vibrationEnabled==1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // Preset of 4 s inhale, 6 s exhale and 5 s for each hold.
                inhale_picker.setValue(4);
                hold_picker_1.setValue(5);
                exhale_picker.setValue(6);
                hold_picker_2.setValue(5);
            }
        });

        chip5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vibrationEnabled==1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // Preset of 4 s inhale, 4 s first hold, 6 s exhale and 2 s second hold.
                inhale_picker.setValue(4);
                hold_picker_1.setValue(4);
                exhale_picker.setValue(6);
                hold_picker_2.setValue(2);
            }
        });


        // Each of the five picker listeners gives a 10 ms tick when vibration is on, copies its
        // picker into the matching field, and rebuilds the label from the current values of all
        // four duration pickers and the cycles field.
        inhale_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                if(vibrationEnabled==1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                in_count = inhale_picker.getValue();
                // Summed as a double here and as a float in the other listeners. With integer
                // inputs of at most 240 both give the same two-decimal text.
                double total = inhale_picker.getValue() + exhale_picker.getValue() + hold_picker_1.getValue() + hold_picker_2.getValue();
                if (cycles == 1) {
                    cycles_to_minutes.setText(cycles + " " + getString(R.string.cycle) + " " + getString(R.string.equates_to) + " " + String.format("%.2f", cycles * total / 60) + " " + getString(R.string.minutes)+".");
                } else {
                    cycles_to_minutes.setText(cycles + " " + getString(R.string.cycles) + " " + getString(R.string.equate_to) + " " + String.format("%.2f", cycles * total / 60) + " " + getString(R.string.minutes)+".");
                }

            }
        });

        exhale_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                if(vibrationEnabled==1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                exhale_count=exhale_picker.getValue();
                float duration=inhale_picker.getValue()+exhale_picker.getValue()+hold_picker_1.getValue()+hold_picker_2.getValue();
                if(cycles==1){
                    cycles_to_minutes.setText(cycles+" "+getString(R.string.cycle)+" "+getString(R.string.equates_to)+" "+ String.format("%.2f",(cycles*duration/60))+" "+getString(R.string.minutes)+".");
                }
                else {
                    cycles_to_minutes.setText(cycles + " " + getString(R.string.cycles) + " " + getString(R.string.equate_to) + " " + String.format("%.2f", cycles * duration / 60) + " " + getString(R.string.minutes)+".");
                }

            }
        });

        hold_picker_1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                if(vibrationEnabled==1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                hold_count_1=hold_picker_1.getValue();
                float duration=inhale_picker.getValue()+exhale_picker.getValue()+hold_picker_1.getValue()+hold_picker_2.getValue();
                if(cycles==1){
                    cycles_to_minutes.setText(cycles+" "+getString(R.string.cycle)+" "+getString(R.string.equates_to)+" "+ String.format("%.2f",cycles*duration/60)+" "+getString(R.string.minutes)+".");
                }
                else {
                    cycles_to_minutes.setText(cycles + " " + getString(R.string.cycles) + " " + getString(R.string.equate_to) + " " + String.format("%.2f", cycles * duration / 60) + " " + getString(R.string.minutes)+".");
                }
            }
        });

        hold_picker_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                if(vibrationEnabled==1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                hold_count_2=hold_picker_2.getValue();
                float duration=inhale_picker.getValue()+exhale_picker.getValue()+hold_picker_1.getValue()+hold_picker_2.getValue();
                if(cycles==1){
                    cycles_to_minutes.setText(cycles+" "+getString(R.string.cycle)+" "+getString(R.string.equates_to)+" "+ String.format("%.2f",cycles*duration/60)+" "+getString(R.string.minutes)+".");
                }
                else {
                    cycles_to_minutes.setText(cycles + " " + getString(R.string.cycles) + " " + getString(R.string.equate_to) + " " + String.format("%.2f", cycles * duration / 60) + " " + getString(R.string.minutes)+".");
                }
            }
        });

        cycle_count_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                if(vibrationEnabled==1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // cycles is updated before the total is formatted, so the label and any later save
                // use the new count.
                cycles=cycle_count_picker.getValue();
                float duration=inhale_picker.getValue()+exhale_picker.getValue()+hold_picker_1.getValue()+hold_picker_2.getValue();
                if(cycles==1){
                    cycles_to_minutes.setText(cycles+" "+getString(R.string.cycle)+" "+getString(R.string.equates_to)+" "+ String.format("%.2f",cycles*duration/60)+" "+getString(R.string.minutes)+".");
                }
                else {
                    cycles_to_minutes.setText(cycles + " " + getString(R.string.cycles) + " " + getString(R.string.equate_to) + " " + String.format("%.2f", cycles * duration / 60) + " " + getString(R.string.minutes)+".");
                }
            }
        });


        return v;
    }
    /**
     * Shows the success dialog and stores it in the field so the delayed runnable can cancel it.
     */
    private void showDialog() {
        dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.heart_anim);
        dialog.setTitle("Generating PDF...");
        // Non-cancelable, so back presses and outside taps do not dismiss it. Only the runnable's
        // cancel closes it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
