/*
 * Routes taps by id. Id 0 marks avatar one as the pending crop target and starts the image
 * cropper, 1 calls MainActivity.openChangeText, and any other id opens the app's store page.
 */
package unnamed;

import com.theartofdev.edmodo.cropper.CropImage;
import com.syvelix.lovedays.MainActivity;

public class AvatarOneClickListener extends MainClickListener {

    public AvatarOneClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        if (id == 0) {
            activity.pendingAvatarIndex = 1;
            CropImage.activity().start(activity);
        } else if (id == 1) {
            MainActivity.openChangeText(activity);
        } else {
            openStore();
        }
    }
}
