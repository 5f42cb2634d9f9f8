/*
 * Builds a two-tab screen from a layout holding a ViewPager and a TabLayout, adds the two tab
 * titles, and gives the pager an adapter built on the child fragment manager. Two listeners then
 * link pager and tabs in both directions, so a swipe selects the matching tab and a tapped tab
 * moves the pager.
 */
package com.meldalor.breathe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meldalor.breathe.breathingexercises.customexercises.MyAdapter_exercises;

/**
 * Hosts a two-tab pager: "General" (GeneralInsights) and "Breath Hold" (HoldInsights).
 */
public class Insights extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_stress_relief, container, false);
        ViewPager viewPager = rootview.findViewById(R.id.pager);
        TabLayout tabLayout = rootview.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("General"));
        tabLayout.addTab(tabLayout.newTab().setText("Breath Hold"));
        // Pages are nested inside this fragment, so they need the child fragment manager.
        viewPager.setAdapter(new MyAdapter_exercises(getChildFragmentManager(), 1));
        // Each listener maps by position, so tab order must match page order.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        return rootview;
    }
}
