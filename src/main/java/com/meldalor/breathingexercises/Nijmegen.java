/*
 * Start screen of the quiz. It shows the previous score and date stored in the host activity's
 * private preferences and logs an "opened_nijmegen" analytics event with the open time. It tints
 * its two panels to match the current night mode. On Start it swaps QuizFragment into the mainFrag
 * container with slide and fade animations, on the back stack so back returns here.
 */
package com.meldalor.breathingexercises;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import static android.content.Context.MODE_PRIVATE;

public class Nijmegen extends Fragment {

    /**
     * Two panels whose background tint follows the night mode check below.
     */
    LinearLayout layout1, layout2;
    TextView score,date;
    Button start;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_nijmegen, container, false);
        layout1=view.findViewById(R.id.layout1);
        layout2=view.findViewById(R.id.layout2);
        start=view.findViewById(R.id.start);
        score=view.findViewById(R.id.prev_score);
        date=view.findViewById(R.id.date);
        // getPreferences reads a file private to the host activity, so the score and date appear
        // only if they were saved through that same activity; "-" is shown when either is missing.
        SharedPreferences pm = getActivity().getPreferences(MODE_PRIVATE);
        String score_temp = pm.getString("quiz_score", "-");
        String date_temp = pm.getString("date", "-");
        // Analytics errors are swallowed so the screen still fills in the score and date.
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            // Seconds since the epoch: for example 1,700,000,000,500 ms divides down to
            // 1,700,000,000, which is sent as a string.
            long openTime = System.currentTimeMillis() / 1000L;
            Bundle bundle = new Bundle();
            bundle.putString("open_time", String.valueOf(openTime));
            mFirebaseAnalytics.logEvent("opened_nijmegen", bundle);
        }catch (Exception e){

        }
        score.setText(score_temp);
        date.setText(date_temp);

        // Masking keeps only the night bits of uiMode; the undefined value matches neither case
        // and leaves the layouts' own tint in place.
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                layout1.setBackgroundTintList(AppCompatResources.getColorStateList(getContext(),R.color.dark_theme_back));
                layout2.setBackgroundTintList(AppCompatResources.getColorStateList(getContext(),R.color.dark_theme_back));
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                layout1.setBackgroundTintList(AppCompatResources.getColorStateList(getContext(),R.color.light_theme_back));
                layout2.setBackgroundTintList(AppCompatResources.getColorStateList(getContext(),R.color.light_theme_back));
                break;
        }


        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                QuizFragment quizFragment = new QuizFragment();

                // Animations apply only to operations added after this call, so it must stay
                // before replace.
                fragmentTransaction.setCustomAnimations(R.anim.slide_in,  // enter
                        R.anim.fade_out,  // exit
                        R.anim.fade_in,   // popEnter
                        R.anim.slide_out);
                fragmentTransaction.replace(R.id.mainFrag,quizFragment);
                // Without this entry, back would leave the screen instead of returning to the
                // score view.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        return view;
    }
}
