/*
 * Whatever its id, shows the wave menu layout and then calls MainActivity.bindClickListeners on
 * the activity.
 */
package unnamed;

import android.view.View;

import com.syvelix.lovedays.MainActivity;

public class WaveClickListener extends MainClickListener {

    public WaveClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        activity.clickWaveLayout.setVisibility(View.VISIBLE);
        MainActivity.bindClickListeners(activity);
    }
}
