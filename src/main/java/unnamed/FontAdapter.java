/*
 * Lists asset file names in the platform's one-line item layout, setting each row's typeface from
 * the asset of that name and its text colour to white. Each name must therefore be the path of a
 * font file inside the assets.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The font files in the assets, each name shown in its own font. */
public class FontAdapter extends ArrayAdapter<String> {

    public FontAdapter(Context context, String[] fontNames) {
        super(context, android.R.layout.simple_list_item_1, fontNames);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
        view.setTextColor(Color.WHITE);
        return view;
    }
}
