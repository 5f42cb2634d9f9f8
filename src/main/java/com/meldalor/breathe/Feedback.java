/*
 * Shows the feedback screen as a fragment, inflating its layout against the container without
 * attaching it, since the fragment manager attaches the view itself.
 */
package com.meldalor.breathe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class Feedback extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflate the layout for this fragment
        return layoutInflater.inflate(R.layout.fragment_feedback, viewGroup, false);
    }
}
