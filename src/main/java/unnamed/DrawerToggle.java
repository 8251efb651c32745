/*
 * Implements the drawer listener directly instead of using the library toggle. Every slide event
 * moves a DrawerArrowDrawable's progress. Open and close events pin the progress to 1 or 0 and
 * swap the accessibility description through the activity's drawer-toggle delegate.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.falcon.lovedays.beentogether.R;

/** Keeps the drawer arrow and the action bar's description in step with the drawer. */
public class DrawerToggle implements DrawerLayout.DrawerListener {

    public final DrawerLayout drawerLayout;
    public final ActionBarDrawerToggle.Delegate delegate;
    /**
     * Progress 0 draws the menu icon and 1 the back arrow.
     */
    public final DrawerArrowDrawable slider;
    public final int openDrawerDescription = R.string.drawer_open;
    public final int closeDrawerDescription = R.string.drawer_close;
    public boolean warnedForDisplayHomeAsUp;

    public DrawerToggle(AppCompatActivity activity, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        delegate = activity.getDrawerToggleDelegate();
        slider = new DrawerArrowDrawable(delegate.getActionBarThemedContext());
    }

    public void setPosition(float position) {
        slider.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        setPosition(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        // Once the drawer is open, the description announces the close action; on close it
        // switches back to the open action.
        delegate.setActionBarDescription(closeDrawerDescription);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        delegate.setActionBarDescription(openDrawerDescription);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
