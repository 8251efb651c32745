package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.MainActivity;
import com.syvelix.lovedays.activity.ChangeTextActivity;

/**
 * Base of the main screen's click listeners: one listener class serves several views, told apart
 * by the id it is built with.
 */
public abstract class MainClickListener implements View.OnClickListener {

    /**
     * Shared with subclasses, which branch on id in act().
     */
    final MainActivity activity;
    final int id;

    MainClickListener(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        // Menu entries close the drawer before they act.
        activity.drawerLayout.closeDrawers();
        act();
    }

    abstract void act();

    /** Opens ChangeTextActivity on the value that extra names, such as EXTRA_TITLE. */
    final void changeText(String extra) {
        Intent intent = new Intent(activity, ChangeTextActivity.class);
        intent.putExtra("EXTRA_CHANGE_TEXT", extra);
        activity.startActivity(intent);
    }

    final void openLink(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Uses the market: scheme with this app's own package name.
     */
    final void openStore() {
        openLink("market://details?id=" + activity.getPackageName());
    }

    /** Shows the colour panel for a target of ColorPickerAdapter. */
    final void showColors(int target) {
        // Hides the wave panel first so only one panel shows at a time.
        MainActivity.hideWaveLayout(activity);
        activity.colorPickerAdapter = new ColorPickerAdapter(activity, target);
        activity.colorGrid.setAdapter(activity.colorPickerAdapter);
        activity.colorLayout.setVisibility(View.VISIBLE);
    }

    final void hidePanel(View panel) {
        panel.setVisibility(View.GONE);
        // Hidden first, then the slide-down animation plays on it.
        panel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_slide_down));
    }
}
