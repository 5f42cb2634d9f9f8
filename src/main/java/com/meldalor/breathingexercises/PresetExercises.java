/*
 * Menu of three preset breathing exercises shown as cards; tapping a card replaces the content of
 * the mainFrag container with that exercise's fragment. The three listeners are identical apart
 * from the fragment class. Each sets the same slide and fade animations before the replace and
 * adds the transaction to the back stack, so back returns to this menu. The layout used is
 * fragment_stress_relief, which must contain all three card ids.
 */
package com.meldalor.breathingexercises;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.card.MaterialCardView;
import com.meldalor.breathingexercises.breathingexercises.BoxBreathing;
import com.meldalor.breathingexercises.breathingexercises.ResonantBreathing;
import com.meldalor.breathingexercises.breathingexercises.fourseven;

public class PresetExercises extends Fragment {

    /**
     * Cards looked up from the inflated view; each gets its own click listener below.
     */
    MaterialCardView box,fourseven,resonant;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_stress_relief, container, false);


        // findViewById returns null if the layout lacks this id, and setting the listener would
        // then throw.
        fourseven=view.findViewById(R.id.fourseven);

        fourseven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The field named fourseven holds a card, so the exercise fragment class is
                // written with its full package name here.
                com.meldalor.breathingexercises.breathingexercises.fourseven fr2 = new fourseven();

                fragmentTransaction.setCustomAnimations(R.anim.slide_in,  // enter
                        R.anim.fade_out,  // exit
                        R.anim.fade_in,   // popEnter
                        R.anim.slide_out);  // popExit

                // replace removes whatever fragment mainFrag holds, normally this menu, before
                // adding the exercise.
                fragmentTransaction.replace(R.id.mainFrag, fr2);
                // Keeping the transaction lets back restore the menu and play the popEnter and
                // popExit animations.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Same steps as the card above, opening BoxBreathing.
        box=view.findViewById(R.id.box);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BoxBreathing fr2 = new BoxBreathing();

        fragmentTransaction.setCustomAnimations(R.anim.slide_in,  // enter
                R.anim.fade_out,  // exit
                R.anim.fade_in,   // popEnter
                R.anim.slide_out);  // popExit

        fragmentTransaction.replace(R.id.mainFrag, fr2);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
        }
        });

        // Same steps again, opening ResonantBreathing.
        resonant=view.findViewById(R.id.resonant);
        resonant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                ResonantBreathing fr2 = new ResonantBreathing();

                fragmentTransaction.setCustomAnimations(R.anim.slide_in,  // enter
                        R.anim.fade_out,  // exit
                        R.anim.fade_in,   // popEnter
                        R.anim.slide_out);  // popExit

                fragmentTransaction.replace(R.id.mainFrag, fr2);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


        return view;
    }
}
