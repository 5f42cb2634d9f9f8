/*
 * Runs a questionnaire one question at a time. The "name" argument picks either a 16-item symptom
 * list or an 8-item question list, and each answer is kept as a "0" to "4" string in a map keyed
 * by the question text. The radio group's listener writes the answer for the question at pos. Next
 * and Prev move pos, update the progress bar and re-check a stored answer, which calls that
 * listener again. On the last question, Next sums the map and puts QuizResult in place with the
 * score, maximum score, answers and name, on the back stack so Back returns here.
 */
package com.meldalor.breathe.questionnaires;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meldalor.breathe.R;

import java.util.HashMap;
import java.util.Map;

public class QuizFragment extends Fragment {
    /**
     * Each question text is also the key for its answer in values, so two equal texts in one set
     * would share a single answer.
     */
    String[] symptoms;
    String name;
    TextView symptomTV;
    RadioGroup rg;
    RadioButton zero,one,two,three,four;
    int progress_step;
    /**
     * Kept in step with pos: each move adds or subtracts progress_step. It is set to 0 each time
     * the view is built.
     */
    int step_progress;
    /**
     * Maps question text to the chosen value, "0" to "4".
     */
    HashMap<String,String> values;
    int score = 0;
    /**
     * One more than the number of questions; used for the bar step, the Finish check and the
     * maximum score.
     */
    int symptom_count;
    Button prev,next;
    /**
     * Index of the question on screen. It starts at 0 as a field default and is not reset in
     * onCreateView, so a rebuilt view opens at the same question.
     */
    int pos;
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_quiz,
                container,
                false
        );
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        progressBar.setMax(75);
        zero = view.findViewById(R.id.zero);
        one = view.findViewById(R.id.one);
        two = view.findViewById(R.id.two);
        three = view.findViewById(R.id.three);
        four = view.findViewById(R.id.four);
        // Feedback is on when the stored value is 1, which is also the default when nothing is
        // stored. It is read once per built view.
        final int vibrationEnabled = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("vibration",1);

        prev = view.findViewById(R.id.prev);
        next = view.findViewById(R.id.next);
        symptomTV = view.findViewById(R.id.symptom);
        // The answers outlive the view, like pos, so Back from the result returns to them.
        if (values == null) values = new HashMap<>();
        // Picks the question set by the questionnaire name passed in the arguments
        name = getArguments().getString("name");
        if (name.equals("Nijmegen Questionnaire")) {
            symptoms = new String[]{
                    "Chest pain"
                    , "Feeling tense",
                    "Blurred Vision",
                    "Dizzy spells",
                    "Feeling confused",
                    "Faster/Deeper breathing",
                    "Short of breath",
                    "Tight chest",
                    "Bloated stomach",
                    "Tingling fingers",
                    "Unable to breathe deep",
                    "Stiff fingers/arms",
                    "Tight feeling near mouth",
                    "Cold Hands or feet",
                    "Palpitations",
                    "Feeling anxious"
            };
        }
        else{
            // Any name other than the exact string above selects the 8-question set, shown in 20sp
            // text because these lines are longer.
            symptomTV.setTextSize(20);
            symptoms = new String[]{
                    "Do you regularly sigh / yawn? ",
                    "Do you find yourself taking deep breaths frequently?",
                    "Do you often feel like you're not getting enough air?",
                    "Do you find it difficult to breathe while talking?",
                    "Does you neck / back / shoulders ache frequently?",
                    "Is it harder to breathe in swimming pools?",
                    "Do you catch yourself holding your breath a lot?",
                    "Do you often wake up gasping for air?"

            };
        }
        rg = view.findViewById(R.id.radioGroup);
        // This runs before the listener below is attached, so this clear stores and recolours
        // nothing.
        rg.clearCheck();
        // Listener to store data
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any exception is swallowed and the rest of this call is skipped. The vibration
                // runs first, so a failure there also prevents the answer from being stored.
                try {
                    if (vibrationEnabled == 1){
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                    // clearCheck() calls this listener with -1. No view has that id, so the lookup
                    // gives null: nothing is stored or enabled, and every option is reset below.
                    RadioButton radioButton = radioGroup.findViewById(i);
                    if (radioButton != null) {
                        radioButton.setTextColor(ContextCompat.getColor(getContext(), R.color.purple_200));
                        radioButton.setTypeface(null, Typeface.BOLD);
                        next.setEnabled(true);
                    }

                    // Only the checked button writes, and it writes under symptoms[pos], so pos
                    // must already name the question being answered before a button is checked. A
                    // later choice replaces the earlier value for the same text.
                    if (zero.isChecked()) {
                        values.put(symptoms[pos], "0");
                    }
                    if (one.isChecked()) {
                        values.put(symptoms[pos], "1");
                    }
                    if (two.isChecked()) {
                        values.put(symptoms[pos], "2");
                    }
                    if (three.isChecked()) {
                        values.put(symptoms[pos], "3");
                    }
                    if (four.isChecked()) {
                        values.put(symptoms[pos], "4");
                    }
                    // Unchecked options go back to grey normal text, which removes the bold
                    // highlight from the option the group has just unchecked.
                    if (!zero.isChecked()){
                        zero.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                        zero.setTypeface(null, Typeface.NORMAL);
                    }
                    if (!one.isChecked()){
                        one.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                        one.setTypeface(null, Typeface.NORMAL);
                    }
                    if (!two.isChecked()){
                        two.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                        two.setTypeface(null, Typeface.NORMAL);
                    }
                    if (!three.isChecked()){
                        three.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                        three.setTypeface(null, Typeface.NORMAL);
                    }
                    if (!four.isChecked()){
                        four.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                        four.setTypeface(null, Typeface.NORMAL);
                    }
                } catch (Exception ignored) {}
            }
        });
        step_progress = 0;
        symptom_count = symptoms.length+1;
        // 100/symptom_count is integer division, so the fraction is dropped. With 17 it gives 5,
        // and 15 steps from the first to the last question reach 75, the bar's maximum. With 8
        // questions it gives 11.
        progress_step = 100/symptom_count;
        // Next stays off until the listener sees a choice, so every question passed forward has an
        // entry in values.
        next.setEnabled(false);
        symptomTV.setText(symptoms[pos]);

        // pos can be above 0 here when the view is rebuilt after Back from the result.
        if(pos==0)
        {
            prev.setEnabled(false);
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vibrationEnabled == 1){
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // Every question but the last advances; on the last question, this button acts as
                // Finish.
                if (pos != (symptoms.length - 1))
                {
                    // With the 8-question set, 7 steps of 11 give 77, which is past the bar's
                    // maximum of 75.
                    step_progress = step_progress + progress_step;
                    // Clearing before pos++ fires the listener while pos still names the answered
                    // question. With nothing checked, it stores nothing but greys every option.
                    rg.clearCheck();
                    progressBar.setProgress(step_progress,true);
                    pos++;
                    prev.setEnabled(true);




                    symptomTV.setText(symptoms[pos]);
                    if(pos==symptoms.length-1)
                    {
                        next.setEnabled(false); }
                    // This is disabled before the restore below, because re-checking a stored
                    // answer calls the listener, which enables Next again.
                    next.setEnabled(false);
                    if (values.containsKey(symptoms[pos])) {
                        // Restore the answer chosen earlier for this question
                        String value = values.get(symptoms[pos]);
                        if (value.equals("0")){
                            zero.setChecked(true);
                        }
                        if (value.equals("1")){
                            one.setChecked(true);
                        }
                        if (value.equals("2")){
                            two.setChecked(true);
                        }
                        if (value.equals("3")){
                            three.setChecked(true);
                        }
                        if (value.equals("4")){
                            four.setChecked(true);
                        }
                    }
                    // Show Finish on the last question
                    if (pos == symptom_count-2) {
                        next.setText("Finish");
                    }
                    else {
                        next.setText("Next");
                    }
                }

                else
                {

                    // Sum the stored answers
                    score = 0;
                    // score is zeroed first so a second Finish after Back does not add to the
                    // earlier total. Stored values are only "0" to "4", so parseInt gets a digit;
                    // answers 2, 3 and 0 sum to 5.
                    for (Map.Entry<String, String> entry: values.entrySet()) {
                        String value = entry.getValue();
                        score += Integer.parseInt(value);
                        System.out.println("Score"+score);
                    }
                    Bundle choices = new Bundle();
                    choices.putString("Score", String.valueOf(score));
                    // The answer map goes along, so the result screen gets both the question texts
                    // and the chosen values.
                    choices.putSerializable("values", values);
                    // Four points per question: 16×4 = 64 for the symptom set, or 8×4 = 32 for the
                    // other set.
                    choices.putString("max_score", String.valueOf((symptom_count-1)*4));
                    choices.putString("name", name);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    Fragment quiz = new QuizResult();
                    quiz.setArguments(choices);
                    transaction.setCustomAnimations(
                            R.anim.slide_in,  // enter
                            R.anim.fade_out,  // exit
                            R.anim.fade_in,   // popEnter
                            R.anim.slide_out  // popExit
                    );
                    // Removes whatever fragment sits in mainFrag and adds the result there.
                    // Because the transaction is on the back stack, Back reverses both steps and
                    // this instance builds a new view with pos and values kept.
                    transaction.remove(getFragmentManager().findFragmentById(R.id.mainFrag));
                    transaction.addToBackStack(null);
                    transaction.add(R.id.mainFrag, quiz);
                    transaction.commit();
                }
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vibrationEnabled == 1){
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                next.setText("Next");
                // Prev is enabled only when pos is above 0, so pos never drops below zero. The bar
                // drops by the same step Next added.
                step_progress = step_progress - progress_step;
                progressBar.setProgress(step_progress,true);
                pos--;
                // The earlier question was answered before Next could leave it, so Next can be
                // enabled at once.
                next.setEnabled(true);
                symptomTV.setText(symptoms[pos]);
                if(pos==0)
                {
                    prev.setEnabled(false); }


                // This lookup depends on that stored answer. pos is already decreased, so checking
                // the button makes the listener rewrite the same value under the earlier question
                // and move the highlight off the current choice.
                String value = values.get(symptoms[pos]);
                if (value.equals("0")){
                    zero.setChecked(true);
                }
                if (value.equals("1")){
                    one.setChecked(true);
                }
                if (value.equals("2")){
                    two.setChecked(true);
                }
                if (value.equals("3")){
                    three.setChecked(true);
                }
                if (value.equals("4")){
                    four.setChecked(true);
                }
            }
        });

        // The handlers above keep progressBar and vibrationEnabled from this call, so each new
        // view has its own copies.
        return view;
    }
}
