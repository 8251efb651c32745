package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.MainActivity;

import java.util.ArrayList;

/** Wave shapes shape_0 .. shape_N; a tap gives the wave that shape. */
public class ShapeAdapter extends BaseAdapter {

    private final MainActivity activity;
    private final ArrayList shapes;

    public ShapeAdapter(MainActivity activity, ArrayList shapes) {
        this.activity = activity;
        this.shapes = shapes;
    }

    @Override
    public int getCount() {
        return shapes.size();
    }

    @Override
    public Object getItem(int position) {
        return shapes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int shapeId = activity.getResources().getIdentifier(StringHelper.concat("shape_", (Integer) shapes.get(position)),
                "drawable", activity.getPackageName());
        ImageView cell = new ImageView(activity);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.cell_size)));
        cell.setImageResource(shapeId);
        cell.setOnClickListener(view -> activity.waveView.setImageResource(shapeId));
        return cell;
    }
}
