/*
 * Click handler that, whatever its id, hands EXTRA_TEXT2 to the inherited changeText.
 */
package unnamed;

import com.syvelix.lovedays.MainActivity;

public class SecondTextClickListener extends MainClickListener {

    public SecondTextClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        changeText("EXTRA_TEXT2");
    }
}
