/*
 * Tests the home screen: the greeting built from the stored name and the hour, and that each card
 * opens its screen and back returns home. It also checks the rate and feedback cards.
 * Robolectric's activity checking makes them take their fallback paths: the web address when no
 * store app is there, and a toast when no mail app is there.
 */
package com.meldalor.breathe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.meldalor.breathe.CustomizedPlans.BreathingDifficultySelector;
import com.meldalor.breathe.breathingexercises.breathHold;
import com.meldalor.breathe.questionnaires.Assessments;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;

public class HomeTest extends AppTest {

    @Test
    public void greetsByTimeOfDayAndEachCardOpensItsScreenUntilBack() {
        prefs().edit().putString("name", "Kai").commit();
        launch();
        int hour = LocalTime.now().getHour();
        // Mirrors the greeting rule: hours 5–11 give Morning, 12–16 give Afternoon and every other
        // hour gives Evening, so 4 a.m. gives Evening.
        String part = hour >= 5 && hour < 12 ? "Morning" : hour >= 12 && hour < 17 ? "Afternoon" : "Evening";
        assertEquals("Good " + part + " Kai!", ((TextView) view(R.id.hi)).getText().toString());

        // The two arrays pair up by index: cards[i] must open screens[i].
        int[] cards = {R.id.card1, R.id.card2, R.id.card4, R.id.card5, R.id.card6, R.id.settings, R.id.about};
        Class<?>[] screens = {StressRelief.class, breathHold.class, Insights.class, Assessments.class,
                BreathingDifficultySelector.class, Settings.class, about.class};
        for (int i = 0; i < cards.length; i++) {
            click(cards[i]);
            assertEquals(screens[i], screen().getClass());
            // Going back each time makes sure every card is clicked from HomeFrag.
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertTrue(screen() instanceof HomeFrag);
        }

        // A stored name of "placeholder" is treated as no name, so the greeting ends right after
        // the time of day.
        prefs().edit().putString("name", "placeholder").commit();
        launch();
        assertEquals("Good " + part + "!", ((TextView) view(R.id.hi)).getText().toString());
    }

    @Test
    public void aboutShowsTheDisclaimer() {
        launch();
        click(R.id.about);
        click(R.id.Disclaimer);
        assertEquals("Disclaimer", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void rateOpensTheStoreOrFallsBackToTheWeb() {
        launch();
        click(R.id.rating_card);
        // With activity checking off, the market intent is recorded even though nothing handles
        // it.
        assertEquals(Uri.parse("market://details?id=com.meldalor.breathe"), shadowOf(activity).getNextStartedActivity().getData());

        // Without a store app only the https address has a handler.
        shadowOf(activity.getApplication()).checkActivities(true);
        // After checking is turned on, an intent with no resolved handler fails to start. Only
        // this https intent is registered, so the card has to fall back to it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.meldalor.breathe"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        click(R.id.rating_card);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void feedbackOffersAChooserOrSaysNothingCanSend() {
        launch();
        click(R.id.feedback_card);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the actual mail intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("feedback@breathe-app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // No mail handler is registered once checking is on, so nothing starts and a toast is
        // shown instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.feedback_card);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oops!"));
    }
}
