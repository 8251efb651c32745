/*
 * Reacts to the password switch. Turning it off writes SW_LOCK_PASS false at once. Turning it on
 * opens LockAppActivity with the input-pass prompt, but only while no lock is stored.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.MainActivity;
import com.syvelix.lovedays.activity.LockAppActivity;

/** On: LockAppActivity sets a password (it turns SW_LOCK_PASS on). Off: the lock is dropped. */
public class PasswordSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final MainActivity activity;

    public PasswordSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            activity.prefsEditor.putBoolean("SW_LOCK_PASS", false);
            activity.prefsEditor.apply();
        } else if (!activity.prefs.getBoolean("SW_LOCK_PASS", false)) {
            Intent intent = new Intent(activity, LockAppActivity.class);
            // The prompt text travels as an extra, and LockAppActivity shows it as its request.
            intent.putExtra("EXTRA_INPUT_PASS", activity.getString(R.string.input_pass));
            activity.startActivity(intent);
        }
    }
}
