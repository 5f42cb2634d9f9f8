/*
 * Runs a questionnaire that rates sixteen symptoms from 0 to 4, one at a time, then passes the
 * total to QuizResult. A radio group listener records the checked rating under the current symptom
 * label in values and highlights the chosen option. Next and Prev move pos, step the progress bar
 * and re-check any rating already stored for the symptom they land on. Next stays disabled until a
 * rating is chosen; on the last symptom it sums every stored rating and swaps this fragment for
 * QuizResult, passing the score and the rating map.
 */
package com.meldalor.breathingexercises;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QuizFragment extends Fragment {
    RadioGroup rg;
    RadioButton zero, one, two, three, four;
    Button next, prev;
    TextView symptomTV;
    /**
     * Symptom label to rating "0" to "4"; an answered symptom has one entry, overwritten when its
     * rating changes.
     */
    HashMap<String, String> values;
    String[] symptoms;
    /**
     * pos indexes symptoms; step_progress is the bar's current value and progress_step what one
     * step adds; symptom_count is one more than the number of symptoms. All start at 0.
     */
    int pos, step_progress, progress_step, symptom_count, score = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);

        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        // Sixteen symptoms give fifteen forward steps of 5 each (see progress_step), so 75 fills
        // the bar exactly on the last symptom.
        progressBar.setMax(75);

        zero = view.findViewById(R.id.zero);
        one = view.findViewById(R.id.one);
        two = view.findViewById(R.id.two);
        three = view.findViewById(R.id.three);
        four = view.findViewById(R.id.four);
        prev = view.findViewById(R.id.prev);
        next = view.findViewById(R.id.next);
        symptomTV = view.findViewById(R.id.symptom);


        // The ratings outlive the view, like pos, so back from the result returns to them.
        if (values == null) values = new HashMap<>();


        // Each label doubles as its key in values, so labels must stay distinct: a duplicate would
        // share one rating and be counted once in the score.
        symptoms = new String[]{"Chest pain", "Feeling tense", "Blurred Vision", "Dizzy spells", "Feeling confused", "Faster/Deeper breathing", "Short of breath", "Tight chest", "Bloated stomach", "Tingling fingers", "Unable to breathe deep", "Stiff fingers/arms", "Tight feeling near mouth", "Cold Hands or feet", "Palpitations", "Feeling anxious"};


        rg = view.findViewById(R.id.radioGroup);
        rg.clearCheck();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Log.d("Hello", ("hello"));
                try {
                    // clearCheck() passes -1, which finds no button; then every option is reset.
                    RadioButton checkedRb = radioGroup.findViewById(i);
                    // A real button was checked: highlight it and allow moving on.
                    if (checkedRb != null) {
                        checkedRb.setTextColor(ContextCompat.getColor(getContext(), R.color.purple_200));
                        checkedRb.setTypeface(null, Typeface.BOLD);
                        next.setEnabled(true);
                    }
                    // Stores the checked rating for symptoms[pos]; pos must already point at the
                    // symptom shown, which is why Next and Prev change pos before re-checking a
                    // button.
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
                    // Every option not checked returns to grey and normal weight, so only the
                    // chosen one stays highlighted.
                    if (!zero.isChecked()) {
                        zero.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                        zero.setTypeface(null, Typeface.NORMAL);
                    }
                    if (!one.isChecked()) {
                        one.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                        one.setTypeface(null, Typeface.NORMAL);
                    }
                    if (!two.isChecked()) {
                        two.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                        two.setTypeface(null, Typeface.NORMAL);
                    }
                    if (!three.isChecked()) {
                        three.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                        three.setTypeface(null, Typeface.NORMAL);
                    }
                    if (!four.isChecked()) {
                        four.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                        four.setTypeface(null, Typeface.NORMAL);
                    }
                } catch (Exception exception) {
                }
            }
        });

        step_progress = 0;
        // With 16 symptoms, symptom_count is 17 and integer division gives 100 / 17 = 5 per step.
        symptom_count = symptoms.length + 1;
        progress_step = 100 / symptom_count;

        // Disabled until the listener sees a rating, so Next cannot skip an unanswered symptom.
        next.setEnabled(false);
        symptomTV.setText(symptoms[pos]);

        // Prev stays disabled while the first symptom is shown, since pos must not go below 0.
        if (pos == 0) {
            prev.setEnabled(false);
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any symptom but the last advances; the last one finishes the quiz.
                if (pos != symptoms.length - 1) {
                    step_progress = step_progress + progress_step;
                    // Clearing runs the listener with -1, greying all options before the next
                    // symptom appears; nothing is stored since no button is checked.
                    rg.clearCheck();
                    Log.d("Progress", "" + (step_progress));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        progressBar.setProgress(step_progress, true);

                    } else {
                        progressBar.setProgress(step_progress);

                    }
                    pos++;
                    prev.setEnabled(true);

                    symptomTV.setText(symptoms[pos]);
                    if (pos == symptoms.length - 1) {
                        next.setEnabled(false);
                    }
                    // This must come before the restore below: re-checking a stored rating fires
                    // the listener, which enables Next again, while an unanswered symptom keeps it
                    // disabled.
                    next.setEnabled(false);
                    if (values.containsKey(symptoms[pos])) {
                        String val = values.get(symptoms[pos]);
                        if (val.equals("0")) {
                            zero.setChecked(true);
                        }
                        if (val.equals("1")) {
                            one.setChecked(true);
                        }
                        if (val.equals("2")) {
                            two.setChecked(true);
                        }
                        if (val.equals("3")) {
                            three.setChecked(true);
                        }
                        if (val.equals("4")) {
                            four.setChecked(true);
                        }

                    }
                    // symptom_count - 2 is 15, the last index, so the button reads Finish on the
                    // final symptom.
                    if (pos == symptom_count - 2) {
                        next.setText("Finish");
                    } else {
                        next.setText("Next");
                    }
                } else {
                    // The sum runs over every stored rating; with 16 symptoms it lies between 0
                    // and 64, for example 32 if each was rated 2.
                    score = 0;
                    Iterator it = values.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        score = score + Integer.parseInt(String.valueOf(pair.getValue()));
                        System.out.println(("Score" + score));
                    }

                    Bundle args = new Bundle();
                    args.putString("Score", "" + score);
                    // HashMap is Serializable, so the whole map travels in the arguments bundle.
                    args.putSerializable("values", values);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    QuizResult quizResult = new QuizResult();
                    quizResult.setArguments(args);

                    fragmentTransaction.setCustomAnimations(R.anim.slide_in,  // enter
                            R.anim.fade_out,  // exit
                            R.anim.fade_in,   // popEnter
                            R.anim.slide_out);  // popExit
                    // The fragment in mainFrag is removed and QuizResult added in one back-stack
                    // entry, so back undoes both at once.
                    fragmentTransaction.remove(getFragmentManager().findFragmentById(R.id.mainFrag));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.mainFrag, quizResult);
                    fragmentTransaction.commit();

                }
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stepping back always leaves the last symptom, so the label reverts from Finish.
                next.setText("Next");
                // Undoes one forward step, for example 25 back to 20.
                step_progress = step_progress - progress_step;
                Log.d("Progress", "" + (step_progress));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(step_progress, true);
                } else {
                    progressBar.setProgress(step_progress);
                }
                pos--;
                // The earlier symptom is already rated: Next is enabled only when a rating is
                // stored or after a Prev step like this one, so moving on again is allowed.
                next.setEnabled(true);

                symptomTV.setText(symptoms[pos]);
                if (pos == 0) {
                    prev.setEnabled(false);
                }

                // Checking the stored rating fires the listener, which stores it again and
                // restyles the options; if that button is already checked, nothing fires and it
                // stays highlighted.
                String val = values.get(symptoms[pos]);
                if (val.equals("0")) {
                    zero.setChecked(true);
                }
                if (val.equals("1")) {
                    one.setChecked(true);
                }
                if (val.equals("2")) {
                    two.setChecked(true);
                }
                if (val.equals("3")) {
                    three.setChecked(true);
                }
                if (val.equals("4")) {
                    four.setChecked(true);
                }

            }
        });
        return view;
    }

}
