/*
 * Hosts a two-tab pager (Presets and Custom) and remembers the selected tab in the default
 * SharedPreferences under "pos", so the tab is restored on return. onCreateView builds the pager
 * and links it to the tab bar in both directions. onResume then calls tabLayout, which adds the
 * tabs once, installs a fresh adapter, picks the starting page and links the listeners again so
 * that tab taps also save the position.
 */
package com.meldalor.breathe;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meldalor.breathe.breathingexercises.customexercises.MyAdapter_exercises;

public class StressRelief extends Fragment {

    ViewPager viewPager;
    TabLayout tabLayout;

    View rootview;

    public StressRelief() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(
                R.layout.fragment_stress_relief, container, false);

        viewPager = rootview.findViewById(R.id.pager);
        // This keeps up to two pages on each side of the current one alive when switching, instead
        // of rebuilding their views.
        viewPager.setOffscreenPageLimit(2);
        tabLayout = rootview.findViewById(R.id.tab_layout);

        MyAdapter_exercises myadapter = new MyAdapter_exercises(getChildFragmentManager(), 0);
        viewPager.setAdapter(myadapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        tabLayout();
    }



    public void tabLayout(){
        // onResume runs on every return, so tabs are added only while the bar is empty; without
        // this check each resume would append another Presets/Custom pair.
        if (tabLayout.getTabCount() == 0) {
            tabLayout.addTab(tabLayout.newTab().setText("Presets"));
            tabLayout.addTab(tabLayout.newTab().setText("Custom"));
        }
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final SharedPreferences.Editor editor = sharedpreferences.edit();
        MyAdapter_exercises myadapter = new MyAdapter_exercises(getChildFragmentManager(), 0);
        viewPager.setAdapter(myadapter);
        // On first launch there is no "pos", so page 0 (Presets) is shown. After the user taps
        // Custom, 1 is saved and that page opens next time. Arguments whose "Source" contains
        // "guided" force page 1 on every resume, because the fragment keeps the same arguments.
        int pos = sharedpreferences.getInt("pos", 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("Source").contains("guided")) {
                pos = 1;
            }
        }
        viewPager.setCurrentItem(pos);
        // Saving the page actually shown keeps the stored value in step when the guided override
        // has changed it.
        editor.putInt("pos", viewPager.getCurrentItem());
        editor.apply();
        // The listeners of an earlier resume are dropped, so each callback runs once.
        viewPager.clearOnPageChangeListeners();
        tabLayout.clearOnTabSelectedListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(pos);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Each tab tap stores its index, and the next resume reads it back.
                editor.putInt("pos", tab.getPosition());
                editor.apply();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}
