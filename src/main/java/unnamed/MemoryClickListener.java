/*
 * Id 0 edits the memory day. Any other id records SHARED_IS_RATE, opens the store page and hides
 * rateLayout.
 */
package unnamed;

import android.view.View;

import com.syvelix.lovedays.MainActivity;

public class MemoryClickListener extends MainClickListener {

    public MemoryClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        if (id == 0) {
            changeText("EXTRA_NUMBERDAY_MEMORY");
        } else {
            activity.prefsEditor.putBoolean("SHARED_IS_RATE", true);
            activity.prefsEditor.apply();
            openStore();
            activity.rateLayout.setVisibility(View.GONE);
        }
    }
}
