/*
 * Shows four preset breathing cards and gives each card two gestures. A long press shows a dialog
 * that explains the technique. A tap opens a CustomBreathing fragment filled in with that preset's
 * phase lengths and cycle count. onCreateView reads the vibration setting once from the default
 * SharedPreferences, and every listener captures that value to decide whether to give a short
 * haptic pulse first. Each tap builds a fresh argument Bundle and a new CustomBreathing. It swaps
 * that fragment into the activity's mainFrag container on the back stack, so going back returns to
 * this screen.
 */
package com.meldalor.breathe;

import android.content.Context;
import android.content.DialogInterface;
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.meldalor.breathe.breathingexercises.customexercises.CustomBreathing;

public class PresetExercises extends Fragment{

    public static final String ARG_OBJECT = "object";

    /**
     * Each card is looked up once in onCreateView and used only there to attach its listeners; the
     * fields just keep the references for the fragment's lifetime.
     */
    MaterialCardView fourseven, box, resonant, fourSix;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_preset_exercises, container, false);
        // This is read only when the view is built, with 1 (on) as the default when the key is
        // missing. The listeners capture this local, so a changed setting takes effect only after
        // the view is recreated. Any stored value other than 1 turns the pulses off.
        int vibrationEnabled = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("vibration", 1);

        fourseven = rootView.findViewById(R.id.fourseven);
        // The long press shows the description. The other three cards repeat this same shape, and
        // only the title and text change.
        fourseven.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The dialog builder needs a Context, so the dialog is built only while the
                // fragment is attached; otherwise the press is still consumed but nothing is
                // shown.
                if (getContext()!=null) {
                    if (vibrationEnabled == 1){
                        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        // Long presses pulse for 15 ms and taps pulse for 10 ms, so the two
                        // gestures feel different; DEFAULT_AMPLITUDE leaves the strength to the
                        // device.
                        v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                    MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(getContext());
                    builder1.setTitle("4-7-8 Breathing");
                    builder1.setMessage("4-7-8 breathing is a breathing technique designed to promote relaxation and reduce stress. It involves breathing in for a count of four, holding your breath for a count of seven, and exhaling for a count of eight. This method is based on the belief that the breath is closely connected to the body's natural relaxation response, and that by controlling your breath, you can calm your mind and reduce anxiety.\n" +
                            "\n" +
                            "To practice 4-7-8 breathing, start by finding a comfortable seated position with your back straight and your feet flat on the floor. Place one hand on your belly and the other on your chest. Inhale deeply through your nose for a count of four, feeling your belly expand as you do so. Hold your breath for a count of seven, then exhale slowly through your mouth for a count of eight. As you exhale, allow your belly to fall back in toward your spine.\n" +
                            "\n" +
                            "Repeat this cycle of inhaling, holding, and exhaling for several minutes, focusing on your breath and trying to clear your mind of any distractions. 4-7-8 breathing can be done anywhere, at any time, and is especially helpful in situations where you are feeling overwhelmed or stressed. Some people find it helpful to practice this technique regularly as part of a daily relaxation routine.");
                    // This is the dialog's only button, and cancelling just dismisses the dialog
                    // without starting anything.
                    builder1.setPositiveButton(
                            "Okay",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder1.show();

                }
                // Returning true marks the long press as handled, so Android does not also deliver
                // the tap listener below, and the exercise does not start after the dialog opens.
                return true;
            }
        });
        fourseven.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (vibrationEnabled == 1){
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // Every value goes in as a string under a fixed key, so these keys and the string
                // type must match what CustomBreathing reads from its arguments.
                Bundle args = new Bundle();

                // For 4-7-8 the values are inhale 4, first hold 7, exhale 8, no second hold and 8
                // cycles, so one cycle spans 4+7+8+0 = 19 counts. The insertion order differs from
                // the phase order, which has no effect in a Bundle.
                args.putString("in_dur", "4");
                args.putString("exhale_dur", "8");
                args.putString("hold_dur_1", "7");
                args.putString("hold_dur_2", "0");
                args.putString("cycles_dur", "8");

                // The transaction uses the activity's fragment manager rather than this fragment's
                // child manager, so R.id.mainFrag must be a container in the activity's own view
                // hierarchy.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();


                // A new instance is made on every tap. Its arguments are set before the
                // transaction commits, so they are in place when the fragment is created.
                Fragment myfragment = new CustomBreathing();
                myfragment.setArguments(args);
                // The four animations are enter, exit, pop-enter and pop-exit. The exercise slides
                // in while this screen fades out, and on back this screen fades in while the
                // exercise slides out.
                transaction.setCustomAnimations(R.anim.slide_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.slide_out);
                // replace removes whatever fragment currently sits in mainFrag and adds the
                // exercise in its place.
                transaction.replace(R.id.mainFrag, myfragment);
                // Recording the transaction lets the back gesture undo the replace and bring back
                // the previous fragment.
                transaction.addToBackStack(null);

                // commit schedules the transaction on the main thread instead of running it
                // immediately.
                transaction.commit();

            }
        });

        // The box card follows the same flow with its own title, text and arguments.
        box = rootView.findViewById(R.id.box);
        box.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (getContext()!=null) {
                    if (vibrationEnabled == 1){
                        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                    MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(getContext());
                    builder1.setTitle("Box Breathing");
                    builder1.setMessage("Box breathing, also known as square breathing or four-square breathing, is a breathing technique used to help manage stress, anxiety, and other emotions. It involves focusing on the breath and visualizing a square or box as you inhale and exhale.\n" +
                            "\n" +
                            "To practice box breathing, start by finding a comfortable seated position with your back straight and your feet flat on the floor. Place one hand on your belly and the other on your chest. Inhale deeply through your nose for a count of four, feeling your belly expand as you do so. Hold your breath for a count of four, visualizing a square or box in your mind's eye. Exhale slowly through your mouth for a count of four, allowing your belly to fall back in toward your spine. Hold your breath for another count of four before starting the cycle again.\n" +
                            "\n" +
                            "Box breathing can be done anywhere, at any time, and is especially helpful in situations where you are feeling overwhelmed or stressed. Some people find it helpful to practice this technique regularly as part of a daily relaxation routine. It can also be combined with other relaxation techniques, such as progressive muscle relaxation or visualization, to further enhance the relaxation response.");
                    builder1.setPositiveButton(
                            "Okay",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder1.show();

                }
                return true;
            }
        });
        box.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (vibrationEnabled == 1){
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                Bundle args = new Bundle();

                // Box uses four equal phases (inhale 4, hold 4, exhale 4, hold 4) for 8 cycles,
                // which gives 16 counts per cycle and 128 in total.
                args.putString("in_dur", "4");
                args.putString("exhale_dur", "4");
                args.putString("hold_dur_1", "4");
                args.putString("hold_dur_2", "4");
                args.putString("cycles_dur", "8");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();


                Fragment myfragment = new CustomBreathing();
                myfragment.setArguments(args);
                transaction.setCustomAnimations(R.anim.slide_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.slide_out);
                transaction.replace(R.id.mainFrag, myfragment);
                transaction.addToBackStack(null);

                transaction.commit();

            }
        });

//        RESONANT
        resonant = rootView.findViewById(R.id.resonant);
        resonant.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (getContext()!=null) {
                    if (vibrationEnabled == 1){
                        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                    MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(getContext());
                    builder1.setTitle("Equal Breathing");
                    // Here the button is set before the message. The builder only collects
                    // settings until show(), so this order does not change the dialog.
                    builder1.setPositiveButton(
                            "Okay",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder1.setMessage("Equal breathing, also known as sama vritti pranayama, is a breathing technique used in yoga and meditation to promote relaxation and balance in the body and mind. It involves inhaling and exhaling for an equal number of counts. It is known to improve overall health and well-being and has a positive impact on the body's autonomic nervous system.\n" +
                            "\n" +
                            "To practice equal breathing, start by finding a comfortable seated position with your back straight and your feet flat on the floor. Place one hand on your belly and the other on your chest. Inhale deeply through your nose for a count of four, feeling your belly expand as you do so. Exhale slowly through your mouth for a count of four, allowing your belly to fall back in toward your spine. Repeat this cycle of inhaling and exhaling for several minutes, focusing on your breath and trying to clear your mind of any distractions.");
                    builder1.show();

                }
                return true;
            }
        });
        resonant.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (vibrationEnabled == 1){
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                Bundle args = new Bundle();

                // This card's dialog is titled Equal Breathing. Its preset is 6 in and 6 out with
                // no holds for 20 cycles, which gives 12 counts per cycle and 240 in total.
                args.putString("in_dur", "6");
                args.putString("exhale_dur", "6");
                args.putString("hold_dur_1", "0");
                args.putString("hold_dur_2", "0");
                args.putString("cycles_dur", "20");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();


                Fragment myfragment = new CustomBreathing();
                myfragment.setArguments(args);
                transaction.setCustomAnimations(R.anim.slide_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.slide_out);
                transaction.replace(R.id.mainFrag, myfragment);
                transaction.addToBackStack(null);

                transaction.commit();

            }
        });


        // The last card, 4-6 breathing, gets the same pair of listeners.
        fourSix = rootView.findViewById(R.id.fourSix);
        fourSix.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (getContext()!=null) {
                    if (vibrationEnabled == 1){
                        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                    MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(getContext());
                    builder1.setTitle("4-6 Breathing");
                    builder1.setPositiveButton(
                            "Okay",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder1.setMessage("4-6 breathing is a breathing exercise frequently used to reduce stress, improve sleep, increase energy, and relaxation. This is an easy exercise to slow down your breathing without having to hold ypur breath.\n" +
                            "\n" +
                            " To practice 4-6 breathing, start by finding a comfortable seated position with your back straight and your feet flat on the floor. Place one hand on your belly and the other on your chest. Inhale deeply through your nose for a count of four, feeling your belly expand as you do so. Then exhale slowly through your mouth for a count of six. As you exhale, allow your belly to fall back in toward your spine.");
                    builder1.show();

                }
                return true;
            }
        });
        fourSix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (vibrationEnabled == 1){
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                Bundle args = new Bundle();

                // Inhale 4 and exhale 6 with no holds for 12 cycles gives 10 counts per cycle and
                // 120 in total.
                args.putString("in_dur", "4");
                args.putString("exhale_dur", "6");
                args.putString("hold_dur_1", "0");
                args.putString("hold_dur_2", "0");
                args.putString("cycles_dur", "12");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();


                Fragment myfragment = new CustomBreathing();
                myfragment.setArguments(args);
                transaction.setCustomAnimations(R.anim.slide_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.slide_out);
                transaction.replace(R.id.mainFrag, myfragment);
                transaction.addToBackStack(null);

                transaction.commit();

            }
        });
        // The returned root becomes this fragment's view, and the card listeners stay attached to
        // it for as long as it exists.
        return rootView;
    }


}
