/*
 * Handles an alarm broadcast by posting a notification that opens MainActivity. It then stores, in
 * the default preferences under nextNotifyTime, the time one day later. The channel "default" is
 * created before the notification is built, since the builder targets that same id. The preference
 * is written only when the notification manager exists, which is the same condition under which
 * the notification is posted.
 */
package com.meldalor.breathe.helperclasses;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.meldalor.breathe.MainActivity;
import com.meldalor.breathe.R;

import java.util.Calendar;
import java.util.Objects;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(Objects.requireNonNull(context)).edit();

        NotificationManager notificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);

        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity brought to the top of
        // its task instead of stacking a new one.
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.
                getActivity(context, PendingIntent.FLAG_IMMUTABLE,
                        mainActivityIntent, PendingIntent.FLAG_IMMUTABLE);

        // Creating a channel whose id already exists makes no duplicate and only updates its name
        // and description, so running this on each alarm leaves one channel.
        NotificationChannel mChannel = new NotificationChannel("default", "Daily Notification", NotificationManager.IMPORTANCE_DEFAULT);

        mChannel.setDescription("Daily Notification");
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }

        // This must match the id of the channel created above, or the notification targets a
        // channel that was never set up.
        String CHANNEL_ID = "default";


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, CHANNEL_ID);

        NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
        mBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setTicker("{Breathe}")
                .setStyle(s.bigText(context.getString(R.string.notification_desc)))
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentInfo("INFO")
                .setContentIntent(pendingIntent);

        // Fires the notification
        if (notificationManager != null) {
            // With the fixed id 1, each alarm replaces the previous notification rather than
            // adding another.
            notificationManager.notify(1, mBuilder.build());

            // Adding one calendar day keeps the local time of day, e.g. 08:00 today gives 08:00
            // tomorrow.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 1);
            editor.putLong("nextNotifyTime", cal.getTimeInMillis());
            editor.apply();
        }
    }
}
