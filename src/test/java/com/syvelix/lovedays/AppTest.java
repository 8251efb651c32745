/*
 * Robolectric tests that drive MainActivity, and the activities and services it starts, through
 * preferences, clicks and intents. They check saved values, screen texts, notifications, alarms
 * and overlay windows. Each test prepares the default SharedPreferences, and main() then creates
 * MainActivity with a start date already chosen so that it does not divert to the date screen.
 * Helpers idle the main looper after clicks, take the next started activity, and type into the
 * et_text field of text screens. AsyncTasks run inline, so the day count is set once setup
 * returns.
 */
package com.syvelix.lovedays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.activity.ChangeTextActivity;
import com.syvelix.lovedays.activity.ChooseDayActivity;
import com.syvelix.lovedays.activity.ChooseLayoutScreenActivity;
import com.syvelix.lovedays.activity.LockAppActivity;
import com.syvelix.lovedays.service.AlarmService;
import com.syvelix.lovedays.service.DisplayScreenService;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.TimeZone;

/**
 * Native graphics mode lets views really draw, which the drawer frames and the screenshot bitmap
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * Store page that the rate entries must open, compared with the started intent's data string.
     */
    private static final String STORE = "market://details?id=com.falcon.lovedays.beentogether";
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // UTC keeps midnights whole days apart for most tests. One test switches to a zone with
        // summer time on purpose.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Runs AsyncTasks on the calling thread, so background day counting finishes within setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The same default preferences the app reads, shared by every helper here.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Saves a start date as ChooseDayActivity does (month zero-based). */
    private void startDate(LocalDate date) {
        // Also sets CHOOSED_DAY true, the flag that first-run code checks to skip the date screen.
        prefs.edit().putInt("YEAR", date.getYear()).putInt("MONTH", date.getMonthValue() - 1)
                .putInt("DAY", date.getDayOfMonth()).putBoolean("CHOOSED_DAY", true).commit();
    }

    private String savedDate() {
        // Formats the stored values as day.month.year with the zero-based month, e.g. 31 January
        // 2026 reads "31.0.2026".
        return prefs.getInt("DAY", 0) + "." + prefs.getInt("MONTH", 0) + "." + prefs.getInt("YEAR", 0);
    }

    private MainActivity main() {
        // Only a missing CHOOSED_DAY gets today as the start date, so a date stored earlier by a
        // test stays.
        if (!prefs.contains("CHOOSED_DAY")) {
            startDate(LocalDate.now());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs looper work posted during setup before anything is inspected.
        idle(Duration.ZERO);
        return activity;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // One second of idle lets the callbacks and short animations that follow the click run.
        idle(Duration.ofSeconds(1));
    }

    private static Intent next(Activity activity) {
        // Pops the next intent the activity started, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Starts a text-entry screen with the given intent, fills et_text and presses save. Callers
     * check isFinishing to see whether the value was accepted.
     */
    private static Activity type(Class<? extends Activity> type, Intent intent, String value) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_text)).setText(value);
        click(activity, R.id.bt_save);
        return activity;
    }

    private static void assertRefused(Activity activity) {
        // A refused value keeps the screen open with an error set on the field.
        assertFalse(activity.isFinishing());
        assertNotNull(((EditText) activity.findViewById(R.id.et_text)).getError());
    }

    @Test
    public void firstRunAsksForTheStartDate() {
        // Empty prefs have no CHOOSED_DAY, so MainActivity finishes and starts ChooseDayActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Activity choose = Robolectric.buildActivity(ChooseDayActivity.class, next(main)).setup().get();
        ((DatePicker) choose.findViewById(R.id.dp_day)).updateDate(2026, 0, 31);
        click(choose, R.id.bt_save);
        // January is saved as month 0, so 31 January 2026 is stored as "31.0.2026".
        assertEquals("31.0.2026", savedDate());
        assertTrue(prefs.getBoolean("CHOOSED_DAY", false));
        assertEquals(MainActivity.class.getName(), next(choose).getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTheCountAndTheClock() {
        LocalDate today = LocalDate.now();
        // The start is the first of the month one year and two months back, e.g. 2025-03-01 for a
        // today of 2026-05-17.
        LocalDate start = today.withDayOfMonth(1).minusYears(1).minusMonths(2);
        startDate(start);
        prefs.edit().putString("SHARED_NAME1", "Anna").commit();
        MainActivity main = main();
        assertEquals("" + ChronoUnit.DAYS.between(start, today), text(main, R.id.tv_count_day));
        // The shown date uses a two-digit day and month and the one-based month number.
        assertEquals(String.format("01 - %02d - %d", start.getMonthValue(), start.getYear()), text(main, R.id.tv_show_date));
        assertEquals("Anna", text(main, R.id.tv_name1));
        // No SHARED_NAME2 is saved, so the second name shows its default.
        assertEquals("Her", text(main, R.id.tv_name2));
        idle(Duration.ofSeconds(1));
        // 1 year and 2 months to the first of this month, then the days and the time of day.
        int days = today.getDayOfMonth() - 1;
        // Hours, minutes and seconds are taken from the on-screen clock, because the time of day
        // cannot be fixed here.
        String[] clock = text(main, R.id.tv_clock).split(":");
        // With today the 17th, days is 16, so the expected values are 2 weeks and 2 days.
        String[] expected = {"1", "2", "" + days / 7, "" + days % 7, clock[0], clock[1], clock[2]};
        int[] ids = {R.id.tv_year, R.id.tv_month, R.id.tv_week, R.id.tv_day, R.id.tv_hour, R.id.tv_minute, R.id.tv_second};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(Integer.parseInt(expected[i]), Integer.parseInt(text(main, ids[i])));
        }
    }

    private void assertCounted(LocalDate start) {
        startDate(start);
        // dayCount is read after create() only and compared with the calendar-day difference from
        // java.time.
        assertEquals(ChronoUnit.DAYS.between(start, LocalDate.now()), Robolectric.buildActivity(MainActivity.class).create().get().dayCount);
    }

    @Test
    public void startDateCountsAcrossMonthsOfOtherLengthsAndShowsOctober() {
        // The start's previous month differs in length from today's, which a month shift miscounts.
        LocalDate today = LocalDate.now();
        // Chooses March when last month had 31 days and August otherwise. The start's previous
        // month (February or July) then differs in length from today's previous month.
        assertCounted(LocalDate.of(today.getYear() - 1, today.minusMonths(1).lengthOfMonth() == 31 ? 3 : 8, 1));
        // From winter time to summer time, midnights are an hour short of whole days.
        boolean north = TimeZone.getTimeZone("Europe/Berlin").inDaylightTime(new Date());
        TimeZone.setDefault(TimeZone.getTimeZone(north ? "Europe/Berlin" : "Australia/Sydney"));
        // In Berlin the start is 1 January, and in Sydney it is six months back.
        assertCounted(north ? LocalDate.now().withDayOfYear(1) : LocalDate.now().minusMonths(6));
        // October is saved as month 9, yet the shown date must read 10.
        startDate(LocalDate.of(2025, 10, 5));
        assertEquals("05 - 10 - 2025", text(main(), R.id.tv_show_date));
    }

    /** Robolectric draws no frames by itself: the drawer slides as frames are drawn. */
    private static void drawFrames(Activity activity) {
        // An offscreen 320 by 470 canvas serves only to make the decor view draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Twenty frames 50 ms apart give the slide a second of drawn time.
        for (int i = 0; i < 20; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            idle(Duration.ofMillis(50));
        }
    }

    @Test
    public void drawerOpensAndMenuEntriesCloseIt() {
        MainActivity main = main();
        // The setup icon opens the drawer, which is open only after frames are drawn.
        click(main, R.id.iv_setup);
        drawFrames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(main.navigationView));
        // Picking a menu entry must close the drawer again.
        click(main, R.id.tv_change_title);
        drawFrames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(main.navigationView));
    }

    @Test
    public void startDateChangesFromDrawerAndWaveMenu() {
        MainActivity main = main();
        // Tapping the wave opens its menu, which holds tv_change_date.
        click(main, R.id.waveLoadingView);
        click(main, R.id.tv_change_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        click(main, R.id.tv_mnu_date);
        // The dialog object from the first click is updated after the second click, so both
        // entries must show the same dialog.
        dialog.updateDate(2025, 9, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        // Month 9 is October zero-based, so 5 October 2025 is saved as "5.9.2025".
        assertEquals("5.9.2025", savedDate());
    }

    @Test
    public void changedTitleShowsOnResume() {
        // This first main() only stores a start date. The controller below is the activity under
        // test.
        main();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.tv_change_title);
        assertTrue(type(ChangeTextActivity.class, next(controller.get()), "Our days").isFinishing());
        // Pausing and resuming must show the title that ChangeTextActivity saved.
        controller.pause().resume();
        assertEquals("Our days", text(controller.get(), R.id.tv_title_app));
    }

    @Test
    public void diaryAndMemoryDayEditTheirValues() {
        MainActivity main = main();
        click(main, R.id.iv_diary);
        // The diary screen saves its text under SHARED_DIARY.
        type(ChangeTextActivity.class, next(main), "First trip");
        assertEquals("First trip", prefs.getString("SHARED_DIARY", ""));
        click(main, R.id.iv_memory);
        // The memory day is stored as an int, so "100" reads back as 100.
        type(ChangeTextActivity.class, next(main), "100");
        assertEquals(100, prefs.getInt("SHARED_NUMBERDAY_MEMORY", 0));
    }

    @Test
    public void emptyTextOrNonNumericMemoryDayShowsAnErrorAndSavesNothing() {
        // EXTRA_CHANGE_TEXT names the field being edited. A blank name and a non-numeric memory
        // day must both be refused.
        Intent intent = new Intent().putExtra("EXTRA_CHANGE_TEXT", "EXTRA_NAME2");
        assertRefused(type(ChangeTextActivity.class, intent, " "));
        intent.putExtra("EXTRA_CHANGE_TEXT", "EXTRA_NUMBERDAY_MEMORY");
        assertRefused(type(ChangeTextActivity.class, intent, "12a"));
        // A refused value must leave the preferences completely empty.
        assertEquals(0, prefs.getAll().size());
    }

    /** Answers the activity's request to the system picker with the image. */
    private static void pick(Activity activity, Uri image) {
        // Checks that the request is a document-open intent, then answers it with RESULT_OK and
        // the image URI as data.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void avatarFromThePickerIsStoredAndShown() throws IOException {
        // Writes a real 4 by 4 PNG so the cropper gets an image it can decode.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = main();
        click(main, R.id.iv_avatar1);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The avatar click must start CropImageActivity for a result under request code 203.
        assertEquals(203, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        pick(cropper, Uri.fromFile(file));
        // Hands the cropper's result code and data back to main, as the system would.
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The picked file's URI ends up under SHARED_LINK_AVA2 and as the drawable of
        // avatarTwoImage.
        assertEquals(Uri.fromFile(file).toString(), prefs.getString("SHARED_LINK_AVA2", ""));
        assertNotNull(main.avatarTwoImage.getDrawable());
    }

    @Test
    public void backgroundFromPresetsOrPhoto() {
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
        // A photo background stores its URI and sets the layout index to -1.
        assertEquals(-1, prefs.getInt("SHARED_INDEX_LAYOUT", 0));
    }

    @Test
    public void fontListAppliesThePickedFont() {
        MainActivity main = main();
        click(main, R.id.tv_font);
        assertEquals(View.VISIBLE, main.fontList.getVisibility());
        // The font names list the typeface files in this order, so item 1 is DejaVuSerif.ttf.
        assertEquals("Aristonne.ttf DejaVuSerif.ttf", String.join(" ", main.fontNames));
        main.fontList.performItemClick(null, 1, 1);
        assertEquals("DejaVuSerif.ttf", prefs.getString("TYPE_FACE", ""));
    }

    private static void pickColor(MainActivity main, int listId, int swatch) {
        click(main, listId);
        // Builds the swatch view from the grid adapter and clicks it as a tap would. Any pick must
        // hide the color panel.
        main.colorGrid.getAdapter().getView(swatch, null, main.colorGrid).performClick();
        assertEquals(View.GONE, main.colorLayout.getVisibility());
    }

    @Test
    public void colorsForTextHeartAndWave() {
        MainActivity main = main();
        pickColor(main, R.id.tv_mnu_text_color, 2);
        pickColor(main, R.id.heart_beat_view, 3);
        click(main, R.id.waveLoadingView);
        pickColor(main, R.id.tv_change_color, 6);
        // Swatch 6 for the wave must give blue as a color value, while the heart swatch 3 is saved
        // as the pink resource id.
        assertEquals(main.getColor(R.color.blue), main.waveView.getWaveColor());
        assertEquals(R.color.pink, prefs.getInt("SHARED_HEART_BEAT_COLOR", 0));
        // A fresh main() shows that the text color from swatch 2 is reapplied as red.
        assertEquals(main.getColor(R.color.red), ((TextView) main().findViewById(R.id.tv_count_day)).getCurrentTextColor());
    }

    @Test
    public void waveMenuAndShapes() {
        MainActivity main = main();
        click(main, R.id.waveLoadingView);
        assertEquals(View.VISIBLE, main.clickWaveLayout.getVisibility());
        click(main, R.id.tv_change_shape);
        // Cell 2 carries shape_2, which the wave must then hold.
        main.shapeGrid.getAdapter().getView(2, null, main.shapeGrid).performClick();
        assertEquals(R.drawable.shape_2, shadowOf(main.waveView.getDrawable()).getCreatedFromResId());
        // tv_click_hide closes the shape panel.
        click(main, R.id.tv_click_hide);
        assertEquals(View.GONE, main.shapeWaveLayout.getVisibility());
        click(main, R.id.waveLoadingView);
        // Tapping the menu background closes it and leaves the avatar enabled.
        click(main, R.id.layout_click_wave);
        assertEquals(View.GONE, main.clickWaveLayout.getVisibility());
        assertTrue(main.avatarOneImage.isEnabled());
    }

    @Test
    public void notificationSwitchPostsSchedulesAndCancels() {
        MainActivity main = main();
        click(main, R.id.sw_notify);
        ShadowNotificationManager notifications = shadowOf(main.notificationManager);
        // 7 is the counter notification's id, the same id the switch-off cancels.
        assertNotNull(notifications.getNotification(7));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's PendingIntent must target AlarmService.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmService.class.getName(), alarm.getComponent().getClassName());
        // A new main() shows the switch checked from the saved SW_NOTIFICATION.
        assertTrue(main().notifySwitch.isChecked());
        click(main, R.id.sw_notify);
        assertNull(notifications.getNotification(7));
    }

    private Notification congratulation(int days) {
        // Sets the memory day to 40 and a start date the given number of days back, then reads
        // notification 1994 from a new main().
        prefs.edit().putInt("SHARED_NUMBERDAY_MEMORY", 40).commit();
        startDate(LocalDate.now().minusDays(days));
        return shadowOf(main().notificationManager).getNotification(1994);
    }

    @Test
    public void memoryDayIsCongratulatedOnResumeAndOtherDaysAreNot() {
        // 41 days is neither the memory day nor a multiple of 365, so nothing is posted, while 40
        // is congratulated.
        assertNull(congratulation(41));
        assertEquals("Congratulations on 40 days together!", shadowOf(congratulation(40)).getContentText());
    }

    @Test
    public void alarmCongratulatesEachYearOnlyWhileTheNotificationIsOn() {
        // 730 days is two whole years. With SW_NOTIFICATION unset the service posts nothing and
        // stops itself.
        startDate(LocalDate.now().minusDays(730));
        AlarmService alarm = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1).get();
        ShadowNotificationManager notifications = shadowOf(alarm.getSystemService(android.app.NotificationManager.class));
        assertNull(notifications.getNotification(1994));
        assertTrue(shadowOf(alarm).isStoppedBySelf());
        prefs.edit().putBoolean("SW_NOTIFICATION", true).commit();
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 2);
        // With the switch on, the second start posts the two-years text.
        assertEquals("Congratulations 2 years together!", shadowOf(notifications.getNotification(1994)).getContentText());
    }

    @Test
    public void passwordIsSetThenAskedAtLaunch() {
        MainActivity main = main();
        // The switch opens LockAppActivity, and typing 1234 saves the password and turns
        // SW_LOCK_PASS on.
        click(main, R.id.sw_password);
        type(LockAppActivity.class, next(main), "1234");
        assertTrue(prefs.getBoolean("SW_LOCK_PASS", false));
        // The next launch finishes at once and asks for the password with the input_pass prompt.
        main = main();
        assertTrue(main.isFinishing());
        Intent ask = next(main);
        assertEquals("Enter password", ask.getStringExtra("EXTRA_INPUT_PASS"));
        assertRefused(type(LockAppActivity.class, ask, "4321"));
        // The right password starts MainActivity again, and that activity stays open.
        main = Robolectric.buildActivity(MainActivity.class, next(type(LockAppActivity.class, ask, "1234"))).setup().get();
        assertFalse(main.isFinishing());
        // Clicking the checked switch turns the lock off.
        click(main, R.id.sw_password);
        assertFalse(prefs.getBoolean("SW_LOCK_PASS", true));
    }

    @Test
    public void screenLockAsksForThePermissionThenShowsTheOverlayWhenTheScreenGoesOff() {
        prefs.edit().putString("SHARED_NAME2", "Ben").commit();
        MainActivity main = main();
        // Without the overlay permission the switch asks for it under request code 7.
        click(main, R.id.sw_screen_lock);
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertEquals(7, ask.requestCode);
        // A cancelled answer must leave the switch unchecked.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.screenLockSwitch.isChecked());
        ShadowSettings.setCanDrawOverlays(true);
        // With the permission granted, a click saves the lock, opens the layout chooser and starts
        // the service.
        click(main, R.id.sw_screen_lock);
        assertTrue(prefs.getBoolean("SW_SHOW_SCREEN_LOCK", false));
        assertEquals(ChooseLayoutScreenActivity.class.getName(), next(main).getComponent().getClassName());
        Intent service = shadowOf(main.getApplication()).getNextStartedService();
        // The service is created by hand from the started intent. A screen-off broadcast then
        // makes it add its overlay window.
        DisplayScreenService screen = Robolectric.buildService(DisplayScreenService.class, service).create().get();
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(Duration.ZERO);
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
        // The last added window is the overlay, which shows the saved second name and is removed
        // when tapped.
        View overlay = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals("Ben", text(overlay, R.id.tv_name2));
        overlay.performClick();
        assertFalse(windows.getViews().contains(overlay));
        click(main, R.id.sw_screen_lock);
        // Turning the switch off must stop the same service component that was started.
        assertEquals(service.getComponent(), shadowOf(main.getApplication()).getNextStoppedService().getComponent());
    }

    @Test
    public void screenshotIsSharedAsAPng() throws IOException {
        MainActivity main = main();
        click(main, R.id.waveLoadingView);
        // The banner is hidden while the screenshot is taken and visible again a second later.
        main.findViewById(R.id.tv_screenshot).performClick();
        assertEquals(View.GONE, main.bannerAdLayout.getVisibility());
        idle(Duration.ofSeconds(1));
        // The started chooser wraps a send intent whose stream is the PNG served by the file
        // provider.
        Intent send = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.falcon.lovedays.beentogether.fileprovider/screenshots/screenshot.png", image.toString());
        assertEquals("image/png", send.getType());
        // The decoded image must be 320 pixels wide, the screen width used here.
        assertEquals(320, BitmapFactory.decodeStream(main.getContentResolver().openInputStream(image)).getWidth());
        assertEquals(View.VISIBLE, main.bannerAdLayout.getVisibility());
    }

    @Test
    public void backClosesPanelsThenTogglesTheRateBox() {
        MainActivity main = main();
        click(main, R.id.tv_font);
        // The first back press closes the open font list, and the second shows the rate box.
        main.onBackPressed();
        assertEquals(View.GONE, main.fontList.getVisibility());
        main.onBackPressed();
        // Clicking inside the box keeps it visible, and clicking its outer layout hides it.
        click(main, R.id.layout_rate_child);
        assertEquals(View.VISIBLE, main.rateLayout.getVisibility());
        click(main, R.id.layout_rate);
        assertEquals(View.GONE, main.rateLayout.getVisibility());
        main.onBackPressed();
        // From the rate box, exit finishes the activity.
        click(main, R.id.bt_exit);
        assertTrue(main.isFinishing());
        main = main();
        main.onBackPressed();
        // OK opens the store page and hides the box, and after that a back press finishes straight
        // away.
        click(main, R.id.bt_ok);
        assertEquals(STORE, next(main).getDataString());
        assertEquals(View.GONE, main.rateLayout.getVisibility());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerLinksOpenTheirPages() {
        MainActivity main = main();
        // Each drawer link starts an intent whose data is its configured link string.
        click(main, R.id.tv_fb);
        assertEquals(main.getString(R.string.link_fb), next(main).getDataString());
        click(main, R.id.tv_privacy);
        assertEquals(main.getString(R.string.link_privacy), next(main).getDataString());
        click(main, R.id.tv_rate);
        assertEquals(STORE, next(main).getDataString());
    }
}
