/*
 * Builds the screen that lists custom exercises. onCreateView loads every exercise from DBHelper
 * as a multimap from name to values. It turns each entry into a CustomExerciseModel and hands the
 * list to a CustomExerciseAdapter, showing an empty-state layout when there are no items. An info
 * icon opens a dialog describing custom exercises, and a floating button opens NewCustomExercise
 * in the main container. Each tap vibrates briefly when the "vibration" preference is 1.
 */
package com.meldalor.breathe.breathingexercises.customexercises;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.meldalor.breathe.DBHelper;
import com.meldalor.breathe.R;

import java.util.ArrayList;

public class CustomExercises extends Fragment {
    RelativeLayout empty_state_layout;

    /**
     * The empty multimap created here is overwritten by the database result in onCreateView.
     */
    Multimap<String, String> custom_exercise_data = ArrayListMultimap.create();

    DBHelper mydb;

    private ArrayList<CustomExerciseModel> customExerciseModelArrayList;
    private RecyclerView custom_exercise_RV;

    FloatingActionButton newExercise;
    ImageView imageView;

    /**
     * VibrationEffect needs API level 26, which this annotation marks for the listeners created
     * below.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Read once per view creation and captured by both listeners; the default of 1 means
        // vibration is on when unset.
        int vibrationEnabled = pref.getInt("vibration", 1);

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_custom_exercises, container, false);
        custom_exercise_RV = view.findViewById(R.id.recycler_custom_exercises);
        mydb = new DBHelper(getContext());
        empty_state_layout = view.findViewById(R.id.empty_state_layout);
        imageView = view.findViewById(R.id.imageView);

        // A new list is built each time the view is created, so coming back to this fragment
        // reloads from the database.
        customExerciseModelArrayList = new ArrayList<>();


        custom_exercise_data = mydb.getCustomExercises();

        // Keys are copied into a list for the indexed loop; their order follows the multimap's
        // key-set iteration.
        ArrayList<String> keyset = new ArrayList<>(custom_exercise_data.keySet());

            // Each entry: the exercise name followed by its stored values
            for (int i = 0; i < keyset.size(); i++) {
                ArrayList<String> newData = new ArrayList<>(custom_exercise_data.get(keyset.get(i)));
                // Putting the name first makes indexes 0 to 5 match the constructor. Each name
                // needs at least five values, ordered inhale, exhale, first hold, second hold,
                // cycles, or get throws, and extra values are ignored. For example, a name "Box"
                // with values 4, 4, 4, 4, 10 becomes [Box, 4, 4, 4, 4, 10].
                newData.add(0, keyset.get(i));
                customExerciseModelArrayList.add(new CustomExerciseModel(newData.get(0), newData.get(1), newData.get(2), newData.get(3), newData.get(4), newData.get(5)));
            }
            CustomExerciseAdapter custom_exercise_adapter = new CustomExerciseAdapter(getContext(), customExerciseModelArrayList);
            // The empty-state layout is shown only when zero exercises were loaded and hidden
            // otherwise.
            if (custom_exercise_adapter.getItemCount() == 0) {
                empty_state_layout.setVisibility(View.VISIBLE);
            } else {
                empty_state_layout.setVisibility(View.GONE);
            }

        imageView.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // When the fragment has no context, both the vibration and the dialog are skipped.
                if (getContext() != null) {
                    if (vibrationEnabled == 1) {
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                    }


                MaterialAlertDialogBuilder customBreathingAlertDialog = new MaterialAlertDialogBuilder(getContext());
                customBreathingAlertDialog.setTitle(R.string.custom_exercises);
                customBreathingAlertDialog.setMessage(getString(R.string.custom_intro_1) +"\n\n" + getString(R.string.custom_intro_2));

                customBreathingAlertDialog.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The only button just closes the dialog; nothing else is done.
                        dialog.cancel();
                    }
                });


                    customBreathingAlertDialog.show();
                }
            }
        });


                // Vertical and not reversed, so cards appear in the list's order from top to
                // bottom.
                LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                custom_exercise_RV.setLayoutManager(manager);

                custom_exercise_RV.setAdapter(custom_exercise_adapter);

            // CODE TO LAUNCH NewCustomExercise fragment
            newExercise = view.findViewById(R.id.fab_createExercise);
            newExercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No arguments are set on this fragment, unlike the adapter's edit button,
                    // which passes the exercise's values.
                    if (vibrationEnabled == 1) {
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment newCustomExercise = new NewCustomExercise();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out);
                fragmentTransaction.replace(R.id.mainFrag, newCustomExercise);
                // Added to the back stack, so Back returns to this list, which then reloads in
                // onCreateView.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return view;
    }
}
