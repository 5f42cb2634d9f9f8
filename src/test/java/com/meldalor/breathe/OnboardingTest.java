/*
 * Tests first launch: Onboarding rejects an empty name, saves a given name and after a delay hands
 * over to MainActivity, which greets by that name. When a name is already stored, Onboarding
 * forwards straight away during setup.
 */
package com.meldalor.breathe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OnboardingTest extends AppTest {

    @Test
    public void newUserGivesNameAndLandsHomeGreetedByIt() {
        Onboarding onboarding = Robolectric.buildActivity(Onboarding.class).setup().get();
        // Clicking with the field still empty sets an error on the layout and moves nowhere.
        onboarding.findViewById(R.id.lets_go).performClick();
        TextInputLayout field = onboarding.findViewById(R.id.textField);
        assertEquals(onboarding.getString(R.string.please_enter_name), field.getError());

        ((EditText) onboarding.findViewById(R.id.editText)).setText("Ana");
        onboarding.findViewById(R.id.lets_go).performClick();
        assertEquals("Ana", prefs().getString("name", null));
        // The handover waits about two seconds: nothing has started at 1900 ms, and it has by 2000
        // ms.
        idleFor(1900);
        assertEquals(null, shadowOf(onboarding).getNextStartedActivity());
        idleFor(100);
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(onboarding.isFinishing());

        // MainActivity is built from the very intent that Onboarding sent.
        activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(screen() instanceof HomeFrag);
        assertTrue(((TextView) view(R.id.hi)).getText().toString().matches("Good (Morning|Afternoon|Evening) Ana!"));
    }

    @Test
    public void returningUserGoesStraightHome() {
        prefs().edit().putString("name", "Bo").commit();
        // Setup alone is enough for Onboarding to finish and start MainActivity.
        Onboarding onboarding = Robolectric.buildActivity(Onboarding.class).setup().get();
        assertTrue(onboarding.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }
}
