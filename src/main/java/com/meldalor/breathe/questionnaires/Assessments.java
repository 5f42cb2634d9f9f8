/*
 * Shows the assessment menu, three cards that each open a questionnaire screen in the mainFrag
 * container. Two cards open the same Nijmegen fragment and differ only in the name and description
 * passed as arguments. Nijmegen shows these and also uses the name to pick which stored score to
 * read. The third card opens rbreathing_correctly with no arguments. Each card first gives a short
 * vibration when the vibration preference is on, and each transaction goes onto the back stack so
 * Back returns here.
 */
package com.meldalor.breathe.questionnaires;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.card.MaterialCardView;
import com.meldalor.breathe.R;

public class Assessments extends Fragment {

    MaterialCardView NQ, SEBQ, pattern_test;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_assessments, container, false);

        NQ=view.findViewById(R.id.NQ);
        SEBQ=view.findViewById(R.id.SEBQ);
        pattern_test=view.findViewById(R.id.breathing_correctly);

        SharedPreferences preferences =  PreferenceManager.getDefaultSharedPreferences(getContext());
        // The setting is read once when the view is created, so a change takes effect only on the
        // next onCreateView; a missing key counts as enabled.
        final int vibrationEnabled = preferences.getInt("vibration",1);

        SEBQ.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown in this handler, including from the vibration, is caught
                // and ignored, so a tap that fails leaves the menu as it was.
                try{

                    if(vibrationEnabled==1){
                        // A 15 ms one-shot at the device's default strength serves as tap
                        // feedback.
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                    }

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    Fragment fragment = new Nijmegen();
                    Bundle args= new Bundle();
                    // Nijmegen compares the name with "Nijmegen Questionnaire". Any other value,
                    // this one included, makes it read the quiz_score_BP score.
                    args.putString("name","Breathing Pattern Test");
                    args.putString("description","This questionnaire aims to predict the prevalence of a sub-optimal breathing pattern. \n\n" +
                            "There are 8 questions and a score of over 11 might indicate a sub-optimal breathing pattern.  \n\n" +
                            "We recommend you to take this questionnaire periodically to keep a track of your progress. ");
                    fragment.setArguments(args);
                    // This is set before replace so the animations apply to it: slide_in and
                    // fade_out when it enters, and fade_in and slide_out when it is popped back.
                    transaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out,R.anim.fade_in, R.anim.slide_out);
                    transaction.replace(R.id.mainFrag, fragment );
                    // A null name still records the step, so Back undoes the replace and shows
                    // this menu again.
                    transaction.addToBackStack(null);
                    transaction.commit();

                }catch (Exception e){}
            }
        } );


        NQ.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    if(vibrationEnabled==1){
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                    }

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    Fragment fragment = new Nijmegen();
                    Bundle args= new Bundle();
                    // Nijmegen checks for this exact string to read quiz_score instead of
                    // quiz_score_BP, so the two must change together.
                    args.putString("name","Nijmegen Questionnaire");
                    args.putString("description","The Nijmegen questionnaire is used to identify patients having hyperventilation (overbreathing). " +
                            "This questionnaire contains 16 symptoms and you have to grade them based on how often they occur. \n " +
                            "\nA score of over 23 suggests a significant possibility of having hyperventilation. \n " +
                            "\nWe recommend you to take this questionnaire periodically to keep a track of your progress.");
                    fragment.setArguments(args);
                    transaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out,R.anim.fade_in, R.anim.slide_out);
                    transaction.replace(R.id.mainFrag, fragment );
                    transaction.addToBackStack(null);
                    transaction.commit();

                }catch (Exception e){}
            }
        } );

        pattern_test.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    if(vibrationEnabled==1){
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                    }

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Unlike the other two cards, this fragment gets no arguments.
                    Fragment fragment = new rbreathing_correctly();
                    transaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out,R.anim.fade_in, R.anim.slide_out);
                    transaction.replace(R.id.mainFrag, fragment );
                    transaction.addToBackStack(null);
                    transaction.commit();

                }catch (Exception e){}
            }
        } );

        return view;

    }

}
