package com.syvelix.lovedays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.activity.ChangeTextActivity;
import com.syvelix.lovedays.activity.ChooseDayActivity;
import com.syvelix.lovedays.activity.ChooseLayoutScreenActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    private static Activity edit(Intent intent, String value) {
        Activity edit = Robolectric.buildActivity(ChangeTextActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_text)).setText(value);
        click(edit, R.id.bt_save);
        return edit;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startDateChangesFromDrawerAndWaveMenu() {
        startDate(LocalDate.now());
        MainActivity main = main();
        click(main, R.id.waveLoadingView);
        click(main, R.id.tv_change_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        click(main, R.id.tv_mnu_date);
        dialog.updateDate(2025, 9, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, prefs.getInt("DAY", 0));
        assertEquals(9, prefs.getInt("MONTH", 0));
        assertEquals(2025, prefs.getInt("YEAR", 0));
    }

    @Test
    public void changedTitleShowsOnResume() {
        startDate(LocalDate.now());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.tv_change_title);
        assertTrue(edit(next(controller.get()), "Our days").isFinishing());
        controller.pause().resume();
        assertEquals("Our days", text(controller.get(), R.id.tv_title_app));
    }

    @Test
    public void diaryAndMemoryDayEditTheirValues() {
        startDate(LocalDate.now());
        MainActivity main = main();
        click(main, R.id.iv_diary);
        edit(next(main), "First trip");
        assertEquals("First trip", prefs.getString("SHARED_DIARY", ""));
        click(main, R.id.iv_memory);
        edit(next(main), "100");
        assertEquals(100, prefs.getInt("SHARED_NUMBERDAY_MEMORY", 0));
    }

    @Test
    public void emptyTextOrNonNumericMemoryDayShowsAnErrorAndSavesNothing() {
        Intent intent = new Intent().putExtra("EXTRA_CHANGE_TEXT", "EXTRA_NAME2");
        Activity edit = edit(intent, " ");
        assertFalse(edit.isFinishing());
        assertNotNull(((EditText) edit.findViewById(R.id.et_text)).getError());
        edit = edit(intent.putExtra("EXTRA_CHANGE_TEXT", "EXTRA_NUMBERDAY_MEMORY"), "12a");
        assertFalse(edit.isFinishing());
        assertNotNull(((EditText) edit.findViewById(R.id.et_text)).getError());
        assertEquals(0, prefs.getAll().size());
    }

    /** Answers the activity's last request with the picked image. */
    private static void pick(Activity activity, Uri image) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    private static Uri photo() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void avatarFromThePickerIsStoredAndShown() throws IOException {
        startDate(LocalDate.now());
        MainActivity main = main();
        click(main, R.id.iv_avatar1);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        Uri image = photo();
        pick(cropper, image);
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(image.toString(), prefs.getString("SHARED_LINK_AVA2", ""));
        assertNotNull(main.avatarTwoImage.getDrawable());
    }

    @Test
    public void backgroundFromPresetsOrPhoto() {
        startDate(LocalDate.now());
        MainActivity main = main();
        click(main, R.id.tv_change_bg);
        Activity choose = Robolectric.buildActivity(ChooseLayoutScreenActivity.class, next(main)).setup().get();
        ((ViewGroup) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(2, prefs.getInt("SHARED_INDEX_LAYOUT", 0));
        assertTrue(choose.isFinishing());
        click(main, R.id.tv_background);
        choose = Robolectric.buildActivity(ChooseLayoutScreenActivity.class, next(main)).setup().get();
        pick(choose, Uri.parse("content://media/external/images/8"));
        assertEquals("content://media/external/images/8", prefs.getString("SHARED_URL_IMG_BG", ""));
        assertEquals(-1, prefs.getInt("SHARED_INDEX_LAYOUT", 0));
    }

    @Test
    public void fontListAppliesThePickedFont() {
        startDate(LocalDate.now());
        MainActivity main = main();
        click(main, R.id.tv_font);
        assertEquals(View.VISIBLE, main.fontList.getVisibility());
        assertEquals(Arrays.asList("Aristonne.ttf", "DejaVuSerif.ttf"), Arrays.asList(main.fontNames));
        main.fontList.performItemClick(null, 1, 1);
        assertEquals("DejaVuSerif.ttf", prefs.getString("TYPE_FACE", ""));
    }

    private static void pickColor(MainActivity main, int listId, int swatch) {
        click(main, listId);
        main.colorGrid.getAdapter().getView(swatch, null, main.colorGrid).performClick();
        assertEquals(View.GONE, main.colorLayout.getVisibility());
    }

    @Test
    public void colorsForTextHeartAndWave() {
        startDate(LocalDate.now());
        MainActivity main = main();
        pickColor(main, R.id.tv_mnu_text_color, 2);
        pickColor(main, R.id.heart_beat_view, 3);
        click(main, R.id.waveLoadingView);
        pickColor(main, R.id.tv_change_color, 6);
        assertEquals(main.getColor(R.color.blue), main.waveView.getWaveColor());
        assertEquals(R.color.red, prefs.getInt("SHARED_TEXT_COLOR", 0));
        assertEquals(R.color.pink, prefs.getInt("SHARED_HEART_BEAT_COLOR", 0));
        assertEquals(main.getColor(R.color.red), ((TextView) main().findViewById(R.id.tv_count_day)).getCurrentTextColor());
    }

    @Test
    public void waveMenuAndShapes() {
        startDate(LocalDate.now());
        MainActivity main = main();
        click(main, R.id.waveLoadingView);
        assertEquals(View.VISIBLE, main.clickWaveLayout.getVisibility());
        click(main, R.id.tv_change_shape);
        main.shapeGrid.getAdapter().getView(2, null, main.shapeGrid).performClick();
        assertEquals(R.drawable.shape_2, shadowOf(main.waveView.getDrawable()).getCreatedFromResId());
        click(main, R.id.tv_click_hide);
        assertEquals(View.GONE, main.shapeWaveLayout.getVisibility());
        click(main, R.id.waveLoadingView);
        click(main, R.id.layout_click_wave);
        assertEquals(View.GONE, main.clickWaveLayout.getVisibility());
        assertTrue(main.avatarOneImage.isEnabled());
    }
}
