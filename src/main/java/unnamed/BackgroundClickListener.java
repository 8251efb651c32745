/*
 * Id 0 opens ChooseLayoutScreenActivity straight into the system image picker through
 * EXTRA_PICK_IMAGE. Any other id opens the editor for EXTRA_TEXT1.
 */
package unnamed;

import android.content.Intent;

import com.syvelix.lovedays.activity.ChooseLayoutScreenActivity;
import com.syvelix.lovedays.MainActivity;

public class BackgroundClickListener extends MainClickListener {

    public BackgroundClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        if (id == 0) {
            Intent intent = new Intent(activity, ChooseLayoutScreenActivity.class);
            intent.putExtra("EXTRA_PICK_IMAGE", true);
            activity.startActivity(intent);
        } else {
            changeText("EXTRA_TEXT1");
        }
    }
}
