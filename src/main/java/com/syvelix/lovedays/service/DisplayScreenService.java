/*
 * Keeps a screen-off receiver registered for the service's lifetime. Each screen-off inflates an
 * overlay filled from the stored background, both names and the day count, and adds it to the
 * window manager above other apps. The overlay field is the shared state: showOverlay skips when
 * it is set, and a tap or onDestroy removes the view and clears the field.
 */
package com.syvelix.lovedays.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.falcon.lovedays.beentogether.R;

import unnamed.RefreshTask;
import unnamed.StringHelper;

/**
 * Show on screen lock: when the screen goes off, an overlay with the background, both names and
 * the day count is put over everything; a tap removes it.
 */
public class DisplayScreenService extends Service {

    /**
     * Set when an overlay is added and cleared when it is removed.
     */
    private View overlay;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showOverlay();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    private void showOverlay() {
        // Without this guard, a second screen-off while the overlay is up would stack another
        // view.
        if (overlay != null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        overlay = LayoutInflater.from(this).inflate(R.layout.layout_display_screen, null);
        // A negative index means a picked image, so the stored URI string is loaded. Otherwise
        // index 2, for example, loads drawable img_bg2 by its id. Glide takes either the String or
        // the Integer, hence Object.
        int layoutIndex = prefs.getInt("SHARED_INDEX_LAYOUT", 1);
        Object background = layoutIndex < 0 ? prefs.getString("SHARED_URL_IMG_BG", "")
                : getResources().getIdentifier(StringHelper.concat("img_bg", layoutIndex), "drawable", getPackageName());
        Glide.with(this).load(background).into((ImageView) overlay.findViewById(R.id.iv_bg));
        ((TextView) overlay.findViewById(R.id.tv_name1)).setText(prefs.getString("SHARED_NAME1", getString(R.string.name1)));
        ((TextView) overlay.findViewById(R.id.tv_name2)).setText(prefs.getString("SHARED_NAME2", getString(R.string.name2)));
        ((TextView) overlay.findViewById(R.id.tv_count_day)).setText(String.valueOf(RefreshTask.countDays(prefs)));
        overlay.setOnClickListener(view -> removeOverlay());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(overlay, params);
    }

    private void removeOverlay() {
        if (overlay != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlay);
            overlay = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops a late screen-off from adding an overlay after the removal
        // below.
        unregisterReceiver(screenOffReceiver);
        removeOverlay();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
