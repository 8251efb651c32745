/*
 * Click handler where id 0 passes EXTRA_NAME2 to the inherited changeText and any other id
 * finishes the activity.
 */
package unnamed;

import com.syvelix.lovedays.MainActivity;

public class NameTwoClickListener extends MainClickListener {

    public NameTwoClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        if (id == 0) {
            changeText("EXTRA_NAME2");
        } else {
            activity.finish();
        }
    }
}
