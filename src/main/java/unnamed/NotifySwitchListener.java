/*
 * Stores the switch state under SW_NOTIFICATION before acting. When on, it posts the counter
 * notification by the path suited to the API level and schedules the daily alarm. When off, it
 * clears notifyEnabled and cancels notification id 7, the id the posting path is expected to use.
 */
package unnamed;

import android.os.Build;
import android.widget.CompoundButton;

import com.syvelix.lovedays.MainActivity;

/** Counter notification on (posted now and by the daily alarm) or off (cancelled). */
public class NotifySwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final MainActivity activity;

    public NotifySwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.prefsEditor.putBoolean("SW_NOTIFICATION", isChecked);
        activity.prefsEditor.apply();
        if (isChecked) {
            // Notification channels exist from API 26, so older devices take the legacy path.
            if (Build.VERSION.SDK_INT >= 26) {
                activity.showNotificationWithAvatars();
            } else {
                // The long day count is narrowed to int for the legacy call.
                activity.showLegacyNotification((int) activity.dayCount);
            }
            activity.scheduleDailyAlarm();
        } else {
            activity.notifyEnabled = false;
            activity.notificationManager.cancel(7);
        }
    }
}
