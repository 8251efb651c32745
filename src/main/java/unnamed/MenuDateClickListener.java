/*
 * Id 0 shows dialog 0, 1 edits EXTRA_TITLE, and any other id calls MainActivity.hideWaveLayout.
 */
package unnamed;

import com.syvelix.lovedays.MainActivity;

public class MenuDateClickListener extends MainClickListener {

    public MenuDateClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        if (id == 0) {
            activity.showDialog(0);
        } else if (id == 1) {
            changeText("EXTRA_TITLE");
        } else {
            MainActivity.hideWaveLayout(activity);
        }
    }
}
