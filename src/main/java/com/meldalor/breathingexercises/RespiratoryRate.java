/*
 * Shows "Down" or "Up" by comparing accelerometer motion with an estimate of gravity. onCreateView
 * registers the fragment for accelerometer events. onSensorChanged splits each sample into a
 * low-pass gravity part and the remaining linear part, then updates the text view. onDestroyView
 * unregisters the fragment, and the two arrays carry filter state from one event to the next.
 */
package com.meldalor.breathingexercises;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public class RespiratoryRate extends Fragment implements SensorEventListener {

    /**
     * Filter state starts at zero, so the first event leaves gravity at 0.2 of the raw sample.
     */
    private float[] gravity = new float[3];
    private float[] linear_acceleration = new float[3];

    TextView tv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_respiratory_rate, container, false);

        super.onCreate(savedInstanceState);

        tv = rootView.findViewById(R.id.tv);

        SensorManager sm = (SensorManager) Objects.requireNonNull(getActivity()).getSystemService(Context.SENSOR_SERVICE);
        Sensor si = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sm.registerListener(this, si, SensorManager.SENSOR_DELAY_NORMAL);

        return rootView;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Each event moves the gravity estimate 20% toward the raw sample. With gravity at 0 and a
        // z reading of 9.8, gravity z becomes 1.96 and linear z becomes 7.84.
        final float alpha = 0.8f;

        // Isolate the force of gravity using Low-pass filter
        gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
        gravity[1] = alpha * gravity[1] + (1- alpha) * event.values[1];
        gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];

        linear_acceleration[0] = event.values[0] - gravity[0];
        linear_acceleration[1] = event.values[1] - gravity[1];
        linear_acceleration[2] = event.values[2] - gravity[2];

        float dot = (gravity[0] * linear_acceleration[0] + gravity[1] * linear_acceleration[1] + gravity[2] * linear_acceleration[2]);
        float mag_gravity = (float) Math.sqrt(gravity[0] * gravity[0] + gravity[1] * gravity[1] + gravity[2] * gravity[2]);
        float mag_linear = (float) Math.sqrt(linear_acceleration[0] * linear_acceleration[0] + linear_acceleration[1] * linear_acceleration[1] + linear_acceleration[2] * linear_acceleration[2]);


        // This is the cosine of the angle between linear motion and gravity. Above 0.5 means
        // within 60 degrees of the gravity direction; below -0.5 means within 60 degrees of the
        // opposite direction.
        float cos_phi = dot / (mag_gravity * mag_linear);

        // Motion under 2 m/s², or a cosine between -0.5 and 0.5, leaves the last text in place. In
        // the example above, the first event has linear 7.84 along gravity, so cos_phi is 1 and
        // "Down" shows.
        if(mag_linear > 2.0f)
        {
            if(cos_phi > 0.5)
            {
                tv.setText("Down");
            }
            else if (cos_phi < -0.5)
            {
                tv.setText("Up");
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onDestroyView() {
        // The listener registered with this view goes with it.
        ((SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        super.onDestroyView();
    }
}
