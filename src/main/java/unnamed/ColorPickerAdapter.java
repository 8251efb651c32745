/*
 * Backs a grid of colour swatches for one target fixed at construction. getView builds a plain
 * coloured cell of height cell_size for each entry of COLORS, and a tap passes that entry's
 * resource id to pick. pick resolves the colour and applies it to the text, heartbeat or wave view
 * through MainActivity's fields. It then commits the activity's shared prefsEditor and hides
 * colorLayout.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.MainActivity;

/**
 * Colour swatches for one target. A tap applies the colour and stores its resource id, the form
 * in which MainActivity reads the saved colours, then hides the panel.
 */
public class ColorPickerAdapter extends ArrayAdapter<Integer> {

    public static final int TARGET_TEXT = 0;
    public static final int TARGET_HEART = 1;
    public static final int TARGET_WAVE = 2;
    /**
     * These are resource ids, not colour values, and position N in the grid is COLORS[N].
     */
    private static final Integer[] COLORS = {R.color.white, R.color.black, R.color.red, R.color.pink,
            R.color.colorAccent, R.color.purple, R.color.blue, R.color.cyan, R.color.green,
            R.color.yellow, R.color.orange};

    private final MainActivity activity;
    private final int target;

    public ColorPickerAdapter(MainActivity activity, int target) {
        super(activity, 0, COLORS);
        this.activity = activity;
        this.target = target;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = new View(activity);
        swatch.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.cell_size)));
        swatch.setBackgroundColor(activity.getResources().getColor(COLORS[position]));
        swatch.setOnClickListener(view -> pick(COLORS[position]));
        return swatch;
    }

    private void pick(int colorId) {
        int color = activity.getResources().getColor(colorId);
        if (target == TARGET_TEXT) {
            activity.prefsEditor.putInt("SHARED_TEXT_COLOR", colorId);
            activity.applyTextColor(colorId);
        } else if (target == TARGET_HEART) {
            activity.prefsEditor.putInt("SHARED_HEART_BEAT_COLOR", colorId);
            activity.heartBeatView.setColorFilter(color);
        } else {
            activity.waveView.setWaveColor(color);
        }
        // Commits whatever the branch above put into the shared editor.
        activity.prefsEditor.apply();
        activity.colorLayout.setVisibility(View.GONE);
    }
}
