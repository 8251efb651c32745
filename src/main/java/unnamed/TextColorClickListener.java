/*
 * Click handler where id 0 opens the color list for the text target, id 1 opens it for the heart,
 * and any other id hides the rate layout.
 */
package unnamed;

import android.view.View;

import com.syvelix.lovedays.MainActivity;

public class TextColorClickListener extends MainClickListener {

    public TextColorClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        if (id == 0) {
            showColors(ColorPickerAdapter.TARGET_TEXT);
        } else if (id == 1) {
            showColors(ColorPickerAdapter.TARGET_HEART);
        } else {
            activity.rateLayout.setVisibility(View.GONE);
        }
    }
}
