/*
 * Base class for Robolectric tests that start the app through its launcher activity and then act
 * on the real screens. launch prepares a returning user, lets Onboarding run, and builds
 * MainActivity from the intent Onboarding started. It keeps the controller so tests can pause and
 * resume the activity. The other helpers click views, advance the main looper's simulated clock,
 * read views and the current fragment, and fetch the latest dialog.
 */
package com.meldalor.breathe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app the way a user does, from the launcher activity, and drives it by clicks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** A returning user: Onboarding forwards to MainActivity, which shows the home screen. */
    protected MainActivity launch() {
        // An existing name is left as it is.
        if (!prefs().contains("name")) {
            prefs().edit().putString("name", "Sam").commit();
        }
        Onboarding onboarding = Robolectric.buildActivity(Onboarding.class).setup().get();
        // MainActivity is built from the intent Onboarding started, so any extras it carries reach
        // the activity as they would in the app.
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        activity = controller.get();
        // Cleared so that later checks of started activities see only those the test causes.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    protected static void idle() {
        // Runs tasks that are already due without moving the clock; idleFor moves the simulated
        // clock forward and runs what falls due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets time pass in steps until the condition holds; false if it did not within the time. */
    protected static boolean idleUntil(BooleanSupplier condition, long maxMillis) {
        // The condition is checked before each 100 ms step, so one that is already true returns at
        // once, and the clock can run past maxMillis by less than one step.
        for (long waited = 0; !condition.getAsBoolean(); waited += 100) {
            if (waited >= maxMillis) {
                return false;
            }
            idleFor(100);
        }
        return true;
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    /** The colour a ring (a CircularProgressIndicator) is drawn in. */
    protected int ringColor(int id) throws Exception {
        Object drawable = ((CircularProgressIndicator) view(id)).getProgressDrawable();
        // Depends on the drawable's superclass declaring a field named paint; the cast fails
        // unless that paint carries a PorterDuffColorFilter.
        Field paint = drawable.getClass().getSuperclass().getDeclaredField("paint");
        paint.setAccessible(true);
        return ((PorterDuffColorFilter) ((Paint) paint.get(drawable)).getColorFilter()).getColor();
    }

    protected Fragment screen() {
        // The fragment now shown in the mainFrag container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainFrag);
    }

    protected static Dialog dialog() {
        // The most recent dialog shown anywhere in the app, which is how tests reach dialogs built
        // inside fragments.
        return ShadowDialog.getLatestDialog();
    }
}
