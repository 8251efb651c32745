/*
 * Grid adapter whose integer items name drawables. Each cell is an image of its shape, and a tap
 * sets that image on the activity's waveView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.MainActivity;

import java.util.ArrayList;

/** Wave shapes shape_0 .. shape_N; a tap gives the wave that shape. */
public class ShapeAdapter extends ArrayAdapter<Integer> {

    private final MainActivity activity;

    /**
     * The raw list is passed straight to ArrayAdapter, so its elements must be Integers for
     * getItem.
     */
    public ShapeAdapter(MainActivity activity, ArrayList shapes) {
        super(activity, 0, shapes);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The drawable id is resolved by name at runtime, e.g. item 2 gives "shape_2".
        // getIdentifier returns 0 when no such drawable exists.
        int shapeId = activity.getResources().getIdentifier(StringHelper.concat("shape_", getItem(position)),
                "drawable", activity.getPackageName());
        // Every call builds a new ImageView and never reuses convertView. Each cell is as wide as
        // the grid column and cell_size high.
        ImageView cell = new ImageView(activity);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.cell_size)));
        cell.setImageResource(shapeId);
        // The listener captures this cell's resolved id, so each cell applies its own shape.
        cell.setOnClickListener(view -> activity.waveView.setImageResource(shapeId));
        return cell;
    }
}
