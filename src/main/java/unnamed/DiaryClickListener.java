/*
 * Id 0 edits EXTRA_DIARY, 1 opens the link_privacy string, and any other id calls MainActivity's
 * hideWaveLayout and then hideBannerDelayed.
 */
package unnamed;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.MainActivity;

public class DiaryClickListener extends MainClickListener {

    public DiaryClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        if (id == 0) {
            changeText("EXTRA_DIARY");
        } else if (id == 1) {
            openLink(activity.getString(R.string.link_privacy));
        } else {
            MainActivity.hideWaveLayout(activity);
            MainActivity.hideBannerDelayed(activity);
        }
    }
}
