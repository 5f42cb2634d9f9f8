/*
 * Decides the first screen at launch. It applies the saved theme preference as the app-wide night
 * mode. It then either shows the name-entry fragment in onBoarding_frag when no name is stored, or
 * starts MainActivity and closes itself. The window runs fullscreen with the screen kept on, and
 * back handling only clears the back stack while the name-entry fragment is shown.
 */
package com.meldalor.breathe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Entry screen: shows the name fragment until a name has been saved, then always forwards to
 * MainActivity.
 */
public class Onboarding extends AppCompatActivity {
    /**
     * Default app preferences; both the theme choice and the saved name are read from here.
     */
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes ahead
        // of the layout; requesting one afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any failure here, such as a null action bar, is swallowed so startup continues.
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }

        setContentView(R.layout.activity_onboarding);

        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        String theme = sharedPreferences.getString("Theme", "Dark");

        // The default "Dark" forces night mode on a first run; a stored value other than the three
        // handled leaves the current default night mode untouched.
        if(theme.contentEquals("Dark")){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        if(theme.contentEquals("Light")){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        if(theme.contentEquals("System")){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }


        String name = sharedPreferences.getString("name", "");
        // An empty string, the default when no name was ever saved, means onboarding has not been
        // completed.
        if (name.isEmpty()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            customisation_onboarding fragment = new customisation_onboarding();
            fragmentTransaction.replace(R.id.onBoarding_frag, fragment);
            fragmentTransaction.commit();
        } else {
            startActivity(new Intent(this,MainActivity.class));
            // finish() removes this activity so back from MainActivity does not land here again.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this activity; it only pops every back-stack
        // entry while the onboarding fragment is current.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.onBoarding_frag);
        if (current instanceof customisation_onboarding) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
