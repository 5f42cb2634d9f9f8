/*
 * Shows the home screen: a greeting chosen by time of day and the stored name, and a set of cards
 * that each open another screen or an outside app. Most cards replace the fragment in the mainFrag
 * container with a new screen and push the change on the back stack, so Back returns here. The
 * rating card opens the app's store page, and the feedback card starts an email chooser. The
 * vibration setting is read once when the view is made and shared by every click handler, so each
 * tap can give a short buzz first.
 */
package com.meldalor.breathe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.card.MaterialCardView;
import com.meldalor.breathe.CustomizedPlans.BreathingDifficultySelector;
import com.meldalor.breathe.breathingexercises.breathHold;
import com.meldalor.breathe.questionnaires.Assessments;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeFrag extends Fragment {
    TextView hi;

    /**
     * Default shared preferences, read for the vibration flag and the stored name.
     */
    SharedPreferences sharedpreferences;
    /**
     * Each card is bound to its view in onCreateView and given its own click handler there.
     */
    MaterialCardView stressRelief,personalizedPlans, assessments, insights, settings, about, rating, breathHold;
    MaterialCardView feedback;

    public HomeFrag() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        hi = view.findViewById(R.id.hi);
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Captured by every anonymous listener below, which is why it is final. A change to the
        // setting applies only after the view is created again.
        final int vibrationEnabled = sharedpreferences.getInt("vibration",1);
        // A missing name or the stored "placeholder" greets without a name. Otherwise the name
        // follows the greeting word after one space.
        String name = sharedpreferences.getString("name", null);
        if ( name==null)
          name = "";
        else if ( name.equals("placeholder")){
            name = "";
        }
        else name = " " + name;
        // currentTime is formatted and then parsed again with the same "HH:mm" pattern, so both
        // sides of each comparison are times on the same day and only hour and minute matter.
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());

        try {
            // after and before are strict, so 05:00–11:59 is morning and 12:00–16:59 is afternoon.
            // Anything else is evening, including 04:59 and 17:00. For example, 12:00 is not
            // before 12:00 but is after 11:59, so it gets "Good Afternoon".
            if(time.parse(currentTime).after(time.parse("04:59")) && time.parse(currentTime).before(time.parse("12:00"))){
                hi.setText("Good Morning"+name + "!");
            }
            else if(time.parse(currentTime).after(time.parse("11:59")) && time.parse(currentTime).before(time.parse("17:00"))){
                hi.setText("Good Afternoon"+name + "!");
            }

            else{
                hi.setText("Good Evening"+name + "!");
            }
        } catch (ParseException e) {
            // Only reached if a parse fails. The greeting text then stays as the layout set it.
            e.printStackTrace();
        }
        // Runs after setText, so the fade applies to the final greeting.
        animation();

        breathHold = view.findViewById(R.id.card2);
        breathHold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( vibrationEnabled==1) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // Each card uses the same transaction: the four animations are for enter, exit,
                // pop enter and pop exit. Replace swaps the screen in mainFrag, and
                // addToBackStack(null) lets Back restore this fragment.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                breathHold fragment = new breathHold();
                transaction.setCustomAnimations(R.anim.slide_in,R.anim.fade_out,R.anim.fade_in,R.anim.slide_out);
                transaction.replace(R.id.mainFrag, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        personalizedPlans = view.findViewById(R.id.card6);
        personalizedPlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( vibrationEnabled==1) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // Any exception from the transaction is caught and ignored, so the tap then just
                // does nothing.
                try {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    BreathingDifficultySelector fragment = new BreathingDifficultySelector();
                    transaction.setCustomAnimations(R.anim.slide_in,R.anim.fade_out,R.anim.fade_in,R.anim.slide_out);
                    transaction.replace(R.id.mainFrag, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } catch (Exception e) {
                }
            }
        });

        stressRelief = view.findViewById(R.id.card1);
        stressRelief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( vibrationEnabled==1) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                StressRelief fragment = new StressRelief();
                transaction.setCustomAnimations(R.anim.slide_in,R.anim.fade_out,R.anim.fade_in,R.anim.slide_out);
                transaction.replace(R.id.mainFrag, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });


        insights = view.findViewById(R.id.card4);
        insights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( vibrationEnabled==1) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // Unlike the cards above, this one goes through the fragment's own
                // getFragmentManager() and not the activity's support manager.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Insights fragment = new Insights();
                transaction.setCustomAnimations(R.anim.slide_in,R.anim.fade_out,R.anim.fade_in,R.anim.slide_out);
                transaction.replace(R.id.mainFrag, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        assessments = view.findViewById(R.id.card5);
        assessments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( vibrationEnabled==1) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Assessments fragment = new Assessments();
                transaction.setCustomAnimations(R.anim.slide_in,R.anim.fade_out,R.anim.fade_in,R.anim.slide_out);
                transaction.replace(R.id.mainFrag, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        settings = view.findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( vibrationEnabled==1) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Settings fragment = new Settings();
                transaction.setCustomAnimations(R.anim.slide_in,R.anim.fade_out,R.anim.fade_in,R.anim.slide_out);
                transaction.replace(R.id.mainFrag, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        about = view.findViewById(R.id.about);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( vibrationEnabled==1) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                about fragment = new about();
                transaction.setCustomAnimations(R.anim.slide_in,R.anim.fade_out,R.anim.fade_in,R.anim.slide_out);
                transaction.replace(R.id.mainFrag, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        rating = view.findViewById(R.id.rating_card);
        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( vibrationEnabled==1) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // The package name makes the store link point at this app itself.
                String mPackage = requireContext().getPackageName();
                try {
                    // Tries the store app's market scheme first. If no app handles it,
                    // ActivityNotFoundException is thrown and the same page opens as a web link.
                    HomeFrag.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + mPackage)));
                } catch (ActivityNotFoundException e) {
                    HomeFrag.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + mPackage)));
                }
            }});
        
        feedback = view.findViewById(R.id.feedback_card);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( vibrationEnabled==1) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // ACTION_SENDTO with a bare "mailto:" limits the chooser to email apps. The
                // recipient and subject are filled in through extras.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                String[] mail = {"feedback@breathe-app.example"};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, mail);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Breathe - Feedback");

                // Any failure, including getActivity() being null, is caught and shown as a toast,
                // so the tap never crashes the screen.
                try {
                    getActivity().startActivity(Intent.createChooser(emailIntent,
                            "Send email..."));
                }

                catch (Exception e){
                    Toast.makeText(getContext(),"Oops! There was an error sending feedback. Please try again in some time.", Toast.LENGTH_LONG).show();
                }
        }});

        return view;

    }

    /**
     * Fades the greeting. The second startAnimation call replaces the first, so inanimation, from
     * alpha 0 to 1 over 800 ms, is the one that runs.
     */
    public void animation(){
        AlphaAnimation outanimation = new AlphaAnimation(1.0f, 0.0f);
        AlphaAnimation inanimation = new AlphaAnimation(0.0f, 1.0f);
        hi.startAnimation(outanimation);
        hi.startAnimation(inanimation);
        outanimation.setDuration(800);
        inanimation.setDuration(800);
        // Keeps the view at the end alpha of 1 after the fade finishes.
        inanimation.setFillAfter(true);
        inanimation.setStartOffset(outanimation.getStartOffset());
    }

}
