/*
 * Runs a timed resonant breathing session: the user picks a length of 1 to 30 minutes, a
 * three-second countdown plays, and then a session timer and an inhale/exhale loop run side by
 * side until the timer ends. begin starts the countdown. Its finish starts the session timer and
 * calls breatheIn, and breatheIn and breatheOut each animate the circular progress bar for five
 * seconds, then post the other after a half-second pause for as long as flag stays 0. When the
 * session timer ends it sets flag to 1, adds the shown breath number to stored totals and, five
 * seconds later, may show an interstitial ad. The destroyed flag and the animator, handler and
 * timer fields are shared by these paths, so that leaving the screen or starting again stops
 * pending work.
 */
package com.meldalor.breathingexercises.breathingexercises;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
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

import java.lang.reflect.Method;

public class ResonantBreathing extends Fragment {

    Button start, repeat;
    CircularProgressIndicator progressbar;
    ValueAnimator animator;
    Handler handler;
    RelativeLayout overlay_layout;
    TextView overlay_text, counter;
    TextView breath_status;
    TextView rem_time;
    TextView reminder;
    /**
     * Is 0 while the breathing loop may continue and 1 once the session timer has finished; at 1,
     * breatheIn and breatheOut return at once, so the loop ends after its current phase. Start and
     * Repeat reset it to 0.
     */
    int flag;
    Animation anim;
    private InterstitialAd mInterstitialAd;
    private FullScreenContentCallback fullScreenContentCallback;
    CountDownTimer timer;
    CountDownTimer timer2;
    Boolean destroyed;
    Vibrator vibrator;
    NumberPicker picker;
    LinearLayout pickerLayout;
    LinearLayout counterLayout;
    /**
     * Both preference fields hold the default shared preferences; this one is used for the session
     * totals and the ad counter, the other for the counts and the vibration setting read in
     * onCreateView.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences sharedPreferences;
/**
 * A value of 1 turns on the haptic ticks for the picker and the breath phases; it is read from
 * "vibration" with a default of 1, and any other value turns them off.
 */
int vibrationEnabled;

    /**
     * Session length in milliseconds, 4 minutes to match the picker's starting value; the session
     * timer reads it only when it is created, so a change applies to the next session.
     */
    int dur;




    /**
     * Counts the exhales started in the current session; breatheIn shows outcount + 1 as the
     * number of the breath now starting.
     */
    int outcount=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resonant_breathing, container, false);
        // Set by onDestroyView and cleared on every view creation, so a returning user gets a
        // working loop and ad check.
        destroyed = false;
try {
    // Logs the screen opening with the time in whole seconds since the epoch, stored as a string;
    // any failure is swallowed so the screen still opens.
    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    Bundle bundle = new Bundle();
    long millis=System.currentTimeMillis();
    long seconds = millis / 1000;
    String timestamp=String.valueOf(seconds);
    bundle.putString("open_time", timestamp);
    mFirebaseAnalytics.logEvent("opened_resonantbreathing", bundle);
}
catch (Exception e)
{

}

        start = view.findViewById(R.id.start);
        repeat = view.findViewById(R.id.repeat);
        overlay_layout = view.findViewById(R.id.overlay_layout);
        overlay_text = view.findViewById(R.id.overlay_text);
        progressbar = view.findViewById(R.id.progressbar);
        breath_status = view.findViewById(R.id.breath_status);
        rem_time = view.findViewById(R.id.timer_text);


        repeat.setVisibility(View.GONE);
        overlay_layout.setVisibility(View.GONE);
        picker = view.findViewById(R.id.timepicker);
        // Minutes from 1 to 30, starting at 4 so that it agrees with the initial dur set below.
        picker.setMaxValue(30);
        picker.setMinValue(1);
        picker.setValue(4);
        pickerLayout = view.findViewById(R.id.pickerlayout);
        counterLayout = view.findViewById(R.id.countlayout);
        pickerLayout.setVisibility(View.VISIBLE);
        counterLayout.setVisibility(View.GONE);
        counter = view.findViewById(R.id.count);
        reminder = view.findViewById(R.id.reminder);
        reminder.setVisibility(View.GONE);

        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(getContext(), "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // Attaching the callback here means every loaded ad clears its own
                            // reference once it has been shown.
                            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                            Log.i("ContentValues", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("ContentValues", loadAdError.getMessage());
                            // With the field null, the delayed ad check after a session only logs
                            // that no ad is ready.
                            mInterstitialAd = null;
                        }
                    });

            // Set on the ad once it has loaded, so a shown ad is not shown again.
            fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            };
        }
            catch (Exception e)
            {
                e.printStackTrace();
            }






        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Log.d("Total Count", sharedPreferences.getInt("resonantcount", 0)+"");
        try
        {

            // Inside a try so that a preference stored under this key with another type leaves
            // vibrationEnabled at its int default of 0.
            vibrationEnabled=sharedPreferences.getInt("vibration",1);
            Log.d("VIbration Boolean",String.valueOf(vibrationEnabled));
        }
        catch (Exception e)
        {

        }



        dur=4*60*1000;

try {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    // -1 means no color was saved, but -1 is also opaque white as an int, so a saved opaque white
    // falls back to the default cyan as well.
    int color = sharedPreferences.getInt("InhaleC", -1);
    Log.d("intCOlor: ", color + "");
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    // Alpha is dropped: only the red, green and blue channels go into the "#rrggbb" string.
    String hexColor = colorDecToHex(red, green, blue);
    Log.d("hexCOlor: ", hexColor + "");
    if(color==-1)
    {
        hexColor="#00FFFF";
    }
    // SRC_IN tints the drawn progress with the color and keeps its shape; breatheIn sets the same
    // color again at each inhale.
    progressbar.getProgressDrawable().setColorFilter(
            Color.parseColor(hexColor), android.graphics.PorterDuff.Mode.SRC_IN);

}
catch (Exception e)
{
    e.printStackTrace();
}
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

                if(vibrationEnabled==1){
                // A 10 ms buzz as haptic feedback for each picker step.
                vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));

                } else {
                    //deprecated in API 26
                    vibrator.vibrate(10);
                }}
                int value=picker.getValue();
                // Converts minutes to milliseconds, so 7 becomes 7 * 60 * 1000 = 420000.
                dur=value*60*1000;
                Log.d("picker value", String.valueOf(value));
            }
        });


        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        start.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Resetting flag before begin lets the breatheIn/breatheOut loop run again after
                // an earlier session set it to 1.
                flag = 0;
                begin();

            }
        });

        repeat.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                rem_time.setVisibility(View.GONE);
                flag = 0;
                begin();

            }
        });

        return view;
    }


    public void begin() {
        // A phase or pause still pending from the last session stops here, so only the new loop
        // runs.
        if (animator != null) {
            // Listeners are removed before cancel because cancel still fires onAnimationEnd, which
            // would post the next phase of the old loop.
            animator.removeAllListeners();
            animator.cancel();
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
        outcount = 0;
        repeat.setVisibility(View.GONE);
        // anim is assigned only when a session finishes, so on the first run it is null and the
        // caught exception leaves nothing to stop.
        try {
            anim.cancel();
        } catch (Exception e) {

        }
        reminder.setVisibility(View.GONE);
        rem_time.setVisibility(View.GONE);
        repeat.setVisibility(View.GONE);
        breath_status.setVisibility(View.GONE);

        overlay_layout.setVisibility(View.VISIBLE);
        start.setVisibility(View.GONE);
        // Three-second countdown on the overlay. Adding 1 to the whole seconds left shows 3, 2, 1,
        // so at l = 2900 it shows 3 and at l = 900 it shows 1.
        timer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long l) {
                int seconds = (int) (l / 1000) + 1;

                overlay_text.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {

                rem_time.setVisibility(View.VISIBLE);
                overlay_layout.setVisibility(View.GONE);
                pickerLayout.setVisibility(View.GONE);
                counterLayout.setVisibility(View.VISIBLE);
                // The session timer runs alongside the breathing loop and decides when the session
                // ends; it ticks once a second to update the minute:second display.
                timer2 = new CountDownTimer(dur, 1000) {
                    @Override
                    public void onTick(long l) {
                        // Truncates to whole seconds, so l = 125999 gives 125 seconds, shown as
                        // "2:05" after zero-padding.
                        int seconds = (int) (l / 1000);
                        String tim;
                        tim = (seconds / 60) + "";

                        if ((seconds % 60) < 10)
                            tim = tim + ":0" + seconds % 60 + "";
                        else
                            tim = tim + ":" + seconds % 60 + "";

                        counter.setText(tim);

                    }

                    @Override
                    public void onFinish() {


                        // From here on, the next breatheIn or breatheOut call does nothing, so the
                        // loop stops after the phase that is currently running.
                        flag = 1;
                        reminder.setVisibility(View.GONE);
                        breath_status.setText("Good Work!!");
                        anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(1000);
                        anim.setStartOffset(20);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(Animation.INFINITE);

                        breath_status.startAnimation(anim);
                        String total_time = sharedpreferences.getString("total_breaths", "0");
                        Log.d("Total breaths", total_time);
                        // total_breaths is stored as a string, so it is parsed, added to and
                        // written back as a string.
                        int total_time_int = Integer.parseInt(total_time);
                        Log.d("Total breaths", total_time);

                        // Adds the last breath number shown, so if rem_time shows 12 the stored
                        // total grows by 12. rem_time always holds digits here because breatheIn
                        // sets it right after this timer starts.
                        total_time_int = total_time_int + Integer.parseInt(rem_time.getText().toString());
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("total_breaths", String.valueOf(total_time_int));
                        // resonantcount counts completed sessions of this exercise and is written
                        // in the same apply as the breath total.
                        int rescount=sharedpreferences.getInt("resonantcount", 0);
                        editor.putInt("resonantcount",rescount+1);

                        editor.apply();
                        repeat.setVisibility(View.VISIBLE);
                        pickerLayout.setVisibility(View.VISIBLE);
                        counterLayout.setVisibility(View.GONE);



                        // Waits five seconds after the session ends before deciding whether to
                        // show an ad; it only acts in onFinish.
                        new CountDownTimer(5000,1000)
                        {

                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                int count=sharedpreferences.getInt("completeCount",0);
                                // completeCount goes 0, 1, 2 over the first completions, and the
                                // third completion tries to show the ad. If no ad has loaded, the
                                // count stays at 2, so each later completion tries again until one
                                // is shown and the count returns to 0.
                                if(count==2)
                                {

                                    // destroyed is set in onDestroyView, so no ad is shown when
                                    // the fragment was left during the delay.
                                    if (!destroyed) {

                                        if (mInterstitialAd != null) {

                                            mInterstitialAd.show(getActivity());

                                            SharedPreferences.Editor editor = sharedpreferences.edit();
                                            editor.putInt("completeCount", 0);
                                            editor.apply();
                                        } else {
                                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                        }
                                    }
                                }
                                else {
                                    count++;
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putInt("completeCount", count);
                                    editor.apply();
                                }
                            }
                        }.start();

                    }
                }.start();

                // Called right after the session timer starts, so the first inhale and the display
                // count begin together.
                breatheIn();
            }
        }.start();
    }

    public void timer_func(int time) {
        // Replaces the timer field with a new countdown for the phase length, so timer refers to
        // the most recent phase timer once the loop is running.
        timer = new CountDownTimer(time, 100) {
            @Override
            public void onTick(long l) {
                int seconds = (int) (l / 1000);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    public void breatheIn() {
        // Returns without doing anything once a session has ended, which is what stops the chain
        // of posted phases.
        if (flag == 0) {
            if(vibrationEnabled==1) {
                try {
                    Vibrator vibrator1 = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // With the delay of 0, this gives two 100 ms pulses separated by a 100 ms
                        // pause, which marks the start of an inhale.
                        long mPattern[] = {0, 100, 100, 100, 100}; // initial delay, then alternating on/off durations in ms; -1 means no repeat
                        vibrator1.vibrate(VibrationEffect.createWaveform(mPattern, -1));

                    } else {
                        //deprecated in API 26
                        vibrator1.vibrate(10);
                    }
                }
                catch (Exception e)
                {

                }
            }
            reminder.setVisibility(View.VISIBLE);

            // Shows the 1-based number of the breath that is starting; the session-end code later
            // adds this number to total_breaths.
            rem_time.setText(String.valueOf(outcount + 1));
            breath_status.setVisibility(View.VISIBLE);
            try
            {SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                int color = sharedPreferences.getInt("InhaleC", -1);
                Log.d("intCOlor: ", color + "");
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                String hexColor = colorDecToHex(red, green, blue);
                Log.d("hexCOlor: ", hexColor + "");
                if(color==-1)
                {
                    hexColor="#00FFFF";
                }
                progressbar.getProgressDrawable().setColorFilter(
                        Color.parseColor(hexColor), android.graphics.PorterDuff.Mode.SRC_IN);


            }

            catch (Exception e)
            {

            }
            breath_status.setText("Breathe In");
            // Fills the bar from 0 to its maximum; breatheOut runs the reverse range.
            animator = ValueAnimator.ofInt(0, progressbar.getMax());


            // Force normal animation speed even if the system animator scale was changed
            if (destroyed != true) {
                // If the setting cannot be read, the default 0.0 differs from 1.0, so the override
                // below runs in that case as well.
                float durationScale = Settings.Global.getFloat(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0.0f);
                if (durationScale != 1.0f) {
                    try {
                        // setDurationScale is looked up by reflection and invoked with a null
                        // target because it is static. If the call fails, the error is ignored and
                        // animations follow the system scale.
                        Method method = ValueAnimator.class.getMethod("setDurationScale", float.class);
                        method.invoke(null, 1.0f);
                    } catch (Throwable t) {
                    }
                }
            }


            // Five seconds per phase plus the two 500 ms pauses make one breath take 11 seconds,
            // so the default 4-minute session reaches about breath 22.
            animator.setDuration(5000);


            timer_func((int) animator.getDuration());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    progressbar.setProgress((Integer) valueAnimator.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The handler is created on the thread that runs the animator callbacks and
                    // kept in the field, so begin and onDestroyView can remove its pending phase
                    // switch.
                    handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            breatheOut();
                        }
                    };
                    // The half-second hold between inhale and exhale.
                    handler.postDelayed(r, 500);
                }
            });
            animator.start();

        }
    }

    public void breatheOut() {


        if (flag == 0) {
            if(vibrationEnabled==1) {
                try {
                    Vibrator vibrator1 = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Three 100 ms pulses, one more than the inhale, so the exhale can be told
                        // apart by touch alone.
                        long mPattern[] = {0, 100, 100, 100, 100, 100, 100}; // initial delay, then alternating on/off durations in ms; -1 means no repeat
                        vibrator1.vibrate(VibrationEffect.createWaveform(mPattern, -1));

                    } else {
                        //deprecated in API 26
                        vibrator1.vibrate(10);
                    }
                }
                catch (Exception e)
                {

                }
            }
            try
            {SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                // Same lookup as the inhale color, but it reads "ExhaleC" and defaults to
                // "#CF6679".
                int color = sharedPreferences.getInt("ExhaleC", -1);
                Log.d("intCOlor: ", color + "");
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                String hexColor = colorDecToHex(red, green, blue);
                Log.d("hexCOlor: ", hexColor + "");
                if(color==-1)
                {
                    hexColor="#CF6679";
                }
                progressbar.getProgressDrawable().setColorFilter(
                        Color.parseColor(hexColor), android.graphics.PorterDuff.Mode.SRC_IN);


            }

            catch (Exception e)
            {

            }
            breath_status.setText("Breathe Out");
            // Empties the bar from its maximum back to 0 over the same five seconds.
            animator = ValueAnimator.ofInt(progressbar.getMax(), 0);
            animator.setDuration(5000);
            timer_func((int) animator.getDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    progressbar.setProgress((Integer) valueAnimator.getAnimatedValue());
                }
            });
            // Counted when the exhale starts, so the next breatheIn shows the following breath
            // number.
            outcount++;

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            // Only the step back to inhale checks destroyed, so once the view is
                            // gone the loop stops at the end of the current exhale at the latest.
                            if (!destroyed)
                                breatheIn();
                        }
                    };
                    // The half-second hold after the exhale before the next inhale.
                    handler.postDelayed(r, 500);
                }
            });
            animator.start();
        }
    }

    @Override
    public void onPause() {
        Log.d("DEBUG", "OnPause of HomeFragment");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops the breathing loop, skips the delayed ad and skips the animator scale override. It
        // is reset only when the view is created again. The session's timers, phase and pending
        // pause stop with the screen.
        destroyed = true;
        if (timer != null) timer.cancel();
        if (timer2 != null) timer2.cancel();
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Builds "#rrggbb" from channels expected to be in the range 0 to 255, padding single hex
     * digits with a leading zero. For example, (0, 255, 10) gives "0", "ff" and "a", which become
     * "#00ff0a".
     */
    public static String colorDecToHex(int r, int g, int b) {
        String hex_Red = Integer.toHexString(r);

        String hex_Green = Integer.toHexString(g);

        String hex_Blue = Integer.toHexString(b);

        if (hex_Red.length() == 1) {
            hex_Red = "0" + hex_Red;
        }

        if (hex_Green.length() == 1) {
            hex_Green = "0" + hex_Green;
        }

        if (hex_Blue.length() == 1) {
            hex_Blue = "0" + hex_Blue;
        }

        String hexColor = "#" + hex_Red + hex_Green + hex_Blue;
        return hexColor;
    }


}
