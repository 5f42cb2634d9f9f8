/*
 * A breathing-exercise screen built as an Android fragment, run with inhale, hold and exhale
 * timings and a cycle count passed in as string arguments. The start and repeat buttons call
 * begin(), which shows a three-second countdown. That countdown then starts a session timer and
 * the first breatheIn(). Each phase animator ends by calling the next phase, with breatheIn, hold
 * and breatheOut handing off through the shared cycle field. The chain stops once the session
 * timer's finish sets flag to 1. At the end of a session, counters in the default shared
 * preferences are updated, every third finished session shows a question dialog, and a loaded
 * full-screen ad may be shown.
 */
package com.meldalor.breathe.breathingexercises.customexercises;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldalor.breathe.LoopMediaPlayer;
import com.meldalor.breathe.R;

import java.util.Locale;

public class CustomBreathing extends Fragment {
    /**
     * Phase gate read by breatheIn, hold and breatheOut: 0 lets a phase run, and 1 (set when the
     * session timer finishes) makes the next phase call do nothing, so the chain stops after the
     * running animation.
     */
    int flag;
    /**
     * Position inside a cycle: 0 means the next hold or phase end leads toward exhaling, and 1
     * means the exhale has been reached, so a hold uses hold_dur_2 and the chain returns to
     * breatheIn.
     */
    int cycle = 0;
    /**
     * Number of exhales started in this session; breatheIn shows outcount+1 as the current breath
     * number.
     */
    int outcount = 0;
    MaterialButton start;
    MaterialButton repeat;
    TextView counter;
    NumberPicker picker;
    TextView timer_text_label;
    TextView cycle_count_picker_tv;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Preferences key chosen in onCreateView when the timings match a known preset; it stays null
     * for any other timing.
     */
    String sharedpref_name;
    int totalcount;
    /**
     * Read as an int preference where 1 turns on the short haptic feedback used throughout.
     */
    int vibrationEnabled;
    Boolean voiceEnabled;
    SharedPreferences sharedpreferences;
    LoopMediaPlayer musicPlayer;
    /**
     * Set true in onDestroyView; the hold chain, the duration-scale change and the session-end
     * reset check it.
     */
    Boolean destroyed;
    Animation anim;
    /**
     * Animator of the phase now running; each phase replaces it, so begin and onDestroyView can
     * only cancel the latest one.
     */
    ValueAnimator animator;
    TextView breath_status;
    private int completed;
    LinearLayout counterLayout;
    private int cycle_count;
    /**
     * Whole session length in milliseconds; it is the max of the inner progress bar, which the
     * session timer fills with elapsed time.
     */
    int dur;
    /**
     * Phase lengths are stored in milliseconds, converted from the whole seconds passed in the
     * arguments.
     */
    private int exhale_dur;
    private int hold_dur_1;
    private int hold_dur_2;
    private int in_dur;
    RelativeLayout overlay_layout;
    TextView overlay_text;
    LinearLayout pickerLayout;
    CircularProgressIndicator progressbar;
    CircularProgressIndicator progressbar_inner;
    TextView rem_time;
    TextView reminder;
    SharedPreferences sharedPreferences;
    private int started;
    TextToSpeech textToSpeech;
    /**
     * Holds either the three-second countdown or the latest per-phase timer from timer_func,
     * whichever was assigned last.
     */
    CountDownTimer timer;
    /**
     * Runs for the whole session and ends it in its onFinish.
     */
    CountDownTimer sessionTimer;
    /**
     * Null until an ad finishes loading, and set back to null once it has been shown, so each
     * loaded ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd;
    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * Reads the arguments, fills the summary text, wires the picker and buttons, and starts
     * loading speech and the ad; nothing is timed until start or repeat is pressed.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_custom_breathing, container, false);
        //Gets variables passed to this fragment and assigns values accordingly.
        started = 0;
        completed = 0;
        destroyed = false;

        try {
            // Logs an open event with a timestamp in whole seconds; any failure here is swallowed
            // so the screen still opens.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            Bundle bundle = new Bundle();

            bundle.putString("open_time", String.valueOf(System.currentTimeMillis()/ 1000L));
            mFirebaseAnalytics.logEvent("opened_breathing_exercise", bundle);

        }catch(Exception e){

        }

        cycle_count_picker_tv = view.findViewById(R.id.cycle_count_picker_TV);

        Bundle bundle=getArguments();
        // Each argument is a string of whole seconds and must parse, or parseInt throws;
        // multiplying by 1000 gives milliseconds, so "4" becomes 4000.
        in_dur = Integer.parseInt(bundle.getString("in_dur"))*1000;
        exhale_dur = Integer.parseInt(bundle.getString("exhale_dur"))*1000;
        hold_dur_1 = Integer.parseInt(bundle.getString("hold_dur_1"))*1000;
        hold_dur_2 = Integer.parseInt(bundle.getString("hold_dur_2"))*1000;
        cycle_count = Integer.parseInt(bundle.getString("cycles_dur"));

        // Minutes per cycle, e.g. 4+4+4+4 s = 16000 ms, which is 16000/60000 ≈ 0.2667 minutes.
        float duration = (float) (in_dur +exhale_dur+hold_dur_1+hold_dur_2)/60000;

        // The singular wording is used only for exactly one cycle; e.g. 10 box cycles show
        // 0.2667*10 formatted as "2.67" minutes.
        if (cycle_count == 1) {
            cycle_count_picker_tv.setText(cycle_count+" "+getString(R.string.cycle)+" "+getString(R.string.equates_to)+" "+String.format("%.2f", duration * cycle_count)+" "+getString(R.string.minutes)+".");
        } else {
            cycle_count_picker_tv.setText(cycle_count + " " + getString(R.string.cycles)+ " "+ getString(R.string.equate_to) + " "+String.format("%.2f", duration * cycle_count)+" "+getString(R.string.minutes)+ ".");
        }

        start = view.findViewById(R.id.start);
        repeat = view.findViewById(R.id.repeat);
        overlay_layout = view.findViewById(R.id.overlay_layout);
        overlay_text = view.findViewById(R.id.overlay_text);
        progressbar = view.findViewById(R.id.progressbar);
        progressbar_inner = view.findViewById(R.id.progressbar_inner);
        breath_status = view.findViewById(R.id.breath_status);
        rem_time = view.findViewById(R.id.timer_text);
        timer_text_label = view.findViewById(R.id.timer_text_label);
        timer_text_label.setVisibility(View.GONE);
        repeat.setVisibility(View.GONE);
        overlay_layout.setVisibility(View.GONE);
        picker = view.findViewById(R.id.timepicker);
        // The picker allows 1 to 600 cycles and starts at the cycle count passed in.
        picker.setMaxValue(600);
        picker.setMinValue(1);
        picker.setValue(cycle_count);
        pickerLayout = view.findViewById(R.id.pickerlayout);
        counterLayout = view.findViewById(R.id.counterlayout);
        pickerLayout.setVisibility(View.VISIBLE);
        counterLayout.setVisibility(View.GONE);
        counter = view.findViewById(R.id.count);
        reminder = view.findViewById(R.id.reminder);
        reminder.setVisibility(View.GONE);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // When voice is off, textToSpeech is never created, which is why every speak call is
        // guarded by voiceEnabled.
        voiceEnabled = sharedPreferences.getBoolean("Voice", false);
        if(voiceEnabled)
            textToSpeech=new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // The language is set to US English only when the engine starts without error.
                    if(status!=TextToSpeech.ERROR){
                        textToSpeech.setLanguage(Locale.US);
                    }
                }
            });

        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            // Starts an ad load whose result arrives later through the callback below; until then
            // mInterstitialAd stays null.
            InterstitialAd.load(getContext(), "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // Reads fullScreenContentCallback when the load result arrives; the
                            // field is assigned just after load() is called, ahead of that result.
                            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            mInterstitialAd = null;

                        }
                    });

            // Set on the ad once it has loaded, so a shown ad is not shown again.
            fullScreenContentCallback = new FullScreenContentCallback(){
                // Clearing the reference here keeps the session-end code from showing the same ad
                // again.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.

                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.


                }
            };
        }catch(Exception e)
        {
            e.printStackTrace();

        }
        // The four checks match mutually exclusive timings, so at most one sets sharedpref_name; a
        // custom timing leaves it null.
        if(in_dur==4000 && exhale_dur==4000 && hold_dur_1==4000 && hold_dur_2==4000)
        {
            sharedpref_name="boxcount";
        }
        if(in_dur==6000 && exhale_dur==6000 && hold_dur_1==0 && hold_dur_2==0)
        {
            sharedpref_name="resonantcount";
        }
        if(in_dur==4000 && exhale_dur==6000 && hold_dur_1==0 && hold_dur_2==0)
        {
            sharedpref_name="FourSixCount";
        }
        if(in_dur==4000 && exhale_dur==8000 && hold_dur_1==7000 && hold_dur_2==0)
        {
            sharedpref_name="fourcount";
        }

        // Stored preset run count, read with the key picked above.
        totalcount=sharedPreferences.getInt(sharedpref_name,0);

        try {
            // Defaults to 1, so vibration is on unless the preference says otherwise.
            vibrationEnabled = sharedPreferences.getInt("vibration",1);
        }catch(Exception e)
        {

        }
        // Session length in ms, e.g. 10 cycles of 4-4-4-4 give 10*16000 = 160000.
        dur= cycle_count *(in_dur+exhale_dur+hold_dur_1+hold_dur_2);

        try {
            SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getContext());
            // -1 serves as the "not set" default; since -1 is also opaque white, a stored pure
            // white is treated as unset and replaced by cyan.
            int inhalecolor =sharedPreferences.getInt("InhaleC",-1);
            String hexInhale=colorDecToHex(Color.red(inhalecolor),Color.green(inhalecolor),Color.blue(inhalecolor));
            if(inhalecolor==-1)
                hexInhale="#00FFFF";
            progressbar.getProgressDrawable().setColorFilter(Color.parseColor(hexInhale), PorterDuff.Mode.SRC_IN);
            int timecolor =sharedPreferences.getInt("TimerC",-1);
            String hexTimer=colorDecToHex(Color.red(timecolor),Color.green(timecolor),Color.blue(timecolor));
            if(timecolor==-1)
                hexTimer="#00FFFF";
            progressbar_inner.getProgressDrawable().setColorFilter(Color.parseColor(hexTimer), PorterDuff.Mode.SRC_IN);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // Changing the picker gives a 10 ms buzz and recomputes cycle_count, dur and the summary
        // text, so a later start uses the new count.
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (vibrationEnabled==1) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 10 milliseconds
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // dur is kept in step with the picker because the session timer and inner bar read
                // it when the countdown ends.
                cycle_count = picker.getValue();
                dur= cycle_count *(in_dur+exhale_dur+hold_dur_1+hold_dur_2);

                float duration = (float) (in_dur +exhale_dur+hold_dur_1+hold_dur_2)/60000;

                if (cycle_count == 1) {
                    cycle_count_picker_tv.setText(cycle_count+" "+getString(R.string.cycle)+" "+getString(R.string.equates_to)+" "+String.format("%.2f", duration * cycle_count)+" minutes.");
                } else {
                    cycle_count_picker_tv.setText(cycle_count + " " + getString(R.string.cycles)+ " "+ getString(R.string.equate_to) + " "+String.format("%.2f", duration * cycle_count)+" minutes.");
                }

            }
        });


        // Second handle to the same default preferences; the session-end code writes through this
        // one.
        sharedpreferences= PreferenceManager.getDefaultSharedPreferences(getContext());

        //on clicking start button
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // begin() only starts the countdown, so resetting flag and the bars right after it
                // still happens before breatheIn runs three seconds later.
                begin();

                flag=0;
                progressbar.setProgress(0);
                progressbar_inner.setProgress(0);
                if (vibrationEnabled==1) {
                    //vibrates when clicked
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 10 milliseconds
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                started =1;


            }
        });
        // Repeat also resets cycle before begin(), so the new session starts with an inhale at the
        // start of a cycle.
        repeat.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                progressbar.setProgress(0);
                progressbar_inner.setProgress(0);
                flag=0;
                cycle=0;
                begin();
                if (vibrationEnabled==1) {
                    //vibrates when clicked
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 10 milliseconds
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }


            }
        });
        // Inflate the layout for this fragment
        return view;
    }
    //Method that runs when to beging countdown
    public void begin(){
        // A phase still running from the last session stops here, so only the new chain runs.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }

        // Three-second countdown ticking every 100 ms; when it ends, breathing and the session
        // timer start.
        timer = new CountDownTimer(3000, 100) {

            @Override
            public void onTick(long l) {

                // Rounds up to whole seconds: l=2950 shows 3, l=1950 shows 2 and l=50 shows 1.
                final int secondsUntilFinished =(int)(l / 1000) + 1;
                if(vibrationEnabled==1)
                {
                    // This runs on every 100 ms tick, so with vibration on the countdown buzzes
                    // about ten times a second.
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

                    // Vibrate for 10 milliseconds
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));

                }
                overlay_text.setText(String.valueOf(secondsUntilFinished));

            }

            // Switches from the countdown overlay to the session view and starts the first inhale.
            @Override
            public void onFinish() {

                //whenever timer 3s timer finishes, start the real timer and change fragments.
                breatheIn();
                rem_time.setVisibility(View.VISIBLE);
                timer_text_label.setVisibility(View.VISIBLE);
                overlay_layout.setVisibility(View.GONE);
                pickerLayout.setVisibility(View.GONE);
                counterLayout.setVisibility(View.VISIBLE);
                // The inner bar counts elapsed milliseconds against the whole session length.
                progressbar_inner.setMax(dur);




                // The sum is cast to long before multiplying by the cycle count, so the product is
                // computed in long arithmetic.
                long time=(long)(in_dur+exhale_dur+hold_dur_2+hold_dur_1)*cycle_count;
                sessionTimer = new CountDownTimer( time,10) {

                    public void onTick(long l) {
                        // Elapsed time is dur minus the time left; e.g. with dur 160000 and l
                        // 150000, the bar is at 10000.
                        progressbar_inner.setProgress((int)(dur-l),true);
                        // Adding a second makes the shown time round up: l=59500 becomes 60500 and
                        // shows 1:00, and l=500 shows 0:01.
                        l=l+1000;
                        final int seconds =(int)((l / 1000)%60);
                        final int minutes = (int) ((l / 1000)/60);
                        String returning;
                        if (seconds < 10){
                            returning =minutes+":"+"0"+seconds;
                        }
                        else{
                            returning =minutes+":"+seconds;
                        }
                        counter.setText(returning);

                    }

                    @SuppressLint("SetTextI18n")
                    public void onFinish() {
                        // The session end stops any looping background sound started in begin.
                        if (musicPlayer != null) {
                            musicPlayer.release();
                            musicPlayer = null;
                        }
                        progressbar_inner.setProgress(progressbar_inner.getMax(),true);
                        reminder.setVisibility(View.GONE);
                        // Setting flag to 1 is what ends the breathing chain: the next phase call
                        // returns without starting an animator.
                        flag=1;
                        if(voiceEnabled){
                            textToSpeech.speak("Good Work",TextToSpeech.QUEUE_FLUSH,null,null);
                        }
                        breath_status.setText(R.string.good_work);
                        // The "good work" text blinks by fading in and out every second without
                        // end, until begin cancels anim.
                        anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(1000); //You can manage the time of the blink with this parameter
                        anim.setStartOffset(20);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(Animation.INFINITE);
                        breath_status.startAnimation(anim);
                        // total_breaths is stored as a string. It grows by the breath number last
                        // written to rem_time.
                        int totalbreaths=Integer.parseInt(sharedpreferences.getString("total_breaths","0"));
                        SharedPreferences.Editor editor=sharedpreferences.edit();
                        // rem_time holds the breath number last shown by breatheIn, so that number
                        // is added to the stored total.
                        editor.putString("total_breaths",String.valueOf(totalbreaths+Integer.parseInt(rem_time.getText().toString())));
                        // Counts finished sessions per preset under the key chosen in
                        // onCreateView; other timings have no key and are not counted.
                        int breathingtimes=sharedpreferences.getInt(sharedpref_name,0);
                        // The get above runs before this null check, so it can read with a null
                        // key; only the write is skipped when no preset matched.
                        if (sharedpref_name != null)
                            editor.putInt(sharedpref_name,breathingtimes+1);
                        editor.apply();
                        repeat.setVisibility(View.VISIBLE);
                        pickerLayout.setVisibility(View.VISIBLE);
                        counterLayout.setVisibility(View.GONE);
                        progressbar.setProgress(progressbar.getMax());
                        // completeCount counts finished sessions from 0 to 2, so the branch below
                        // runs on every third finish and then resets the count.
                        int count =sharedpreferences.getInt("completeCount", 0);

                        // The dialog needs an attached context, which the getContext check guards
                        // against.
                        if(count ==2  )
                        {
                            if(getContext()!=null){
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                                builder.setTitle(getString(R.string.quick_question));
                                builder.setMessage(getString(R.string.breathing_exercise_end_popup));
                                builder.setNeutralButton(getString(R.string.none), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                        // Each choice stores its answer under "difficulty_" plus
                                        // the preset key; for a custom timing, Java string joining
                                        // makes that "difficulty_null".
                                        editor.putString("difficulty_"+sharedpref_name,"none");
                                        editor.apply();

                                        arg0.cancel();

                                    }
                                });

                                builder.setPositiveButton("1", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        editor.putString("difficulty_"+sharedpref_name,"holding");
                                        editor.apply();

                                        dialog.cancel();
                                    }
                                });

                                builder.setNegativeButton("2", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        editor.putString("difficulty_"+sharedpref_name,"exhaling");
                                        editor.apply();
                                        dialog.cancel();

                                    }
                                });

                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        dialog.cancel();
                                    }
                                });
                                builder.show();
                            }
                            // destroyed is set in onDestroyView, so the counter reset and the ad
                            // are skipped once the screen has been left.
                            if(!destroyed) {
                                SharedPreferences.Editor countEditor = sharedpreferences.edit();
                                countEditor.putInt("completeCount", 0);
                                countEditor.apply();
                                // The ad is shown only if one has loaded and has not been shown
                                // yet.
                                if (mInterstitialAd != null) {


                                    mInterstitialAd.show(getActivity());

                                }
                            }

                        }
                        else{
                            // Sessions before the third one only raise the counter.
                            SharedPreferences.Editor countEditor=sharedpreferences.edit();
                            countEditor.putInt("completeCount",count+1);
                            countEditor.apply();
                        }

                    }
                }.start();
            }
        }.start();
        // The chosen sound is a raw resource name; an empty string means no background sound.
        String sound=sharedpreferences.getString("selected_sound","");
        if(!sound.equals("")) {
            // Looks up the raw resource id by name at run time, so the stored name must match a
            // raw resource in this package.
            int loadsound = getResources().getIdentifier(sound, "raw", getActivity().getPackageName());
            musicPlayer = LoopMediaPlayer.create(getContext(), loadsound);
            musicPlayer.start();
        }
        reminder.setVisibility(View.GONE);
        // Resets the breath count and cycle position right away, before the countdown ends and the
        // first inhale reads them.
        outcount=0;
        cycle=0;
        // anim is null until a session has ended once, so the first call throws here and the
        // exception is ignored.
        try {
            anim.cancel();
        }catch(Exception ignored){}
        rem_time.setVisibility(View.GONE);
        timer_text_label.setVisibility(View.GONE);
        repeat.setVisibility(View.GONE);
        breath_status.setVisibility(View.GONE);
        overlay_layout.setVisibility(View.VISIBLE);
        start.setVisibility(View.GONE);
    }
    //times how long to breathe in/out
    public void timer_func(int breathtime){
        // A countdown of the phase length plus one second, stored in timer; its tick and finish do
        // no work, so the phase itself is timed by the animator.
        timer= new CountDownTimer( breathtime+1000,100) {

            public void onTick(long l) {
                l=l/1000;
            }

            public void onFinish() {

            }
        }.start();
    }
    //breathe in method, increases progress bar, vibrates and writes "breathe in" in text view
    public void breatheIn(){

        // A cycle value of 1 left from the exhale marks the cycle start again.
        if(cycle==1)
            cycle=0;
        // Does nothing once flag is 1, which is how the session end stops the phase chain.
        if(flag==0 ) {

            if(voiceEnabled){
                textToSpeech.speak("Breathe In",TextToSpeech.QUEUE_FLUSH,null,null);
            }

            // Each phase drives the bar the opposite way from the last one: a full bar empties and
            // any other level fills from 0 to max.
            if (progressbar.getProgress()==progressbar.getMax()){
                animator= ValueAnimator.ofInt(progressbar.getMax(), 0);
            }else {
                animator= ValueAnimator.ofInt(0, progressbar.getMax());
            }
            // The inhale lasts in_dur ms, e.g. 4000 for a 4-second inhale.
            animator.setDuration(in_dur);
            timer_func((int)animator.getDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressbar.setProgress((Integer)animation.getAnimatedValue());
                }
            });
            // The next phase follows only at cycle 0: a hold when hold_dur_1 is set, otherwise
            // straight to breathing out.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Both zero-hold and hold timings pass through here, so cycle must still be 0
                    // at the end of the inhale.
                    if (cycle==0) {
                        if (hold_dur_1 == 0) {
                            breatheOut();
                        } else {
                            hold();
                        }
                    }
                }
            });
            animator.start();
            if (vibrationEnabled==1) {
                try {
                    // Waveform pattern of off and on times in ms: wait 0, buzz 100, pause 100,
                    // buzz 100, pause 100, which gives two pulses; -1 means no repeat.
                    long[] pattern = {0, 100, 100, 100, 100};
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                } catch (Exception ignored) {

                }
            }
            reminder.setVisibility(View.VISIBLE);
            reminder.setText(R.string.instruction_belly);
            // Shows the current breath number, one more than the exhales so far; the session end
            // adds this shown number to total_breaths.
            rem_time.setText(String.valueOf(outcount+1));
            breath_status.setVisibility(View.VISIBLE);
            try {
                SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getContext());
                int inhalecolor =sharedPreferences.getInt("InhaleC",-1);
                String hex=colorDecToHex(Color.red(inhalecolor),Color.green(inhalecolor),Color.blue(inhalecolor));
                // As at setup, the stored default -1 falls back to cyan for the inhale colour.
                if(inhalecolor==-1)
                    hex="#00FFFF";
                progressbar.getProgressDrawable().setColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_IN);
            }
            catch(Exception e){}
            breath_status.setText(R.string.breathe_in);
            // Forces the animator duration scale to 1 so the animation runs at real speed
            if (!destroyed&&Settings.Global.getFloat(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0)!=1f) {
                try {
                    // Calls ValueAnimator.setDurationScale by reflection; any error is swallowed,
                    // and the system scale then stays as it was.
                    ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
                } catch (Throwable th) {

                }
            }
        }
    }
    //holds breath after breathing in, vibrates , creates animation
    public void hold(){
        // Serves both holds: after the inhale when cycle is 0, and after the exhale when cycle is
        // 1.
        if(flag==0) {


            if (voiceEnabled) {
                textToSpeech.speak("Hold Your Breath", TextToSpeech.QUEUE_FLUSH, null, null);
            }
            // The same flip as in breatheIn, so a hold reverses the bar direction of the phase
            // before it.
            if (progressbar.getProgress() == progressbar.getMax()) {
                animator = ValueAnimator.ofInt(progressbar.getMax(), 0);
            } else {
                animator = ValueAnimator.ofInt(0, progressbar.getMax());
            }
            // cycle picks the length: hold_dur_1 after breathing in and hold_dur_2 after breathing
            // out.
            if (cycle == 0) {
                animator.setDuration(hold_dur_1);
            } else
                animator.setDuration(hold_dur_2);
            timer_func((int)animator.getDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressbar.setProgress((Integer) animation.getAnimatedValue());
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After a hold following the inhale, cycle becomes 1 and the exhale starts;
                    // after the second hold, cycle becomes 0 and a new inhale starts. Box 4-4-4-4
                    // goes in, hold, out, hold, in.
                    if(!destroyed) {
                        if (cycle == 0) {
                            cycle = 1;
                            breatheOut();
                        } else {
                            cycle = 0;
                            breatheIn();
                        }
                    }
                }
            });
            animator.start();

            if (vibrationEnabled == 1) {
                try {
                    // A single 300 ms buzz marks a hold.
                    long[] pattern = {0, 300};
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                } catch (Exception e) {}
            }
            try {
                reminder.setVisibility(View.GONE);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                int holdcolor = sharedPreferences.getInt("HoldC", -1);
                String hex = colorDecToHex(Color.red(holdcolor), Color.green(holdcolor), Color.blue(holdcolor));
                // An unset hold colour falls back to "#CF6679".
                if (holdcolor == -1)
                    hex = "#CF6679";
                progressbar.getProgressDrawable().setColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
            }
            breath_status.setText(R.string.hold_breath);

        }
    }
    //breathes out after breathing in and hold and changes
    public void breatheOut(){
        // Gated by flag like the other phases, so no exhale starts once the session has ended.
        if(flag==0) {
            if (voiceEnabled) {
                textToSpeech.speak("Breathe Out", TextToSpeech.QUEUE_FLUSH, null, null);
            }
            if (progressbar.getProgress() == progressbar.getMax()) {
                animator = ValueAnimator.ofInt(progressbar.getMax(), 0);
            } else {
                animator = ValueAnimator.ofInt(0, progressbar.getMax());
            }
            animator.setDuration(exhale_dur);

            timer_func((int) animator.getDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressbar.setProgress((Integer) animation.getAnimatedValue());
                }
            });
            // Counted when the exhale starts, so the next breatheIn shows this breath count plus
            // one.
            outcount++;
            // With no first hold, hold() never set cycle to 1, so it is set here; e.g. resonant
            // 6-6 goes in, out, in with cycle ending at 1.
            if(hold_dur_1==0) {
                cycle=1;
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // From cycle 1, the exhale leads to the second hold if hold_dur_2 is set, or
                    // straight to a new inhale, as in 4-7-8.
                    if(cycle==1) {
                        if (hold_dur_2 == 0) {
                            breatheIn();
                        } else {
                            hold();
                        }
                    }
                }
            });
            animator.start();
            if (vibrationEnabled==1) {
                try {

                    // Pattern of 0 wait and then three 100 ms buzzes with 100 ms pauses, three
                    // pulses in all against the two used for inhaling.
                    long[] pattern = {0, 100, 100, 100, 100,100,100};
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);


                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                }catch (Exception ignored){

                }

            }

            try {
                reminder.setVisibility(View.VISIBLE);
                reminder.setText(R.string.belly_instruction_2);
                SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getContext());
                int exhalecolor = sharedPreferences.getInt("ExhaleC",-1);
                String hex=colorDecToHex(Color.red(exhalecolor),Color.green(exhalecolor),Color.blue(exhalecolor));
                // An unset exhale colour falls back to "#CF6679", the same default used for holds.
                if(exhalecolor==-1)
                    hex="#CF6679";
                progressbar.getProgressDrawable().setColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_IN);
            }
            catch(Exception e){}
            breath_status.setText(R.string.breathe_out);

        }
    }
    /**
     * Leaving the screen stops and frees the sound player and cuts off any speech in progress; the
     * player is not recreated until begin runs again.
     */
    @Override
    public void onPause(){
        if (musicPlayer != null) {
            musicPlayer.pause();
            musicPlayer.release();
            musicPlayer = null;
        }
        if (textToSpeech!=null){
            textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView(){
        // Marks the fragment as gone, which stops the hold chain and the ad at session end. The
        // session's timers and phase stop with the screen, and the voice engine is released.
        destroyed=true;
        // timer holds only the most recent countdown, so earlier phase timers are not cancelled
        // here; they do no work when they tick or finish.
        if (timer != null) timer.cancel();
        if (sessionTimer != null) sessionTimer.cancel();
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        if (textToSpeech!=null){
            textToSpeech.shutdown();
        }
        super.onDestroyView();
    }

    /**
     * Builds "#rrggbb" from 0–255 channels, padding single hex digits with a zero; e.g.
     * (0,128,255) gives "0","80","ff" and then "#0080ff". Alpha is dropped.
     */
    public static String colorDecToHex(int R, int G, int B){
        String r= Integer.toHexString(R);
        String g= Integer.toHexString(G);
        String b= Integer.toHexString(B);
        String hex;
        if (r.length()==1)
            hex="#0"+r;
        else
            hex="#"+r;
        if (g.length()==1)
            hex=hex+"0"+g;
        else
            hex=hex+g;
        if (b.length()==1)
            hex=hex+"0"+b;
        else
            hex=hex+b;
        return hex;
    }
}
