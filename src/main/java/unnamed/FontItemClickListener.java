package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvelix.lovedays.MainActivity;

/** Saves the picked font as TYPE_FACE; onCreate applies it when the activity is recreated. */
public class FontItemClickListener implements AdapterView.OnItemClickListener {

    private final MainActivity activity;

    public FontItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fontNames, the same array the adapter shows.
        activity.prefsEditor.putString("TYPE_FACE", activity.fontNames[position]);
        activity.prefsEditor.apply();
        activity.recreate();
    }
}
