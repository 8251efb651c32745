/*
 * Handles the switch in three cases. Turning it off clears the flag and preference and stops the
 * service. Turning it on without overlay permission opens the system permission screen for a
 * result. Turning it on with permission enables the lock once: it saves the flag, starts the
 * service and opens the layout chooser.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.syvelix.lovedays.MainActivity;
import com.syvelix.lovedays.activity.ChooseLayoutScreenActivity;

/**
 * Show on screen lock. Without the overlay permission its settings screen opens, and
 * MainActivity.onActivityResult finishes the flow.
 */
public class ScreenLockSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final MainActivity activity;
    /**
     * The same intent both starts and stops the service, so the stop reaches the service that was
     * started.
     */
    private final Intent serviceIntent;

    public ScreenLockSwitchListener(MainActivity activity, Intent serviceIntent) {
        this.activity = activity;
        this.serviceIntent = serviceIntent;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            activity.screenLockEnabled = false;
            activity.prefsEditor.putBoolean("SW_SHOW_SCREEN_LOCK", false);
            activity.prefsEditor.apply();
            // The service is stopped through the application context, the same context that
            // started it.
            activity.getApplicationContext().stopService(serviceIntent);
        } else if (!Settings.canDrawOverlays(activity)) {
            // The package URI opens the permission page for this app directly.
            // REQUEST_CODE_FOR_SCREEN_LOCK lets onActivityResult recognise the answer.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())),
                    MainActivity.REQUEST_CODE_FOR_SCREEN_LOCK);
        } else if (!activity.screenLockEnabled) {
            activity.screenLockEnabled = true;
            activity.prefsEditor.putBoolean("SW_SHOW_SCREEN_LOCK", true);
            activity.prefsEditor.apply();
            activity.getApplicationContext().startService(serviceIntent);
            activity.startActivity(new Intent(activity, ChooseLayoutScreenActivity.class));
        }
    }
}
