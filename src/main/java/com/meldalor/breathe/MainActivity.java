package com.meldalor.breathe;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts every screen in mainFrag, starting with HomeFrag. Its own preferences
 * (getPreferences) hold the questionnaire scores.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.mainFrag, new HomeFrag()).commit();
        }
    }
}
