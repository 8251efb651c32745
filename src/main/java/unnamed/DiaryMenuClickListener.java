package unnamed;

import com.syvelix.lovedays.MainActivity;

/**
 * Only id 0 does anything.
 */
public class DiaryMenuClickListener extends MainClickListener {

    public DiaryMenuClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        // Id 1 is the rate box itself: a tap inside it does nothing.
        if (id == 0) {
            changeText("EXTRA_DIARY");
        }
    }
}
