/*
 * Builds the settings screen. Each control reads its stored value once, when the view is created,
 * and writes back to the default shared preferences as soon as it changes; only the name has a
 * save button. The daily reminder is one repeating AlarmManager alarm, and its broadcast
 * PendingIntent doubles as the on/off state. The chosen time lives in reminderHour and
 * reminderMinute and, once scheduled, in nextNotifyTime. Backup and restore copy the SQLite file
 * between the app's database path and its external files folder through DBHelper.
 */
package com.meldalor.breathe;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.meldalor.breathe.databinding.FragmentSettingsBinding;
import com.meldalor.breathe.helperclasses.AlarmReceiver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes the default preferences that the other screens read: name, vibration, Voice,
 * selected_sound and the four phase colours. It also schedules the daily reminder and backs up or
 * restores the database in the app's external files folder.
 */
public class Settings extends Fragment {
    /**
     * COLORS[i] is the value stored when COLOR_NAMES[i] is picked in colorButton's dialog, so both
     * arrays must keep the same length and order.
     */
    private static final String[] COLOR_NAMES = {"Cyan", "Pink", "Purple", "Green", "Yellow", "Orange", "Blue"};
    private static final int[] COLORS = {0xFF00FFFF, 0xFFCF6679, 0xFFBB86FC, 0xFF0ECE9D, 0xFFFFCC00, 0xFFFF7043, 0xFF29B6F6};

    FragmentSettingsBinding binding;
    SharedPreferences sharedPreferences;
    /**
     * Stays at 08:00 until a stored nextNotifyTime or the time picker replaces it; a picked time
     * is written to preferences only when a reminder is scheduled.
     */
    int reminderHour = 8, reminderMinute = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        binding.nameET.setText(sharedPreferences.getString("name", ""));
        binding.saveButton.setOnClickListener(v -> {
            String name = binding.nameET.getText().toString();
            if (name.isEmpty()) {
                binding.textField.setError(getString(R.string.please_enter_name));
            } else {
                binding.textField.setError(null);
                sharedPreferences.edit().putString("name", name).apply();
                toast("Name saved");
            }
        });

        // Vibration is kept as an int, 1 for on and 0 for off, with on as the default, because
        // breathHold reads it with getInt and compares it with 1.
        binding.hapticSwitch.setChecked(sharedPreferences.getInt("vibration", 1) == 1);
        binding.hapticSwitch.setOnCheckedChangeListener((button, checked) ->
                sharedPreferences.edit().putInt("vibration", checked ? 1 : 0).apply());
        binding.voiceSwitch.setChecked(sharedPreferences.getBoolean("Voice", false));
        binding.voiceSwitch.setOnCheckedChangeListener((button, checked) ->
                sharedPreferences.edit().putBoolean("Voice", checked).apply());

        // Each radio is named after its raw sound: rain_rb plays raw/rain. An empty name is silence.
        RadioButton[] sounds = {binding.bonfireRb, binding.musicRb, binding.noiseRb, binding.rainRb, binding.wavesRb};
        String selected = sharedPreferences.getString("selected_sound", "");
        // An empty selected_sound means sound is off: the toggle starts unchecked and every radio
        // disabled, and no radio name matches, so none starts checked.
        binding.soundToggle.setChecked(!selected.isEmpty());
        for (RadioButton sound : sounds) {
            sound.setChecked(soundName(sound).equals(selected));
            sound.setEnabled(!selected.isEmpty());
            // Only a newly checked radio writes, so the sibling that is unchecked by the same
            // group change cannot overwrite the choice.
            sound.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    sharedPreferences.edit().putString("selected_sound", soundName(button)).apply();
                }
            });
        }
        binding.soundToggle.setOnCheckedChangeListener((button, checked) -> {
            // Falls back to the first radio when none is checked.
            RadioButton chosen = sounds[0];
            for (RadioButton sound : sounds) {
                sound.setEnabled(checked);
                if (sound.isChecked()) {
                    chosen = sound;
                }
            }
            // Turning sound off stores the empty string but leaves the radio checked, so turning
            // it back on restores the earlier choice.
            sharedPreferences.edit().putString("selected_sound", checked ? soundName(chosen) : "").apply();
            if (checked) {
                // Checking the chosen radio shows the fallback as selected; its own listener then
                // writes the same name again.
                chosen.setChecked(true);
            }
        });

        colorButton(binding.inhaleColor, "InhaleC");
        colorButton(binding.exhaleColor, "ExhaleC");
        colorButton(binding.holdColor, "HoldC");
        colorButton(binding.timerColor, "TimerC");
        // Without these keys every screen falls back to its default colours.
        binding.reset.setOnClickListener(v -> {
            sharedPreferences.edit().remove("InhaleC").remove("ExhaleC").remove("HoldC").remove("TimerC").apply();
            toast("Colours reset");
        });

        // The reminder shows the time of its next notification, which AlarmReceiver moves on daily.
        long next = sharedPreferences.getLong("nextNotifyTime", 0);
        // Zero means no reminder was ever scheduled, so the default time stays.
        if (next != 0) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(next);
            reminderHour = time.get(Calendar.HOUR_OF_DAY);
            reminderMinute = time.get(Calendar.MINUTE);
        }
        showReminderTime();
        // With FLAG_NO_CREATE the lookup returns null unless a matching PendingIntent already
        // exists, so the switch shows whether the alarm is still set.
        binding.notifSwitch.setChecked(reminderIntent(PendingIntent.FLAG_NO_CREATE) != null);
        binding.notifSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                // From API 33, posting notifications needs this runtime permission.
                if (Build.VERSION.SDK_INT >= 33) {
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                }
                scheduleReminder();
            } else {
                PendingIntent reminder = reminderIntent(PendingIntent.FLAG_NO_CREATE);
                if (reminder != null) {
                    // The PendingIntent is cancelled as well as the alarm so that the
                    // FLAG_NO_CREATE lookup returns null afterwards and the switch reads off when
                    // the screen is rebuilt.
                    alarmManager().cancel(reminder);
                    reminder.cancel();
                }
            }
        });
        // The picker opens on the current time in 24-hour mode. A new time reschedules only while
        // the reminder is on; otherwise it stays in the fields.
        binding.time.setOnClickListener(v -> new TimePickerDialog(getContext(), (picker, hour, minute) -> {
            reminderHour = hour;
            reminderMinute = minute;
            showReminderTime();
            if (binding.notifSwitch.isChecked()) {
                scheduleReminder();
            }
        }, reminderHour, reminderMinute, true).show());

        binding.backup.setOnClickListener(v -> {
            try {
                File backup = new DBHelper(getContext()).backUpDatabaseFile(
                        requireContext().getDatabasePath(DBHelper.DATABASE_NAME).getPath(),
                        backupFolder() + "/" + DBHelper.DATABASE_NAME);
                // backUpDatabaseFile can return null, which is reported as there being nothing to
                // back up.
                toast(backup == null ? "Nothing to back up yet" : "Backed up to " + backup.getPath());
            } catch (IOException e) {
                toast("Backup failed: " + e.getMessage());
            }
        });
        binding.restore.setOnClickListener(v -> {
            // Looks for the file under the same folder and name that backup writes to.
            if (!new File(backupFolder(), DBHelper.DATABASE_NAME).exists()) {
                toast("No backup found in " + backupFolder());
                return;
            }
            try {
                new DBHelper(getContext()).restoreDatabaseFile(requireContext(), backupFolder(), DBHelper.DATABASE_NAME);
                toast("Backup restored");
            } catch (IOException e) {
                toast("Restore failed: " + e.getMessage());
            }
        });

        return binding.getRoot();
    }

    /**
     * Copies source over destination. A database that is replaced loses its journal files too, so
     * that SQLite does not apply their old pages to the copied file.
     */
    public static void copyFile(File source, File destination, boolean replacesDatabase) throws IOException {
        // REPLACE_EXISTING lets the copy overwrite an earlier backup or the live database; without
        // it, Files.copy throws when the destination exists.
        Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (replacesDatabase) {
            for (String suffix : new String[]{"-journal", "-wal", "-shm"}) {
                new File(destination.getPath() + suffix).delete();
            }
        }
    }

    private String soundName(View radio) {
        // replace removes every occurrence of _rb in the entry name, not just a trailing one.
        return getResources().getResourceEntryName(radio.getId()).replace("_rb", "");
    }

    private void colorButton(Button button, String key) {
        // The tapped item's index picks the colour, which is written with putInt at once; closing
        // the dialog without a choice leaves the key unchanged.
        button.setOnClickListener(v -> new MaterialAlertDialogBuilder(requireContext())
                .setTitle(button.getText())
                .setItems(COLOR_NAMES, (dialog, which) -> sharedPreferences.edit().putInt(key, COLORS[which]).apply())
                .show());
    }

    /** Schedules the reminder daily from the next time the chosen hour and minute come round. */
    private void scheduleReminder() {
        // Takes today at the chosen time with seconds and milliseconds cleared, and moves it to
        // tomorrow if it is not later than now. For example, at 09:30 with an 08:00 reminder the
        // first alarm is tomorrow at 08:00; a time equal to now also goes to tomorrow.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, reminderHour);
        next.set(Calendar.MINUTE, reminderMinute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(Calendar.getInstance())) {
            next.add(Calendar.DATE, 1);
        }
        // Stored so that onCreateView can show this time when the screen opens again.
        sharedPreferences.edit().putLong("nextNotifyTime", next.getTimeInMillis()).apply();
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent, so setting a new time replaces
        // the earlier alarm instead of adding a second one.
        alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                reminderIntent(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private PendingIntent reminderIntent(int flags) {
        // Request code 0 and an explicit intent for AlarmReceiver identify the one reminder, so
        // scheduling, lookup and cancelling all reach the same PendingIntent. FLAG_IMMUTABLE is
        // required from API 31.
        return PendingIntent.getBroadcast(requireContext(), 0, new Intent(requireContext(), AlarmReceiver.class),
                flags | PendingIntent.FLAG_IMMUTABLE);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) requireContext().getSystemService(Context.ALARM_SERVICE);
    }

    private void showReminderTime() {
        // The hour and minute are zero-padded, so 8 and 5 show as 08:05.
        binding.timeText.setText(String.format(Locale.getDefault(), "%02d:%02d", reminderHour, reminderMinute));
    }

    private String backupFolder() {
        return requireContext().getExternalFilesDir(null).getPath();
    }

    private void toast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
