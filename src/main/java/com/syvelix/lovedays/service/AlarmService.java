/*
 * Runs once per start and then stops itself. It reads the day count and the memory day from the
 * default preferences. When the notification switch is on and RefreshTask.isCongratulationDay
 * accepts the pair, it posts one congratulation whose tap opens MainActivity. START_NOT_STICKY
 * keeps the system from restarting it after it is killed.
 */
package com.syvelix.lovedays.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.MainActivity;

import unnamed.RefreshTask;

/**
 * Started daily by MainActivity's alarm: while the counter notification is on, posts the
 * congratulation (id 1994) on the memory day and on each whole 365 days, then stops.
 */
public class AlarmService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        long days = RefreshTask.countDays(prefs);
        if (prefs.getBoolean("SW_NOTIFICATION", false)
                && RefreshTask.isCongratulationDay(days, prefs.getInt("SHARED_NUMBERDAY_MEMORY", 0))) {
            // Whole years take the year form, so 730 days reads as 2 years. Any other day, such as
            // 100, takes the day form with the raw count.
            String message = days % 365 == 0
                    ? getString(R.string.congratulations) + " " + days / 365 + " " + getString(R.string.congrulationyear)
                    : getString(R.string.congratulationsday) + " " + days + " " + getString(R.string.congratulation_happy);
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_heart_red_24dp)
                    .setContentTitle(getString(R.string.congratulations))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channels exist only from API 26. Creating a channel that already exists leaves it as
            // it is, so this can be repeated on each run.
            if (Build.VERSION.SDK_INT >= 26) {
                // The same channel as MainActivity's congratulation.
                manager.createNotificationChannel(new NotificationChannel(MainActivity.CHEER_CHANNEL_ID,
                        getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH));
                builder.setChannelId(MainActivity.CHEER_CHANNEL_ID);
            }
            // A fixed id means a later congratulation replaces an earlier one that is still
            // showing.
            manager.notify(1994, builder.build());
        }
        // Stops whether or not a notification was posted.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
