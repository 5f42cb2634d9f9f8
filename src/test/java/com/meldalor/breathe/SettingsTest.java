/*
 * Checks that changes made in Settings reach the screens that read them: colours, haptics, voice,
 * background sound and the name. Also covers the daily reminder alarm and its notification, layout
 * on a narrow screen, and backup and restore of custom exercises. Most tests go through
 * openSettings, then work on the live views and shared preferences.
 */
package com.meldalor.breathe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Set;

public class SettingsTest extends AppTest {

    /**
     * Always starts from home, where the settings card is.
     */
    private void openSettings() {
        launch();
        click(R.id.settings);
    }

    /**
     * The idle pass lets the back navigation finish before the next lookup.
     */
    private void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    @Test
    public void changedSettingsAreReadByTheScreensThatUseThem() throws Exception {
        openSettings();
        // The colour dialog's item at index 3 is stored as an ARGB int under "InhaleC".
        click(R.id.inhale_color);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 3, 3);
        idle();
        assertEquals(0xFF0ECE9D, prefs().getInt("InhaleC", 0));
        // Turning haptics off stores 0, and 1 is the fallback read here, so a stored 0 can only
        // come from the click.
        click(R.id.haptic_switch);
        assertEquals(0, prefs().getInt("vibration", 1));
        click(R.id.voice_switch);
        assertTrue(prefs().getBoolean("Voice", false));
        back();

        // Clearing the recorded vibration means a reading of 0 ms later shows the exercise and
        // questionnaire screens vibrated at no point.
        ShadowVibrator.reset();
        click(R.id.card1);
        click(R.id.fourseven);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        // The 4-7-8 screen picks up the chosen inhale colour, and with voice on it creates a
        // text-to-speech engine.
        assertEquals(0xFF0ECE9D, ringColor(R.id.progressbar));
        assertNotNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        back();
        back();
        // A questionnaire start is also checked for vibration, then three backs return home.
        click(R.id.card5);
        click(R.id.NQ);
        click(R.id.start);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        back();
        back();
        back();

        click(R.id.settings);
        // Reset removes the stored keys rather than writing defaults.
        click(R.id.reset);
        assertFalse(prefs().contains("InhaleC"));
    }

    @Test
    public void backgroundSoundIsTheCheckedRadioWhileSwitchedOn() {
        openSettings();
        // Switching sound on selects bonfire first. Switching it off stores an empty string and
        // disables the radio buttons.
        click(R.id.sound_toggle);
        assertEquals("bonfire", prefs().getString("selected_sound", null));
        click(R.id.rain_rb);
        assertEquals("rain", prefs().getString("selected_sound", null));
        click(R.id.sound_toggle);
        assertEquals("", prefs().getString("selected_sound", null));
        assertFalse(view(R.id.waves_rb).isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void colourButtonsAreNotSqueezedOnANarrowScreen() {
        openSettings();
        for (int id : new int[]{R.id.inhale_color, R.id.exhale_color, R.id.hold_color, R.id.timer_color}) {
            Button button = view(id);
            int laidOut = button.getWidth();
            // Measuring with no limit gives the button's natural width. The laid-out width must
            // equal it, so the label was not squeezed.
            button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertEquals(button.getText() + " is as wide as its label", button.getMeasuredWidth(), laidOut);
        }
    }

    @Test
    public void nameMustNotBeEmpty() {
        openSettings();
        ((EditText) view(R.id.nameET)).setText("");
        // An empty name shows the error and keeps the name stored before.
        click(R.id.saveButton);
        assertEquals(context().getString(R.string.please_enter_name), ((TextInputLayout) view(R.id.textField)).getError());
        assertEquals("Sam", prefs().getString("name", null));
        ((EditText) view(R.id.nameET)).setText("Lee");
        click(R.id.saveButton);
        assertEquals("Lee", prefs().getString("name", null));
    }

    @Test
    public void dailyReminderIsScheduledAndPostsTheNotification() throws Exception {
        openSettings();
        // Switching on sets a daily repeating alarm whose trigger time is the one saved under
        // nextNotifyTime, in the future.
        click(R.id.notif_switch);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(prefs().getLong("nextNotifyTime", 0), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // Fires the alarm's PendingIntent by hand, as the alarm manager would, and idles so the
        // receiver runs.
        alarm.operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 1, and tapping it opens MainActivity.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(context().getString(R.string.notification_title), shadowOf(notification).getContentTitle());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Firing moves nextNotifyTime about a day ahead, and the one-minute margin absorbs time
        // spent in the test.
        assertTrue(prefs().getLong("nextNotifyTime", 0) > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60000);

        click(R.id.notif_switch);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void restoreGivesBackTheBackedUpExercises() {
        DBHelper db = new DBHelper(context());
        db.insertData_exercises("Calm", "4", "8", "7", "0", "5");
        openSettings();
        // Restoring before any backup exists reports that none was found.
        click(R.id.restore);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No backup found"));
        click(R.id.backup);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Backed up to"));

        db.deleteExercise("Calm");
        db = new DBHelper(context());
        db.insertData_exercises("Other", "4", "4", "0", "0", "5");
        // The restore replaces the table with the backup: "Other", added after the backup, is gone
        // and "Calm" is back.
        click(R.id.restore);
        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast());
        assertEquals(Set.of("Calm"), new DBHelper(context()).getCustomExercises().keySet());
    }
}
