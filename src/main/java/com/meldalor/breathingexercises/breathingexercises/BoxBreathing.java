/*
 * Runs a timed box-breathing session. The user picks a length of 1 to 30 minutes and sees a
 * 3-second countdown, then a session timer counts down. Meanwhile breatheIn, hold, breatheOut and
 * hold again chain into each other, each a 4-second progress-bar animation followed by a 500 ms
 * pause posted on a Handler. Animator end listeners keep the chain going; the shared flag, set to
 * 1 when the session timer ends, and the destroyed field stop it, while begin and onDestroyView
 * cancel the pending animator and callbacks. At session end the breath and session counts are
 * added to default SharedPreferences, and a completeCount preference decides when a loaded
 * interstitial ad is shown.
 */
package com.meldalor.breathingexercises.breathingexercises;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldalor.breathingexercises.R;

public class BoxBreathing extends Fragment {

    Button start, repeat;
    RelativeLayout overlay_layout;
    TextView overlay_text;
    NumberPicker picker;
    LinearLayout pickerLayout,counterLayout;
    TextView counter,reminder;
    CountDownTimer timer;
    CountDownTimer sessionTimer;
    /**
     * Session length in milliseconds, handed to the session CountDownTimer in begin; it starts at
     * the picker's default and is overwritten by each picker change.
     */
    int dur;
    TextView breath_status;
    Animation anim;
    ValueAnimator animator;
    CircularProgressIndicator progressbar;
    TextView rem_time;
    SharedPreferences sharedpreferences;
    /**
     * flag is 0 while a session runs and 1 once it has ended, and every phase method does nothing
     * unless it is 0. outcount counts finished exhales, and cycle tells hold whether an exhale (0)
     * or an inhale (1) comes next.
     */
    int flag,outcount=0,cycle=0;
    SharedPreferences sharedPreferences;
    /**
     * 1 turns haptic pulses on; it stays 0, so vibration is off, if the preference read below
     * throws.
     */
    int vibrationEnabled;
    /**
     * Replaced at the end of each phase, so it always refers to the handler holding the one
     * pending phase transition that begin and onDestroyView clear.
     */
    Handler handler;
    Boolean destroyed;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Null until an ad loads, and set back to null once it has been shown; no further load is
     * requested in this screen, so at most one ad appears per view creation.
     */
    private InterstitialAd mInterstitialAd;
    private FullScreenContentCallback fullScreenContentCallback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_box_breathing, container, false);
        // Reset on each view creation because onDestroyView sets it to true, and the breathing loop
        // and ad display stop while it is set.
        destroyed=false;
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

            Bundle bundle = new Bundle();
            // Open time in whole seconds since the epoch, sent as a string; any analytics failure
            // is swallowed so the screen still builds.
            bundle.putString("open_time", String.valueOf(System.currentTimeMillis()/1000));
            mFirebaseAnalytics.logEvent("opened_boxbreathing",bundle);
        } catch (Exception e) {
            //nothing for now ;)
        }

        start=view.findViewById(R.id.start);
        repeat=view.findViewById(R.id.repeat);
        overlay_layout=view.findViewById(R.id.overlay_layout);
        overlay_text=view.findViewById(R.id.overlay_text);
        progressbar=view.findViewById(R.id.progressbar);
        breath_status=view.findViewById(R.id.breath_status);
        rem_time=view.findViewById(R.id.timer_text);

        repeat.setVisibility(View.GONE);
        overlay_layout.setVisibility(View.GONE);

        picker=view.findViewById(R.id.timepicker);
        // Minutes from 1 to 30, with 2 preselected to match the initial dur.
        picker.setMaxValue(30);
        picker.setMinValue(1);
        picker.setValue(2);
        pickerLayout=view.findViewById(R.id.pickerlayout);
        counterLayout=view.findViewById(R.id.countlayout);
        pickerLayout.setVisibility(View.VISIBLE);
        counterLayout.setVisibility(View.GONE);
        counter=view.findViewById(R.id.count);
        reminder=view.findViewById(R.id.reminder);
        reminder.setVisibility(View.GONE);

        //For Advertisements

        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            // The load is asynchronous, and the callback later stores the ad in mInterstitialAd
            // for the end-of-session code to show.
            InterstitialAd.load(getContext(), "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // fullScreenContentCallback is assigned after this load call is
                            // issued, but the load result arrives later on the main thread, so the
                            // field is already set here.
                            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                            Log.i("ContentValues", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            Log.i("ContentValues", loadAdError.getMessage());
                            mInterstitialAd = null;
                        }
                    });
            // Set on the ad once it has loaded, so a shown ad is not shown again.
            fullScreenContentCallback = new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    //just logs
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    //just logs
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            };
        }catch (Exception e){
            e.printStackTrace();
        }

        //Till here
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());


        // Read only for logging; the value is incremented at session end.
        int count = sharedPreferences.getInt("boxcount",0);
        Log.d("Total Count",""+count);
        try {
            // getInt throws if the key was saved with another type; the catch then leaves
            // vibrationEnabled at its default of 0.
            vibrationEnabled = sharedPreferences.getInt("vibration",1);
            Log.d("VIbration Boolean",""+vibrationEnabled);
        }
        catch (Exception e){
            //nothing for now ;)
        }

        // 120000 ms, the 2 minutes shown by the picker's default value, so a session started
        // without touching the picker lasts that long.
        dur=20000*6;

        //code for changeColor
        try {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // -1 marks "no colour saved", and it is tested only after conversion, replacing the
            // computed hex with the default inhale colour.
            int intInhale = preferences.getInt("InhaleC", -1);
            Log.d("intCOlor: ", "" + intInhale);
            String hexInhale = colorDecToHex(android.graphics.Color.red(intInhale),
                    android.graphics.Color.green(intInhale),
                    android.graphics.Color.blue(intInhale));

            Log.d("hexCOlor: ", "" + hexInhale);
            if(intInhale==-1)
                hexInhale="#00FFFF";
            progressbar.getProgressDrawable().setColorFilter(Color.parseColor(hexInhale), PorterDuff.Mode.SRC_IN);
        }catch (Exception e){
            e.printStackTrace();
        }

        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A 10 ms tick per picker step as feedback, only when vibration is on.
                if(vibrationEnabled==1) {
                    Vibrator vibrate = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrate.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrate.vibrate(10);
                    }
                }
                int periodInMinutes=picker.getValue();
                // Converts minutes to milliseconds, e.g. 5 gives 300000, which begin passes to the
                // next session timer.
                int periodInMilliSeconds=periodInMinutes*60000;
                dur=periodInMilliSeconds;
                Log.d("picker value",""+periodInMinutes);
            }
        });

        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting flag lets the phase methods run again after a previous session set it
                // to 1.
                flag=0;
                begin();

            }
        });

        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=0;
                begin();
            }
        });





        return view;
    }

    public void begin(){
        // A phase or pause still pending from the last session stops here, so only the new chain
        // runs.
        if (animator != null) {
            // Listeners come off before cancel because cancel fires onAnimationEnd, which would
            // otherwise post the next phase of the old session.
            animator.removeAllListeners();
            animator.cancel();
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
        reminder.setVisibility(View.GONE);
        outcount=0;
        cycle=0;
        // anim is assigned only when a session ends, so before that the call throws and the empty
        // catch absorbs it.
        try {
            anim.cancel();
        }
        catch (Exception e){}
        rem_time.setVisibility(View.GONE);
        repeat.setVisibility(View.GONE);
        breath_status.setVisibility(View.GONE);
        overlay_layout.setVisibility(View.VISIBLE);
        start.setVisibility(View.GONE);
        // A 3-second lead-in countdown shown on the overlay, ticking every 100 ms.
        timer = new CountDownTimer(3000,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds, e.g. 2950 ms gives 2+1=3 and 50
                // ms gives 0+1=1, so the overlay shows 3, 2, 1.
                int l=(int) (millisUntilFinished/1000)+1;
                overlay_text.setText(String.valueOf(l));
            }

            @Override
            public void onFinish() {
                rem_time.setVisibility(View.VISIBLE);
                overlay_layout.setVisibility(View.GONE);
                pickerLayout.setVisibility(View.GONE);
                counterLayout.setVisibility(View.VISIBLE);


                // Runs for the chosen dur in parallel with the phase chain started by breatheIn
                // below; it does not drive the phases and only ends the session.
                sessionTimer = new CountDownTimer(dur, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String format;
                        // Formats the remaining time as m:ss, e.g. 75000 ms gives l=75, minutes 1,
                        // seconds 15, so "1:15"; 65000 ms gives "1:05" via the zero pad.
                        long l=millisUntilFinished/1000;
                        int seconds=(int) (l%60);
                        int minutes=(int) (l/60);
                        if(seconds<10)
                            format=minutes+":0"+seconds;
                        else
                            format=minutes+":"+seconds;
                        counter.setText(format);

                    }

                    @Override
                    public void onFinish() {
                        // Stops the chain at the next phase call; the animation already running
                        // still finishes and its posted transition then does nothing.
                        flag=1;
                        breath_status.setText("Good Work!!");

                        //Blink The Motivational Text
                        anim = new AlphaAnimation(0, 1);
                        anim.setDuration(1000); //You can manage the time of the blink with this parameter
                        anim.setStartOffset(20);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(Animation.INFINITE);
                        breath_status.startAnimation(anim);

                        //till here

                        String s=sharedpreferences.getString("total_breaths","0");
                        int total_breaths;
                        Log.d("Total breaths",s);
                        total_breaths=Integer.parseInt(s);
                        Log.d("Total breaths",s);
                        // With 18-second cycles, a 2-minute session starts inhales at 0, 18, ...,
                        // 108 s, so rem_time reads "7" when the timer ends.
                        String rem_val=rem_time.getText().toString();
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        // rem_time holds the 1-based number of the current breath, set in
                        // breatheIn. The stored total grows by that number, e.g. "4" adds 4.
                        // total_breaths is kept as a string, so the parse requires a decimal
                        // value under that key.
                        editor.putString("total_breaths",String.valueOf((total_breaths+Integer.parseInt(rem_val))));
                        // Counts completed box-breathing sessions.
                        editor.putInt("boxcount",sharedpreferences.getInt("boxcount",0)+1);
                        editor.apply();
                        repeat.setVisibility(View.VISIBLE);
                        pickerLayout.setVisibility(View.VISIBLE);
                        counterLayout.setVisibility(View.GONE);

                        // Waits 5 seconds after the session ends before hiding the reminder and
                        // deciding on the ad.
                        new CountDownTimer(5000, 1000) {

                            public void onTick(long millisUntilFinished) {
                                //nothing for now
                            }

                            public void onFinish() {
                                reminder.setVisibility(View.GONE);
                                int completeCount=sharedpreferences.getInt("completeCount",0);

                                // completeCount climbs 0, 1, 2 over completed sessions, so an ad
                                // is tried on every third; if no ad is loaded the count stays at 2
                                // and the next completion tries again.
                                if(completeCount==2) {


                                    //for advertisements
                                    if(! destroyed) {
                                        if (mInterstitialAd != null) {
                                            // The count is reset only after show is called, so a
                                            // missing ad never consumes the turn.
                                            mInterstitialAd.show(getActivity());
                                            SharedPreferences.Editor editor = sharedpreferences.edit();
                                            editor.putInt("completeCount", 0);
                                            editor.apply();
                                        } else {
                                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                        }
                                    }

                                }
                                else{
                                    completeCount=completeCount+1;
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putInt("completeCount", completeCount);
                                    editor.apply();

                                }

                            }
                        }.start();














                    }
                }.start();
                // Starts the first inhale immediately, at the same moment the session timer
                // begins.
                breatheIn();
            }
        }.start();

    }

    /**
     * Assigns a new CountDownTimer of the phase length to the shared timer field, so
     * onDestroyView's cancel reaches the latest one.
     */
    public void timer_func(int duration){
        timer = new CountDownTimer(duration,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long ll=(millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    public void breatheIn(){
        // Runs only while a session is active; once flag is 1 the posted transition ends the chain
        // here.
        if(flag==0) {
            if(vibrationEnabled==1){
                try {
                    Vibrator vibrate = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= 26) {
                        // The second argument of createWaveform is the repeat index, and
                        // DEFAULT_AMPLITUDE's value -1 means play once: two 100 ms pulses
                        // separated by 100 ms. Before API 26 a single 10 ms vibration is used.
                        vibrate.vibrate(VibrationEffect.createWaveform(new long[]{0, 100, 100, 100, 100}, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrate.vibrate(10);
                    }
                }catch (Exception e){}
            }

            reminder.setVisibility(View.VISIBLE);
            // Shows the 1-based number of the current breath; outcount rises when each exhale
            // starts, so the second inhale shows 2.
            rem_time.setText(String.valueOf(outcount+1));
            breath_status.setVisibility(View.VISIBLE);
            try {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                int intInhale = preferences.getInt("InhaleC", -1);
                Log.d("intCOlor: ", "" + intInhale);
                String hexInhale = colorDecToHex(android.graphics.Color.red(intInhale),
                        android.graphics.Color.green(intInhale),
                        android.graphics.Color.blue(intInhale));
                if(intInhale==-1)
                    hexInhale="#00FFFF";
                Log.d("hexCOlor: ", "" + hexInhale);
                progressbar.getProgressDrawable().setColorFilter(Color.parseColor(hexInhale), PorterDuff.Mode.SRC_IN);
            }catch (Exception e){}
            breath_status.setText("Breathe In");
            // Inhale fills the ring from 0 to the indicator's maximum.
            animator = ValueAnimator.ofInt(0, progressbar.getMax());
            // getContext() is used below, so the reset is skipped once the view is gone.
            if (!destroyed) {
                // Force the animator duration scale back to 1 when the system setting differs
                if (Settings.Global.getFloat(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0) != 1) {
                    try {
                        // The static setDurationScale is reached by reflection so the 4-second
                        // phases run at real time even if the system animator scale is changed;
                        // any failure is ignored and the scaled duration applies.
                        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
                    } catch (Throwable ex) { /* ignore */ }
                }
            }
            // Every phase is 4000 ms, plus the 500 ms pause below, so one full box of inhale,
            // hold, exhale and hold takes 4 x 4500 = 18000 ms.
            animator.setDuration(1000 * 4);
            timer_func((int) animator.getDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // do something when the animation is running
                    int progress = (int) animation.getAnimatedValue();
                    progressbar.setProgress(progress);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A new Handler on the main thread, where the animator callback runs, so the
                    // next phase touches views on the UI thread.
                    handler = new Handler ();
                    Runnable skripsi = new Runnable () {
                        @Override public void run () {
                            hold();
                        }
                    };
                    // The 500 ms gap before the hold phase; begin and onDestroyView remove this
                    // callback if the session is restarted or the view goes away.
                    handler.postDelayed (skripsi, 500);
                }
            });
            animator.start();
        }
    }
    /**
     * Shared by both holds in a box: after an inhale and after an exhale. The cycle field decides
     * which phase follows.
     */
    public void hold(){
        if(flag==0) {
            if(vibrationEnabled==1) {
                try {
                    Vibrator vibrate = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= 26) {
                        // One 300 ms pulse marks a hold, distinct from the inhale and exhale
                        // patterns.
                        vibrate.vibrate(VibrationEffect.createWaveform(new long[]{0, 300}, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrate.vibrate(10);
                    }
                } catch (Exception e) {
                }
            }

            try {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                int intHold = preferences.getInt("HoldC", -1);

                Log.d("intCOlor: ", "" + intHold);
                String hexHold = colorDecToHex(android.graphics.Color.red(intHold),
                        android.graphics.Color.green(intHold),
                        android.graphics.Color.blue(intHold));

                Log.d("hexCOlor: ", "" + hexHold);

                // Like inhale, -1 means no saved colour and the hold default is used.
                if(intHold==-1)
                    hexHold="#CF6679";
                progressbar.getProgressDrawable().setColorFilter(Color.parseColor(hexHold), PorterDuff.Mode.SRC_IN);
            }catch (Exception e){}
            breath_status.setText("Hold Breath");
            // Hold drains the ring from full back to 0, whichever phase came before.
            animator = ValueAnimator.ofInt(progressbar.getMax(), 0);
            animator.setDuration(1000 * 4);

            timer_func((int) animator.getDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // do something when the animation is running
                    int progress = (int) animation.getAnimatedValue();
                    progressbar.setProgress(progress);
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    handler = new Handler ();
                    Runnable skripsi = new Runnable () {
                        @Override public void run () {
                            // This transition checks destroyed, so once the view is gone the loop
                            // stops at the next hold.
                            if(!destroyed) {
                                // Alternates the next phase: cycle 0 means the hold followed an
                                // inhale, so an exhale comes next and cycle becomes 1; cycle 1
                                // sends it back to breatheIn and resets cycle to 0.
                                if (cycle == 0) {
                                    cycle = 1;
                                    breatheOut();
                                } else {
                                    cycle = 0;
                                    breatheIn();
                                }
                            }
                        }
                    };
                    handler.postDelayed (skripsi, 500);
                }
            });


            animator.start();

        }

    }
    public void breatheOut() {
        if(flag==0) {
            if(vibrationEnabled==1) {
                try {

                    //Vibration
                    Vibrator vibrate = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Three 100 ms pulses with -1 as the repeat index, so the pattern plays
                        // once and is set apart from the two-pulse inhale.
                        vibrate.vibrate(VibrationEffect.createWaveform(new long[]{0, 100, 100, 100, 100, 100, 100}, -1));
                    } else {
                        vibrate.vibrate(10);
                    }
                }catch (Exception e){}
            }

            try {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                int intExhale = preferences.getInt("ExhaleC", -1);
                Log.d("intCOlor: ", "" + intExhale);
                String hexExhale = colorDecToHex(android.graphics.Color.red(intExhale),
                        android.graphics.Color.green(intExhale),
                        android.graphics.Color.blue(intExhale));

                Log.d("hexCOlor: ", "" + hexExhale);
                if(intExhale==-1)
                    hexExhale="#CF6679";
                progressbar.getProgressDrawable().setColorFilter(Color.parseColor(hexExhale), PorterDuff.Mode.SRC_IN);
            }catch (Exception e){}
            breath_status.setText("Breathe Out");
            // Exhale fills the ring from 0 to full, just as inhale does; only the colour and label
            // differ.
            animator = ValueAnimator.ofInt(0, progressbar.getMax());
            animator.setDuration(1000 * 4);
            timer_func((int) animator.getDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int progress = (int) animation.getAnimatedValue();
                    progressbar.setProgress(progress);
                }
            });
            // Counted when the exhale starts, so the next breatheIn displays outcount+1 as the
            // following breath number.
            outcount = outcount + 1;

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    handler = new Handler ();
                    Runnable skripsi = new Runnable () {
                        @Override public void run () {
                            hold();
                        }
                    };
                    // After the exhale, the second hold of the box runs, and its transition
                    // returns to breatheIn because cycle is now 1.
                    handler.postDelayed (skripsi, 500);
                }
            });

            animator.start();
        }

    }

    /**
     * Builds "#rrggbb" from components in 0..255, padding single hex digits with a zero, e.g. (0,
     * 255, 10) gives "00", "ff", "0a" and so "#00ff0a".
     */
    public static String colorDecToHex(int red, int green, int blue) {
        String redstr = Integer.toHexString(red);
        String greenStr = Integer.toHexString(green);
        String blueStr = Integer.toHexString(blue);

        // Padding covers only one-digit results, which is enough because Color.red, green and blue
        // return values in 0..255.
        redstr = (redstr.length() == 1) ? ("0" + redstr) : redstr;
        greenStr = (greenStr.length() == 1) ? ("0" + greenStr) : greenStr;
        blueStr = (blueStr.length() == 1) ? ("0" + blueStr) : blueStr;
        return "#"+redstr + greenStr + blueStr;
    }

    @Override
    public void onPause() {
        // Only logs; timers, animator and pending callbacks keep running while paused, and only
        // onDestroyView stops them.
        Log.d("DEBUG", "OnPause of HomeFragment");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops the hold-to-next-phase transition and the ad display, and the session's timers,
        // phase and pending pause with the screen.
        destroyed=true;
        if (timer != null) timer.cancel();
        if (sessionTimer != null) sessionTimer.cancel();
        if (animator != null) {
            // As in begin, listeners are removed first so the cancel does not post another phase.
            animator.removeAllListeners();
            animator.cancel();
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
