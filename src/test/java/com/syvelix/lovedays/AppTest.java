package com.syvelix.lovedays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.activity.ChooseDayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Saves a start date as ChooseDayActivity does (month zero-based). */
    private void startDate(LocalDate date) {
        prefs.edit().putInt("YEAR", date.getYear()).putInt("MONTH", date.getMonthValue() - 1)
                .putInt("DAY", date.getDayOfMonth()).putBoolean("CHOOSED_DAY", true).commit();
    }

    private static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void firstRunAsksForTheStartDate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseDayActivity.class.getName(), next.getComponent().getClassName());
        Activity choose = Robolectric.buildActivity(ChooseDayActivity.class, next).setup().get();
        ((DatePicker) choose.findViewById(R.id.dp_day)).updateDate(2026, 0, 31);
        click(choose, R.id.bt_save);
        assertEquals(31, prefs.getInt("DAY", 0));
        assertEquals(0, prefs.getInt("MONTH", -1));
        assertEquals(2026, prefs.getInt("YEAR", 0));
        assertTrue(prefs.getBoolean("CHOOSED_DAY", false));
        assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void mainScreenShowsTheCountAndTheClock() {
        LocalDate today = LocalDate.now();
        LocalDate start = today.withDayOfMonth(1).minusYears(1).minusMonths(2);
        startDate(start);
        prefs.edit().putString("SHARED_NAME1", "Anna").commit();
        MainActivity main = main();
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(start, today)), text(main, R.id.tv_count_day));
        assertEquals(String.format("01 - %02d - %d", start.getMonthValue(), start.getYear()), text(main, R.id.tv_show_date));
        assertEquals("Anna", text(main, R.id.tv_name1));
        assertEquals("Her", text(main, R.id.tv_name2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 1 year and 2 months to the first of this month, then the days and the time of day.
        int days = today.getDayOfMonth() - 1;
        String[] clock = text(main, R.id.tv_clock).split(":");
        String[] expected = {"1", "2", "" + days / 7, "" + days % 7, clock[0], clock[1], clock[2]};
        int[] ids = {R.id.tv_year, R.id.tv_month, R.id.tv_week, R.id.tv_day, R.id.tv_hour, R.id.tv_minute, R.id.tv_second};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(Integer.parseInt(expected[i]), Integer.parseInt(text(main, ids[i])));
        }
    }

    @Test
    public void startDateCountsAcrossMonthsOfOtherLengthsAndShowsOctober() {
        // The start date's previous month differs in length from today's, which a month shift
        // would turn into a wrong count.
        LocalDate today = LocalDate.now();
        int year = today.getYear() - 1;
        LocalDate start = today.minusMonths(1).lengthOfMonth() == 31 ? LocalDate.of(year, 3, 1) : LocalDate.of(year, 8, 1);
        startDate(start);
        assertEquals(ChronoUnit.DAYS.between(start, today), Robolectric.buildActivity(MainActivity.class).create().get().dayCount);
        startDate(LocalDate.of(2025, 10, 5));
        assertEquals("05 - 10 - 2025", text(main(), R.id.tv_show_date));
    }

    /** Robolectric draws no frames by itself: the drawer slides as frames are drawn. */
    private static void drawFrames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void drawerOpensAndMenuEntriesCloseIt() {
        startDate(LocalDate.now());
        MainActivity main = main();
        click(main, R.id.iv_setup);
        drawFrames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(main.navigationView));
        click(main, R.id.tv_change_title);
        drawFrames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(main.navigationView));
    }
}
