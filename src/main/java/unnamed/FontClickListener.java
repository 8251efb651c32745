/*
 * Id 0 scans the root of the assets for .ttf files, stores their names on the activity and shows
 * them in fontList through a FontAdapter. Id 1 hides shapeWaveLayout with the slide-down
 * animation. Any other id hides the wave layout and shows shapeWaveLayout.
 */
package unnamed;

import android.view.View;

import com.syvelix.lovedays.MainActivity;

import java.io.IOException;
import java.util.ArrayList;

public class FontClickListener extends MainClickListener {

    public FontClickListener(MainActivity activity, int id) {
        super(activity, id);
    }

    @Override
    void act() {
        if (id == 0) {
            ArrayList<String> fonts = new ArrayList<>();
            try {
                for (String name : activity.getAssets().list("")) {
                    if (name.endsWith(".ttf")) {
                        fonts.add(name);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            activity.fontNames = fonts.toArray(new String[0]);
            activity.fontAdapter = new FontAdapter(activity, activity.fontNames);
            activity.fontList.setAdapter(activity.fontAdapter);
            activity.fontList.setVisibility(View.VISIBLE);
        } else if (id == 1) {
            hidePanel(activity.shapeWaveLayout);
        } else {
            MainActivity.hideWaveLayout(activity);
            activity.shapeWaveLayout.setVisibility(View.VISIBLE);
        }
    }
}
