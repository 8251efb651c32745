/*
 * Click handler whose id picks the action. Id 0 opens the text-change screen, id 1 passes
 * EXTRA_TITLE to the inherited changeText, and any other id hides the color panel.
 */
package unnamed;

import com.syvelix.lovedays.MainActivity;

public class NameOneClickListener extends MainClickListener {

    public NameOneClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        if (id == 0) {
            MainActivity.openChangeText(activity);
        } else if (id == 1) {
            changeText("EXTRA_TITLE");
        } else {
            hidePanel(activity.colorLayout);
        }
    }
}
