/*
 * Id 0 opens ChooseLayoutScreenActivity with its preset backgrounds, 1 shows dialog 0 through the
 * activity's managed-dialog call, and any other id opens the drawer from the start edge.
 */
package unnamed;

import android.content.Intent;

import androidx.core.view.GravityCompat;

import com.syvelix.lovedays.activity.ChooseLayoutScreenActivity;
import com.syvelix.lovedays.MainActivity;

public class ChangeBackgroundClickListener extends MainClickListener {

    public ChangeBackgroundClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        if (id == 0) {
            activity.startActivity(new Intent(activity, ChooseLayoutScreenActivity.class));
        } else if (id == 1) {
            activity.showDialog(0);
        } else {
            activity.drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
