/*
 * Supplies the two pages of a view pager. With activity number 0 they are the preset and custom
 * exercise lists; with any other number they are the GeneralInsights and HoldInsights fragments.
 */
package com.meldalor.breathe.breathingexercises.customexercises;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meldalor.breathe.GeneralInsights;
import com.meldalor.breathe.HoldInsights;
import com.meldalor.breathe.PresetExercises;

public class MyAdapter_exercises extends FragmentStatePagerAdapter {

    private int activityNumber;

    public MyAdapter_exercises(FragmentManager fm, int activity) {
        super(fm);
        this.activityNumber = activity;
    }


    @Override
    public Fragment getItem(int position) {
        // Only 0 selects the exercise pages; every other value falls to the insights pages.
        if (this.activityNumber == 0) {
            switch (position) {
                case 0:
                    return new PresetExercises();
                case 1:
                    return new CustomExercises();
            }
        } else {
            switch (position) {
                case 0:
                    return new GeneralInsights();
                case 1:
                    return new HoldInsights();
            }
        }
        // Reached only for positions other than 0 and 1, which a count of 2 keeps the pager from
        // asking for.
        return null;
    }


    @Override
    public int getCount() {
        // Fixed at two pages in both modes, matching the two cases in each switch.
        return 2;
    }
}
