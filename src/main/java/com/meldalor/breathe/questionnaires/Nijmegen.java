/*
 * Shows a questionnaire's intro screen: its name and description from the fragment arguments, plus
 * the last stored score and date. Tapping start opens QuizFragment. The name passed in decides
 * which score is shown and is passed on to QuizFragment. Assessments, this fragment and the quiz
 * therefore share it as the key for which questionnaire is active. Opening the screen also logs an
 * analytics event.
 */
package com.meldalor.breathe.questionnaires;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldalor.breathe.R;

public class Nijmegen extends Fragment {
    TextView score, date, name_TV, description_TV;
    String score_string, date_string, name, description;
    Button start;
    LinearLayout layout1, layout2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_nijmegen, container,
                false);

        layout1 = view.findViewById(R.id.layout1);
        layout2 = view.findViewById(R.id.layout2);
        start = view.findViewById(R.id.start);
        score = view.findViewById(R.id.prev_score);
        date=view.findViewById(R.id.date);
        name_TV=view.findViewById(R.id.name);
        description_TV=view.findViewById(R.id.description);


        // Arguments are required: without a Bundle the next line throws, and without a name the
        // comparison below throws.
        Bundle extras=getArguments();

        name=extras.getString("name");
        description=extras.getString("description");

        name_TV.setText(name);
        description_TV.setText(description);

        // This is the activity's own preferences file, which holds the scores. "vibration" is a
        // default preference, as everywhere else.
        SharedPreferences sharedPreferences = this.getActivity().getPreferences(Context.MODE_PRIVATE);
        final int vibrationEnabled = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("vibration",1);

        // Only the exact name "Nijmegen Questionnaire" reads quiz_score; any other name reads
        // quiz_score_BP. Both cases read the same date key, and a missing value shows "-".
        if(name.equals("Nijmegen Questionnaire")) {
            score_string= sharedPreferences.getString("quiz_score", "-");
            date_string= sharedPreferences.getString("date","-");
        }
        else {
            score_string= sharedPreferences.getString("quiz_score_BP", "-");
            date_string= sharedPreferences.getString("date","-");
        }

        // Analytics failures are caught and ignored, so the screen still shows the score.
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            Bundle bundle = new Bundle();
            // Dividing milliseconds by 1000 gives whole seconds, e.g. 5123 becomes 5.
            bundle.putString("open_time", String.valueOf(System.currentTimeMillis() / 1000));
            mFirebaseAnalytics.logEvent("opened_self_assessments", bundle);
        }catch (Exception e){}

        score.setText(score_string);
        date.setText(date_string);


        // Masking uiMode keeps only the night bits. If they are neither NO nor YES, neither case
        // runs and both layouts keep the tint from the layout file.
        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                layout1.setBackgroundTintList(AppCompatResources.getColorStateList(getContext(), R.color.light_theme_back));
                layout2.setBackgroundTintList(AppCompatResources.getColorStateList(getContext(), R.color.light_theme_back));
                break;

            case Configuration.UI_MODE_NIGHT_YES:
                layout1.setBackgroundTintList(AppCompatResources.getColorStateList(getContext(), R.color.dark_theme_back));
                layout2.setBackgroundTintList(AppCompatResources.getColorStateList(getContext(), R.color.dark_theme_back));
                break;
        }

        start.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vibrationEnabled==1){
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // The transaction follows the same steps as in Assessments: the same animations, a
                // replace in mainFrag, and a back stack entry so Back returns to this screen.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Fragment fragment = new QuizFragment();
                Bundle args= new Bundle();
                // Only the name is forwarded; the quiz gets no description.
                args.putString("name",name);
                fragment.setArguments(args);
                transaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out,R.anim.fade_in, R.anim.slide_out);
                transaction.replace(R.id.mainFrag, fragment );
                transaction.addToBackStack(null);
                transaction.commit();
            }
        } );

        return view;

    }

}
