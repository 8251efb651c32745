/*
 * Routes taps by id. Id 0 marks avatar two as the pending crop target and starts the cropper, 1
 * edits EXTRA_NAME2, 2 opens the link_fb string, and any other id shows the wave colour swatches.
 */
package unnamed;

import com.falcon.lovedays.beentogether.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.syvelix.lovedays.MainActivity;

public class AvatarTwoClickListener extends MainClickListener {

    public AvatarTwoClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        if (id == 0) {
            activity.pendingAvatarIndex = 2;
            CropImage.activity().start(activity);
        } else if (id == 1) {
            changeText("EXTRA_NAME2");
        } else if (id == 2) {
            openLink(activity.getString(R.string.link_fb));
        } else {
            showColors(ColorPickerAdapter.TARGET_WAVE);
        }
    }
}
