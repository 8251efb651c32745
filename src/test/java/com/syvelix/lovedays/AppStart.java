/*
 * Launches MainActivity under Robolectric on the real current date, then follows every activity
 * each launch starts. Any date picker met on the way is set from the startDate system property and
 * saved. After idling, it prints the visible texts of the last activity and writes its drawn
 * screen as a PNG to target/screen.png.
 */
package com.syvelix.lovedays;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.falcon.lovedays.beentogether.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;

/** The app's start; see README.md. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Robolectric's clock starts in 1970: the start runs on the real date.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // AsyncTasks run on the calling thread, so their results are in place when setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A launcher intent, as a home screen would send to open the app.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Expects an ISO date such as 2026-01-31. When unset, date screens open but are left
        // unchanged.
        String startDate = System.getProperty("startDate");
        // Each step builds the activity the previous one started. A chain such as MainActivity to
        // ChooseDayActivity and back ends on the last activity, which starts nothing more.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(next, intent).setup().get();
            DatePicker picker = activity.findViewById(R.id.dp_day);
            if (picker != null && startDate != null) {
                LocalDate date = LocalDate.parse(startDate);
                // DatePicker months are zero-based, so 2026-01-31 becomes updateDate(2026, 0, 31).
                picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
                activity.findViewById(R.id.bt_save).performClick();
            }
        }
        // Two seconds of main-looper time let delayed posts run before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(screen);
        // The bitmap is sized to the laid-out decor view, and native graphics mode makes the draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so the file lands in target under the working directory, which
        // must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the view tree depth-first and prints only shown text views with non-empty text. The
     * loop condition also stops at views that are not groups.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
