/*
 * Runs the main screen of a day counter for two people, built around the start date saved in the
 * default SharedPreferences. onCreate binds the views, applies the saved names, avatars, font and
 * colours, and computes the whole days from the start date to today in UTC. It starts a one-second
 * clock on uiHandler and attaches listener objects, each built from this activity and an integer
 * code. onResume reloads what other screens may have changed and refreshes the ongoing counter
 * notification and the daily noon alarm. Every other method expects the views and prefs that
 * onCreate sets up, so onCreate has to run first.
 */
package com.syvelix.lovedays;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syvelix.lovedays.activity.ChangeTextActivity;
import com.syvelix.lovedays.activity.ChooseDayActivity;
import com.syvelix.lovedays.activity.ChooseLayoutScreenActivity;
import com.syvelix.lovedays.activity.LockAppActivity;
import com.syvelix.lovedays.service.AlarmService;
import com.syvelix.lovedays.service.DisplayScreenService;
import com.bumptech.glide.Glide;
import com.falcon.lovedays.beentogether.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.scottyab.HeartBeatView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import me.itangqi.waveloadingview.WaveLoadingView;

import unnamed.AdsInitListener;
import unnamed.AuxHelper;
import unnamed.AvatarOneClickListener;
import unnamed.AvatarTwoClickListener;
import unnamed.BackgroundClickListener;
import unnamed.ChangeBackgroundClickListener;
import unnamed.ClockTicker;
import unnamed.ColorPickerAdapter;
import unnamed.DateSetListener;
import unnamed.DelayedTask;
import unnamed.DiaryClickListener;
import unnamed.DiaryMenuClickListener;
import unnamed.DrawerToggle;
import unnamed.FontAdapter;
import unnamed.FontClickListener;
import unnamed.FontItemClickListener;
import unnamed.InterstitialLoadCallback;
import unnamed.MemoryClickListener;
import unnamed.MenuDateClickListener;
import unnamed.NameOneClickListener;
import unnamed.NameTwoClickListener;
import unnamed.NotificationBuilder;
import unnamed.NotifySwitchListener;
import unnamed.PasswordSwitchListener;
import unnamed.RefreshTask;
import unnamed.ScreenLockSwitchListener;
import unnamed.SecondTextClickListener;
import unnamed.ShapeAdapter;
import unnamed.StringHelper;
import unnamed.TextColorClickListener;
import unnamed.UtilityHandler;
import unnamed.WaveClickListener;
import unnamed.WaveShape;

/**
 * State is kept in public fields, and the static helpers below take the activity as an argument
 * and work directly on those fields.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The clock's tick interval in milliseconds, so the clock refreshes once a second.
     * hideBannerDelayed uses the same value as a one-second wait.
     */
    public static final long CLOCK_UPDATE_DELAY = 1000L;
    /**
     * onActivityResult handles a crop result only when its request code equals this value.
     */
    private static final int CROP_IMAGE_REQUEST_CODE = 203;
    /** The ongoing counter's channel, at low importance. */
    private static final String NOTIFICATION_CHANNEL_ID = "my_channel_01";
    /** The congratulations' channel, at high importance. */
    public static final String CHEER_CHANNEL_ID = "my_channel_02";
    /**
     * Marks the return from the overlay-permission screen, after which onActivityResult checks
     * Settings.canDrawOverlays. It has the same value as the counter notification id 7, but the
     * two are used for different things.
     */
    public static final int REQUEST_CODE_FOR_SCREEN_LOCK = 7;

    public NavigationView navigationView;
    /**
     * Read in onCreate for today's date and for the default start date when none is saved.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Main-thread handler that runs clockTicker. onCreate posts the first tick.
     */
    public final Handler uiHandler = new Handler();
    /**
     * The last congratulation built on API 26 and above, posted under id 1994.
     */
    public Notification cheerNotification;
    public ImageView diaryImage;
    public ImageView setupImage;
    public SharedPreferences prefs;
    public TextView countDayText;
    public TextView text1View;
    public TextView text2View;
    public TextView name1Text;
    public TextView name2Text;
    public UtilityHandler utilityHandler;
    public NotificationManager notificationManager;
    public TextView appTitleText;
    public TextView showDateText;
    public TextView clockText;
    public TextView changeBgText;
    public ImageView backgroundImage;
    public TextView changeName1Text;
    public TextView changeName2Text;
    public TextView changeTitleText;
    public TextView menuTextColorText;
    public TextView menuDateText;
    public TextView menuDiaryText;
    public DrawerLayout drawerLayout;
    /**
     * Zero-based month of the saved start date. Together with day and year it seeds the date
     * picker.
     */
    public int month;
    public int year;
    public ImageView avatarTwoImage;
    public ImageView avatarOneImage;
    public SwitchCompat passwordSwitch;
    public String[] fontNames;
    public TextView nameText;
    public TextView monthLabelText;
    public TextView weekLabelText;
    public TextView dayLabelText;
    public TextView hourLabelText;
    public TextView minuteLabelText;
    public TextView secondLabelText;
    /**
     * A single editor created in onCreate and reused for every write. Each write in this class is
     * followed by apply().
     */
    public SharedPreferences.Editor prefsEditor;
    public TextView fontText;
    public ListView fontList;
    public FontAdapter fontAdapter;
    public ArrayList fontItems;
    public ImageView memoryImage;
    public Bitmap avatarBitmap1;
    public Bitmap avatarBitmap2;
    public WaveLoadingView waveView;
    public RelativeLayout clickWaveLayout;
    /**
     * Today's day, month and year from calendar, set in onCreate. The month is zero-based.
     */
    public int currentDay;
    public int currentMonth;
    public int currentYear;
    public ArrayList shapeItems;
    public ShapeAdapter shapeAdapter;
    public GridView shapeGrid;
    public TextView clickHideText;
    public SwitchCompat notifySwitch;
    public TextView changeDateText;
    public TextView changeShapeText;
    public TextView changeColorText;
    public TextView changeText1Text;
    public TextView changeText2Text;
    public TextView screenshotText;
    public TextView fbText;
    public TextView rateText;
    public TextView privacyText;
    public GridView colorGrid;
    public RelativeLayout colorLayout;
    public TextView clickHideColorText;
    public HeartBeatView heartBeatView;
    public int day;
    public Button exitButton;
    public Button okButton;
    public LinearLayout rateLayout;
    public LinearLayout rateChildLayout;
    public LinearLayout bannerAdLayout;
    public InterstitialAd interstitialAd;
    public ColorPickerAdapter colorPickerAdapter;
    public TextView weekText;
    public TextView monthText;
    public TextView yearText;
    public TextView dayText;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public TextView backgroundText;
    /**
     * Milliseconds of the start date's UTC midnight, as parsed in onCreate.
     */
    public long startTime;
    /**
     * Milliseconds of today's UTC midnight, as parsed in onCreate.
     */
    public long todayTime;
    /**
     * Computed with the same arithmetic as dayCount, so the two hold the same value.
     */
    public long dayDifference;
    public ArrayList monthItems;
    /**
     * Whole days from the start date to today. It is shown in the counter notification and sent to
     * AlarmService.
     */
    public long dayCount;
    public RelativeLayout shapeWaveLayout;
    /**
     * Turns the counter notification refresh on or off in onResume and after a crop. It is loaded
     * from SW_NOTIFICATION and set to true by both counter notification methods.
     */
    public boolean notifyEnabled;
    /**
     * Loaded from SHARED_NUMBERDAY_MEMORY, defaulting to 0.
     */
    public int memoryDayCount;
    public AuxHelper auxHelper;
    public NotificationBuilder notificationBuilder;
    /**
     * Tells onActivityResult which avatar a crop result belongs to: 1 for the first, 2 for the
     * second.
     */
    public int pendingAvatarIndex;
    public SwitchCompat screenLockSwitch;
    /**
     * Mirrors SW_SHOW_SCREEN_LOCK and is re-read in onCreate and onResume.
     */
    public boolean screenLockEnabled;
    /**
     * This class only ever sets it to true, inside the two counter notification methods.
     */
    public boolean notifyPending;
    /**
     * Receives the date picked in the dialog from onCreateDialog. One instance is kept for the
     * activity's lifetime.
     */
    public final DateSetListener dateSetListener = new DateSetListener(this);
    /**
     * Posted with CLOCK_UPDATE_DELAY in onCreate. The existing comment there notes that it reposts
     * itself.
     */
    public final ClockTicker clockTicker = new ClockTicker(this, 4);
    public int clockTickCount = 0;
    public static long cachedTime;
    /**
     * Static, so it is shared by every instance. onCreate rebuilds it from the TYPE_FACE asset
     * name each time.
     */
    public static Typeface appTypeface;

    /**
     * Disables both avatar taps and attaches listeners to the wave and text editing items.
     * hideWaveLayout re-enables the avatars, so if one is called without the other, the avatars
     * can be left unclickable.
     */
    public static void bindClickListeners(MainActivity activity) {
        activity.avatarOneImage.setEnabled(false);
        activity.avatarTwoImage.setEnabled(false);
        // Tapping the wave overlay's backdrop is handled by a MenuDateClickListener built with
        // code 2.
        activity.clickWaveLayout.setOnClickListener(new MenuDateClickListener(activity, 2));
        activity.changeDateText.setOnClickListener(new ChangeBackgroundClickListener(activity, 1));
        activity.changeText1Text.setOnClickListener(new BackgroundClickListener(activity, 1));
        activity.changeText2Text.setOnClickListener(new SecondTextClickListener(activity, 0));
        activity.changeShapeText.setOnClickListener(new FontClickListener(activity, 2));
        activity.screenshotText.setOnClickListener(new DiaryClickListener(activity, 2));
        activity.changeColorText.setOnClickListener(new AvatarTwoClickListener(activity, 3));
    }

    /**
     * Closes the drawer first, so it is not left open when the user returns. It then opens
     * ChangeTextActivity with EXTRA_NAME1 under the EXTRA_CHANGE_TEXT key.
     */
    public static void openChangeText(MainActivity activity) {
        activity.drawerLayout.closeDrawers();
        Intent intent = new Intent(activity, ChangeTextActivity.class);
        intent.putExtra("EXTRA_CHANGE_TEXT", "EXTRA_NAME1");
        activity.startActivity(intent);
    }

    /**
     * Undoes the avatar disabling done in bindClickListeners.
     */
    public static void hideWaveLayout(MainActivity activity) {
        activity.clickWaveLayout.setVisibility(View.GONE);
        activity.avatarOneImage.setEnabled(true);
        activity.avatarTwoImage.setEnabled(true);
    }

    /**
     * Hides the banner container at once, then runs DelayedTask after one second on a new Handler
     * bound to the calling thread's looper.
     */
    public static void hideBannerDelayed(MainActivity activity) {
        activity.bannerAdLayout.setVisibility(View.GONE);
        new Handler().postDelayed(new DelayedTask(activity, 2), CLOCK_UPDATE_DELAY);
    }

    /**
     * Cuts the largest centred square out of the bitmap and masks it to a circle. For a 300×200
     * input, the output is 200×200, the source rect is (50,0)-(250,200) and the radius is 100. The
     * input bitmap is recycled, so callers must not draw it again afterwards.
     */
    public static Bitmap cropCircle(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output;
        Rect srcRect;
        Rect dstRect;
        float radius;
        // The shorter side sets the square's size, and the longer side is trimmed equally on both
        // ends.
        if (width > height) {
            output = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
            int offset = (width - height) / 2;
            srcRect = new Rect(offset, 0, offset + height, height);
            dstRect = new Rect(0, 0, height, height);
            // Integer division before the float conversion, so an odd side such as 201 gives a
            // radius of 100.
            radius = height / 2;
        } else {
            output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            int offset = (height - width) / 2;
            srcRect = new Rect(0, offset, width, offset + width);
            dstRect = new Rect(0, 0, width, width);
            radius = width / 2;
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so the pixels outside the circle stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the circle's opaque alpha matters. Under SRC_IN, the bitmap drawn next keeps its
        // own colours and shows only where the circle was painted.
        paint.setColor(0xFF424242);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        // The source is recycled here, so any field still holding the same bitmap refers to a
        // recycled one.
        bitmap.recycle();
        return output;
    }

    /**
     * Posts the ongoing counter notification with both names, circular avatars and dayCount, on
     * API 26 and above. On older versions it does nothing, and callers use showLegacyNotification
     * there. It posts under id 7, the same id as the legacy version, so each post replaces the
     * last.
     */
    public final void showNotificationWithAvatars() {
        if (Build.VERSION.SDK_INT >= 26) {
            notifyPending = true;
            notifyEnabled = true;
            String channelName = getString(R.string.loving);
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.custom_notification);
            views.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
            // Names fall back to the resource defaults when nothing is saved.
            String name1 = prefs.getString("SHARED_NAME1", this.getResources().getString(R.string.name1));
            String name2 = prefs.getString("SHARED_NAME2", this.getResources().getString(R.string.name2));
            views.setTextViewText(R.id.tv_name1, name1);
            views.setTextViewText(R.id.tv_name2, name2);
            String link1 = prefs.getString("SHARED_LINK_AVA1", "");
            String link2 = prefs.getString("SHARED_LINK_AVA2", "");
            Uri avatarUri1 = Uri.parse(link1);
            Uri avatarUri2 = Uri.parse(link2);
            // try-with-resources closes each stream. If an IOException is thrown, the field keeps
            // whatever bitmap it held before.
            try (InputStream stream1 = this.getContentResolver().openInputStream(avatarUri1)) {
                this.avatarBitmap1 = BitmapFactory.decodeStream(stream1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try (InputStream stream2 = this.getContentResolver().openInputStream(avatarUri2)) {
                this.avatarBitmap2 = BitmapFactory.decodeStream(stream2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null bitmap leaves the avatar slot showing the layout's own image.
            Bitmap avatar1 = this.avatarBitmap1;
            if (avatar1 != null) {
                views.setImageViewBitmap(R.id.iv_ava1, cropCircle(avatar1));
            }
            Bitmap avatar2 = this.avatarBitmap2;
            if (avatar2 != null) {
                views.setImageViewBitmap(R.id.iv_ava2, cropCircle(avatar2));
            }
            // dayCount is turned into text by string concatenation, so a count of 42 shows as
            // "42".
            views.setTextViewText(R.id.tv_cout_day, "" + this.dayCount);
            // The counter is shown without sound.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_heart_red_24dp)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setContent(views).build();
            Intent intent = new Intent(this, MainActivity.class);
            // Tapping the notification reuses an existing MainActivity instead of stacking a new
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The user cannot swipe the counter away.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            // No default sound, vibration or lights are set.
            notification.defaults = 0;
            // The channel is created before notify, because on API 26 and above the notification
            // must reference an existing channel. Creating it again on later calls does not make a
            // second channel.
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(7, notification);
        }
    }

    /**
     * The counter notification for versions below API 26. It uses the deprecated Notification
     * constructor and contentView. The count comes in as a parameter, and callers pass (int)
     * dayCount. It shares id 7 with the channel version.
     */
    public final void showLegacyNotification(int days) {
        notifyPending = true;
        notifyEnabled = true;
        // The icon and ticker text set here come before contentView replaces the body with the
        // custom layout.
        Notification notification = new Notification(R.mipmap.ic_launcher, this.getResources().getString(R.string.app_name), System.currentTimeMillis());
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.custom_notification);
        views.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        String name1 = prefs.getString("SHARED_NAME1", this.getResources().getString(R.string.name1));
        String name2 = prefs.getString("SHARED_NAME2", this.getResources().getString(R.string.name2));
        views.setTextViewText(R.id.tv_name1, name1);
        views.setTextViewText(R.id.tv_name2, name2);
        String link1 = prefs.getString("SHARED_LINK_AVA1", "");
        String link2 = prefs.getString("SHARED_LINK_AVA2", "");
        Uri avatarUri1 = Uri.parse(link1);
        Uri avatarUri2 = Uri.parse(link2);
        try (InputStream stream1 = this.getContentResolver().openInputStream(avatarUri1)) {
            this.avatarBitmap1 = BitmapFactory.decodeStream(stream1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try (InputStream stream2 = this.getContentResolver().openInputStream(avatarUri2)) {
            this.avatarBitmap2 = BitmapFactory.decodeStream(stream2);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap avatar1 = this.avatarBitmap1;
        if (avatar1 != null) {
            views.setImageViewBitmap(R.id.iv_ava1, cropCircle(avatar1));
        }
        Bitmap avatar2 = this.avatarBitmap2;
        if (avatar2 != null) {
            views.setImageViewBitmap(R.id.iv_ava2, cropCircle(avatar2));
        }
        views.setTextViewText(R.id.tv_cout_day, "" + days);
        // The custom RemoteViews layout is the whole visible body of the notification.
        notification.contentView = views;
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notification.contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // As in the channel version, no defaults are used.
        notification.defaults = 0;
        this.notificationManager.notify(7, notification);
    }

    /**
     * Handles two request codes independently: a crop result that sets an avatar, and the return
     * from the overlay-permission screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CROP_IMAGE_REQUEST_CODE) {
            CropImage.ActivityResult result = null;
            if (data != null) {
                // result stays null when no data intent came back.
                result = (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }
            if (resultCode == Activity.RESULT_OK) {
                // Any pendingAvatarIndex other than 1 or 2 stores nothing, but the notification is
                // still refreshed below.
                if (pendingAvatarIndex == 1) {
                    avatarOneImage.setImageURI(result.uri);
                    // The URI string is saved so that onCreate and both notification builders can
                    // reload the avatar later.
                    prefsEditor.putString("SHARED_LINK_AVA1", result.uri.toString());
                    prefsEditor.apply();
                } else if (pendingAvatarIndex == 2) {
                    avatarTwoImage.setImageURI(result.uri);
                    prefsEditor.putString("SHARED_LINK_AVA2", result.uri.toString());
                    prefsEditor.apply();
                }
                // Reposts the counter notification so the new avatar appears in it straight away.
                // The API level decides which builder runs.
                if (notifyEnabled) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        this.showNotificationWithAvatars();
                    } else {
                        this.showLegacyNotification((int) dayCount);
                    }
                }
            }
        }
        // The saved flag and the switch both follow the real permission state. Opening the layout
        // chooser and starting DisplayScreenService happen only when overlays are allowed.
        if (requestCode == REQUEST_CODE_FOR_SCREEN_LOCK) {
            if (!Settings.canDrawOverlays(this))
            {
                prefsEditor.putBoolean("SW_SHOW_SCREEN_LOCK", false);
                prefsEditor.apply();
                screenLockSwitch.setChecked(false);
            } else {
                prefsEditor.putBoolean("SW_SHOW_SCREEN_LOCK", true);
                prefsEditor.apply();
                screenLockSwitch.setChecked(true);
                startActivity(new Intent(this, ChooseLayoutScreenActivity.class));
                Intent serviceIntent = new Intent(this, DisplayScreenService.class);
                getApplicationContext().startService(serviceIntent);
            }
        }
    }

    /**
     * Each back press closes only the first open panel, in this order: font list, wave overlay,
     * colour picker, shape picker. For example, with both the font list and the colour picker
     * open, the first press hides the font list and the second hides the picker. When no panel is
     * open, the rate prompt is toggled until the user has rated, and after that back behaves as
     * usual.
     */
    @Override
    public final void onBackPressed() {
        if (this.fontList.getVisibility() == View.VISIBLE) {
            this.fontList.setVisibility(View.GONE);
        } else if (this.clickWaveLayout.getVisibility() == View.VISIBLE) {
            this.clickWaveLayout.setVisibility(View.GONE);
        } else if (this.colorLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_down);
            if (this.colorLayout.getVisibility() == View.VISIBLE) {
                this.colorLayout.setVisibility(View.GONE);
                // The slide-down animation runs on the view as it is being hidden.
                this.colorLayout.startAnimation(animation);
            }
        } else if (this.shapeWaveLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_down);
            if (this.shapeWaveLayout.getVisibility() == View.VISIBLE) {
                this.shapeWaveLayout.setVisibility(View.GONE);
                this.shapeWaveLayout.startAnimation(animation);
            }
        } else {
            // As long as SHARED_IS_RATE is false, back shows or hides the rate prompt instead of
            // leaving the screen.
            if (!this.prefs.getBoolean("SHARED_IS_RATE", false) && this.rateLayout != null) {
                if (this.rateLayout.getVisibility() == View.VISIBLE) {
                    this.rateLayout.setVisibility(View.GONE);
                } else {
                    this.rateLayout.setVisibility(View.VISIBLE);
                }
                // openChangeText closes the drawer the same way before leaving the screen.
                this.drawerLayout.closeDrawers();
                // The prompt's listeners are attached again on every press that reaches this
                // branch.
                this.okButton.setOnClickListener(new MemoryClickListener(this, 1));
                this.exitButton.setOnClickListener(new NameTwoClickListener(this, 1));
                this.rateLayout.setOnClickListener(new TextColorClickListener(this, 2));
                this.rateChildLayout.setOnClickListener(new DiaryMenuClickListener(this, 1));
            } else {
                // With no panel open and rating already done, back falls through to the default
                // behaviour.
                super.onBackPressed();
            }
        }
    }

    /**
     * Sets up the whole screen. prefs and prefsEditor are created before they are first read. With
     * no saved start date, it opens ChooseDayActivity. With the password lock on, it opens
     * LockAppActivity unless the intent says the app is unlocked.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fontList = (ListView) findViewById(R.id.lv_font);
        clickWaveLayout = (RelativeLayout) findViewById(R.id.layout_click_wave);
        colorLayout = (RelativeLayout) findViewById(R.id.layout_choose_color);
        shapeWaveLayout = (RelativeLayout) findViewById(R.id.layout_shape_wave);
        // The layout is drawn behind the status bar, which is then tinted with a translucent
        // colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlur40));
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // finish() only marks the activity to close, so the rest of onCreate still runs after
        // ChooseDayActivity starts.
        if (!prefs.getBoolean("CHOOSED_DAY", false)) {
            startActivity(new Intent(this, ChooseDayActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
        // The lock screen is skipped only when the launching intent carries EXTRA_UNLOCKED as
        // true.
        boolean unlocked = getIntent().getBooleanExtra("EXTRA_UNLOCKED", false);
        if (prefs.getBoolean("SW_LOCK_PASS", false) && !unlocked) {
            Intent intent = new Intent(this, LockAppActivity.class);
            intent.putExtra("EXTRA_INPUT_PASS", getString(R.string.input_pass));
            startActivity(intent);
            overridePendingTransition(0, 0);
            onBackPressed();
        }
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relative);
        navigationView = (NavigationView) findViewById(R.id.navigation);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        diaryImage = (ImageView) findViewById(R.id.iv_diary);
        setupImage = (ImageView) findViewById(R.id.iv_setup);
        // iv_avatar1 is bound to avatarTwoImage and iv_avatar to avatarOneImage. Any layout change
        // has to keep this pairing.
        avatarTwoImage = (ImageView) findViewById(R.id.iv_avatar1);
        avatarOneImage = (ImageView) findViewById(R.id.iv_avatar);
        passwordSwitch = (SwitchCompat) findViewById(R.id.sw_password);
        notifySwitch = (SwitchCompat) findViewById(R.id.sw_notify);
        screenLockSwitch = (SwitchCompat) findViewById(R.id.sw_screen_lock);
        name1Text = (TextView) findViewById(R.id.tv_name1);
        name2Text = (TextView) findViewById(R.id.tv_name2);
        yearText = (TextView) findViewById(R.id.tv_year);
        monthText = (TextView) findViewById(R.id.tv_month);
        weekText = (TextView) findViewById(R.id.tv_week);
        dayText = (TextView) findViewById(R.id.tv_day);
        hourText = (TextView) findViewById(R.id.tv_hour);
        minuteText = (TextView) findViewById(R.id.tv_minute);
        secondText = (TextView) findViewById(R.id.tv_second);
        appTitleText = (TextView) findViewById(R.id.tv_title_app);
        clockText = (TextView) findViewById(R.id.tv_clock);
        nameText = (TextView) findViewById(R.id.tv_nam);
        monthLabelText = (TextView) findViewById(R.id.tv_thang);
        weekLabelText = (TextView) findViewById(R.id.tv_tuan);
        dayLabelText = (TextView) findViewById(R.id.tv_ngay);
        hourLabelText = (TextView) findViewById(R.id.tv_gio);
        minuteLabelText = (TextView) findViewById(R.id.tv_phut);
        secondLabelText = (TextView) findViewById(R.id.tv_giay);
        changeBgText = (TextView) findViewById(R.id.tv_change_bg);
        backgroundText = (TextView) findViewById(R.id.tv_background);
        menuDateText = (TextView) findViewById(R.id.tv_mnu_date);
        showDateText = (TextView) findViewById(R.id.tv_show_date);
        fontText = (TextView) findViewById(R.id.tv_font);
        changeName1Text = (TextView) findViewById(R.id.tv_change_name1);
        changeName2Text = (TextView) findViewById(R.id.tv_change_name2);
        changeTitleText = (TextView) findViewById(R.id.tv_change_title);
        menuTextColorText = (TextView) findViewById(R.id.tv_mnu_text_color);
        fbText = (TextView) findViewById(R.id.tv_fb);
        rateText = (TextView) findViewById(R.id.tv_rate);
        privacyText = (TextView) findViewById(R.id.tv_privacy);
        menuDiaryText = (TextView) findViewById(R.id.tv_mnu_diary);
        memoryImage = (ImageView) findViewById(R.id.iv_memory);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        waveView = (WaveLoadingView) findViewById(R.id.waveLoadingView);
        shapeGrid = (GridView) findViewById(R.id.gv_choose_shape);
        clickHideText = (TextView) findViewById(R.id.tv_click_hide);
        colorGrid = (GridView) findViewById(R.id.gv_choose_color);
        clickHideColorText = (TextView) findViewById(R.id.tv_click_hide_color);
        heartBeatView = (HeartBeatView) findViewById(R.id.heart_beat_view);
        exitButton = (Button) findViewById(R.id.bt_exit);
        okButton = (Button) findViewById(R.id.bt_ok);
        rateLayout = (LinearLayout) findViewById(R.id.layout_rate);
        rateChildLayout = (LinearLayout) findViewById(R.id.layout_rate_child);
        // The rate prompt starts hidden, and onBackPressed toggles it.
        rateLayout.setVisibility(View.GONE);
        bannerAdLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
        heartBeatView.setDurationBasedOnBPM(100);
        heartBeatView.start();

        // The stored value is a colour resource id, not a colour. A value of 0 means none was
        // chosen, and the accent colour is used.
        int heartColor = prefs.getInt("SHARED_HEART_BEAT_COLOR", 0);
        if (heartColor != 0) {
            heartBeatView.setColorFilter(getResources().getColor(heartColor));
        } else {
            heartBeatView.setColorFilter(getResources().getColor(R.color.colorAccent));
        }
        colorLayout.setVisibility(View.GONE);
        // Both avatars are restored from the URI strings saved after cropping.
        String link1 = prefs.getString("SHARED_LINK_AVA1", "");
        String link2 = prefs.getString("SHARED_LINK_AVA2", "");
        Uri avatarUri1 = Uri.parse(link1);
        Uri avatarUri2 = Uri.parse(link2);
        if (avatarUri1 != null) {
            avatarOneImage.setImageURI(avatarUri1);
        }
        if (avatarUri2 != null) {
            avatarTwoImage.setImageURI(avatarUri2);
        }
        waveView.setAnimDuration(3000L);
        // The wave view uses a custom shape, and the grid below offers 15 choices, indices 0 to
        // 14.
        waveView.setShapeType(WaveShape.CUSTOM);
        shapeItems = new ArrayList();
        for (int index = 0; index < 15; index++) {
            shapeItems.add(index);
        }
        shapeAdapter = new ShapeAdapter(this, shapeItems);
        shapeGrid.setAdapter(shapeAdapter);
        shapeAdapter.notifyDataSetChanged();
        clickWaveLayout.setVisibility(View.GONE);
        changeDateText = (TextView) findViewById(R.id.tv_change_date);
        changeColorText = (TextView) findViewById(R.id.tv_change_color);
        changeText1Text = (TextView) findViewById(R.id.tv_change_text1);
        changeText2Text = (TextView) findViewById(R.id.tv_change_text2);
        changeShapeText = (TextView) findViewById(R.id.tv_change_shape);
        screenshotText = (TextView) findViewById(R.id.tv_screenshot);
        countDayText = (TextView) findViewById(R.id.tv_count_day);
        text1View = (TextView) findViewById(R.id.tv_text1);
        text2View = (TextView) findViewById(R.id.tv_text2);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String title = prefs.getString("SHARED_TITLE", getString(R.string.app_title));
        appTitleText.setText(title);
        // The font is an asset file name chosen from the font list, with Aristonne.ttf used when
        // none is saved.
        String fontFile = prefs.getString("TYPE_FACE", "Aristonne.ttf");
        appTypeface = Typeface.createFromAsset(getAssets(), fontFile);
        appTitleText.setTypeface(appTypeface);
        name1Text.setTypeface(appTypeface);
        name2Text.setTypeface(appTypeface);
        clockText.setTypeface(appTypeface);
        nameText.setTypeface(appTypeface);
        monthLabelText.setTypeface(appTypeface);
        dayLabelText.setTypeface(appTypeface);
        hourLabelText.setTypeface(appTypeface);
        weekLabelText.setTypeface(appTypeface);
        minuteLabelText.setTypeface(appTypeface);
        secondLabelText.setTypeface(appTypeface);
        showDateText.setTypeface(appTypeface);
        countDayText.setTypeface(appTypeface);
        text1View.setTypeface(appTypeface);
        text2View.setTypeface(appTypeface);
        // The toggle's arrow state is set by hand: position 1.0 when the start drawer is open and
        // 0.0 when it is closed.
        DrawerToggle drawerToggle = new DrawerToggle(this, this.drawerLayout);
        drawerLayout.setDrawerListener(drawerToggle);
        // Sync the toggle indicator with the current drawer state
        if (drawerToggle.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerToggle.setPosition(1.0F);
        } else {
            drawerToggle.setPosition(0.0F);
        }
        // The accessibility description matches the action a tap would take, so an open drawer is
        // described as "close".
        int contentDescription = drawerToggle.drawerLayout.isDrawerOpen(GravityCompat.START)
                ? drawerToggle.closeDrawerDescription : drawerToggle.openDrawerDescription;
        // The warning about a hidden navigation icon is logged once for each toggle.
        if (!drawerToggle.warnedForDisplayHomeAsUp && !drawerToggle.delegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon"
                    + " is not visible. You may need to call"
                    + " actionbar.setDisplayHomeAsUpEnabled(true);");
            drawerToggle.warnedForDisplayHomeAsUp = true;
        }
        drawerToggle.delegate.setActionBarUpIndicator(drawerToggle.slider, contentDescription);
        navigationView.setItemIconTintList(null);
        // Alpha 50 out of 255 makes the drawer background mostly see-through.
        navigationView.getBackground().setAlpha(50);

        passwordSwitch.setChecked(prefs.getBoolean("SW_LOCK_PASS", false));
        // Day, month and year come from the saved start date. If nothing is saved, the
        // date defaults to today. MONTH is zero-based, which is why the display adds 1.
        day = prefs.getInt("DAY", calendar.get(Calendar.DAY_OF_MONTH));
        month = prefs.getInt("MONTH", calendar.get(Calendar.MONTH));
        year = prefs.getInt("YEAR", calendar.get(Calendar.YEAR));
        String dayString;
        // Day and month are padded to two digits. For day 5 and month 0 the text reads "05 - 01 -
        // 2020".
        if (day > 9) {
            dayString = day + "";
        } else {
            dayString = "0" + day;
        }
        String monthString;
        if (month + 1 > 9) {
            monthString = (month + 1) + "";
        } else {
            monthString = "0" + (month + 1);
        }
        showDateText.setText(dayString + " - " + monthString + " - " + year);
        // Starts the clock. ClockTicker posts itself again to keep ticking.
        uiHandler.postDelayed(clockTicker, CLOCK_UPDATE_DELAY);
        String name1 = prefs.getString("SHARED_NAME1", "");
        String name2 = prefs.getString("SHARED_NAME2", "");
        // A saved name of length 0 or 1, such as "A", falls back to the resource default.
        if (name1 != null && name1.length() > 1) {
            name1Text.setText(name1);
        } else {
            name1Text.setText(R.string.name1);
        }
        if (name2 != null && name2.length() > 1) {
            name2Text.setText(name2);
        } else {
            name2Text.setText(R.string.name2);
        }
        // Builds "day/month/year" from the stored ints, the zero-based month made one-based, and
        // parses it with dd/MM/yyyy in UTC, which has no daylight-saving hour. If parsing fails,
        // startTime keeps its previous value (0 on first run).
        String birthDateString = prefs.getInt("DAY", calendar.get(Calendar.DAY_OF_MONTH)) + "/" +
                (prefs.getInt("MONTH", calendar.get(Calendar.MONTH)) + 1) + "/" +
                prefs.getInt("YEAR", calendar.get(Calendar.YEAR));
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            startTime = format.parse(birthDateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Today's date uses the same d/M/yyyy pattern and UTC as the start date, so the two
        // midnights are compared on one clock.
        String todayDateString = currentDay + "/" + (currentMonth + 1) + "/" + currentYear;
        DateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
        format1.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            todayTime = format1.parse(todayDateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Divides by 86400 and then by 1000, which is one day in milliseconds overall. For
        // example, start 1/1/2020 and today 11/1/2020 differ by 864,000,000 ms, which gives 10,000
        // and then 10 days.
        dayDifference = (todayTime - startTime) / 86400L;
        dayCount = (todayTime - startTime) / 86400L;
        dayCount = dayCount / 1000L;
        dayDifference = dayDifference / 1000L;
        memoryDayCount = prefs.getInt("SHARED_NUMBERDAY_MEMORY", 0);
        // Twelve entries, indices 0 to 11, one per month.
        monthItems = new ArrayList();
        for (int index = 0; index < 12; index++) {
            monthItems.add(index);
        }
        // notifyEnabled and the switch both start from the same saved flag.
        notifyEnabled = prefs.getBoolean("SW_NOTIFICATION", false);
        notifySwitch.setChecked(prefs.getBoolean("SW_NOTIFICATION", false));
        setupImage.setOnClickListener(new ChangeBackgroundClickListener(this, 2));
        diaryImage.setOnClickListener(new DiaryClickListener(this, 0));
        avatarOneImage.setOnClickListener(new AvatarOneClickListener(this, 0));
        avatarTwoImage.setOnClickListener(new AvatarTwoClickListener(this, 0));
        name1Text.setOnClickListener(new NameOneClickListener(this, 0));
        name2Text.setOnClickListener(new NameTwoClickListener(this, 0));
        passwordSwitch.setChecked(prefs.getBoolean("SW_LOCK_PASS", false));
        passwordSwitch.setOnCheckedChangeListener(new PasswordSwitchListener(this));
        // The DisplayScreenService's running state is matched to the saved switch on every launch.
        // The same intent is handed to the switch listener so it can start or stop that service.
        screenLockEnabled = prefs.getBoolean("SW_SHOW_SCREEN_LOCK", false);
        Intent intent = new Intent(this, DisplayScreenService.class);
        if (screenLockEnabled) {
            getApplicationContext().startService(intent);
        } else {
            getApplicationContext().stopService(intent);
        }
        screenLockSwitch.setChecked(prefs.getBoolean("SW_SHOW_SCREEN_LOCK", false));
        screenLockSwitch.setOnCheckedChangeListener(new ScreenLockSwitchListener(this, intent));
        menuDateText.setOnClickListener(new MenuDateClickListener(this, 0));
        changeBgText.setOnClickListener(new ChangeBackgroundClickListener(this, 0));
        backgroundText.setOnClickListener(new BackgroundClickListener(this, 0));
        fontText.setOnClickListener(new FontClickListener(this, 0));
        fontList.setOnItemClickListener(new FontItemClickListener(this));
        changeName1Text.setOnClickListener(new AvatarOneClickListener(this, 1));
        changeName2Text.setOnClickListener(new AvatarTwoClickListener(this, 1));
        changeTitleText.setOnClickListener(new NameOneClickListener(this, 1));
        menuTextColorText.setOnClickListener(new TextColorClickListener(this, 0));
        menuDiaryText.setOnClickListener(new DiaryMenuClickListener(this, 0));
        memoryImage.setOnClickListener(new MemoryClickListener(this, 0));
        appTitleText.setOnClickListener(new MenuDateClickListener(this, 1));
        notifySwitch.setOnCheckedChangeListener(new NotifySwitchListener(this));
        waveView.setOnClickListener(new WaveClickListener(this, 0));
        clickHideText.setOnClickListener(new FontClickListener(this, 1));
        privacyText.setOnClickListener(new DiaryClickListener(this, 1));
        rateText.setOnClickListener(new AvatarOneClickListener(this, 2));
        fbText.setOnClickListener(new AvatarTwoClickListener(this, 2));
        clickHideColorText.setOnClickListener(new NameOneClickListener(this, 2));
        heartBeatView.setOnClickListener(new TextColorClickListener(this, 1));
        // The Mobile Ads SDK is initialised before the interstitial load request below is made.
        MobileAds.initialize(this, new AdsInitListener());
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts here. InterstitialLoadCallback receives the result and stores the ad in
        // interstitialAd.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new InterstitialLoadCallback(this));
    }

    /**
     * Builds the date picker starting at the saved start date. The picked date goes to
     * dateSetListener.
     */
    @Override
    @Deprecated
    public final Dialog onCreateDialog(int id) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog, dateSetListener, year, month, day);
        // The latest selectable date is now, so a start date in the future cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        return datePickerDialog;
    }

    /**
     * Re-reads names, title, texts, switches, background and text colour from prefs, so that
     * changes made on other screens appear on return. When notifications are on, it also reposts
     * the counter notification and reschedules the noon alarm.
     */
    @Override
    public final void onResume() {
        super.onResume();
        passwordSwitch.setChecked(prefs.getBoolean("SW_LOCK_PASS", false));
        screenLockEnabled = prefs.getBoolean("SW_SHOW_SCREEN_LOCK", false);
        screenLockSwitch.setChecked(prefs.getBoolean("SW_SHOW_SCREEN_LOCK", false));
        String name1 = prefs.getString("SHARED_NAME1", this.getResources().getString(R.string.name1));
        String name2 = prefs.getString("SHARED_NAME2", this.getResources().getString(R.string.name2));
        String title = prefs.getString("SHARED_TITLE", this.getResources().getString(R.string.app_title));
        text1View.setText(prefs.getString("SHARED_TEXT1", getString(R.string.loving)));
        text2View.setText(prefs.getString("SHARED_TEXT2", getString(R.string.day)));
        name1Text.setText(name1);
        name2Text.setText(name2);
        appTitleText.setText(title);
        if (this.notifyEnabled) {
            if (Build.VERSION.SDK_INT >= 26) {
                showNotificationWithAvatars();
            } else {
                showLegacyNotification((int) dayCount);
            }
            // The alarm is rescheduled on every resume, so its intent carries the current
            // dayCount.
            this.scheduleDailyAlarm();
        }
        // RefreshTask runs each time the screen resumes.
        new RefreshTask(this).execute();
        // Defaults to 1 when no layout has been chosen.
        int layoutIndex = prefs.getInt("SHARED_INDEX_LAYOUT", 1);
        // A negative layout index means a custom background from SHARED_URL_IMG_BG. Otherwise the
        // drawable is looked up by a name built from img_bg and the index, for example img_bg1 for
        // the default of 1. img_bg3 is the placeholder in both cases.
        if (layoutIndex < 0) {
            String bgUrl = prefs.getString("SHARED_URL_IMG_BG", "");
            Glide.with(this).load(bgUrl).placeholder(R.drawable.img_bg3).into(backgroundImage);
        } else {
            // getIdentifier returns 0 when no drawable has that name.
            int identifier = this.getResources().getIdentifier(StringHelper.concat("img_bg", layoutIndex), "drawable", this.getPackageName());
            Glide.with(this).load(identifier).placeholder(R.drawable.img_bg3).into(backgroundImage);
        }
        // The stored value is a colour resource id, and the default is R.color.white.
        applyTextColor(prefs.getInt("SHARED_TEXT_COLOR", R.color.white));
    }

    /**
     * The argument must be a colour resource id, not an ARGB value, because each view resolves it
     * through getColor.
     */
    public final void applyTextColor(int color) {
        countDayText.setTextColor(getResources().getColor(color));
        showDateText.setTextColor(getResources().getColor(color));
        appTitleText.setTextColor(getResources().getColor(color));
        clockText.setTextColor(getResources().getColor(color));
        name1Text.setTextColor(getResources().getColor(color));
        name2Text.setTextColor(getResources().getColor(color));
        text1View.setTextColor(getResources().getColor(color));
        text2View.setTextColor(getResources().getColor(color));
        nameText.setTextColor(getResources().getColor(color));
        monthLabelText.setTextColor(getResources().getColor(color));
        weekLabelText.setTextColor(getResources().getColor(color));
        dayLabelText.setTextColor(getResources().getColor(color));
        hourLabelText.setTextColor(getResources().getColor(color));
        secondLabelText.setTextColor(getResources().getColor(color));
        minuteLabelText.setTextColor(getResources().getColor(color));
    }

    /**
     * Sets a repeating daily alarm that starts AlarmService at noon and carries dayCount. Using
     * request code 0 with FLAG_UPDATE_CURRENT means each call replaces the previous alarm rather
     * than adding another. RTC does not wake a sleeping device, so the alarm fires the next time
     * the device wakes.
     */
    public final void scheduleDailyAlarm() {
        Intent intent = new Intent(this, AlarmService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The count is fixed when the alarm is scheduled, and the repeats carry this same value
        // until the alarm is set again.
        intent.putExtra("EXTRA_NUMBER_DAY", dayCount);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // Noon today. Milliseconds keep their current value.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long triggerTime = calendar.getTimeInMillis();
        // If noon has already passed, the first trigger moves to tomorrow. For example, a call at
        // 15:00 fires first at 12:00 the next day.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() > triggerTime ?
                        triggerTime + AlarmManager.INTERVAL_DAY : triggerTime,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Posts a congratulation through NotificationBuilder, the pre-API 26 path. A day-based message
     * shows the day count as given. A year-based one shows whole years, so 730 and 800 days both
     * read 2. Tapping opens MainActivity and dismisses the notification. It uses id 1994, the same
     * as the channel version.
     */
    public final void showCongratulationNotification(int days, boolean isYearBased) {
        if (!isYearBased) {
            String message = getResources().getString(R.string.congratulationsday) +
                    " " + days + " " + getResources().getString(R.string.congratulation_happy);
            notificationBuilder = new NotificationBuilder(this, null);
            notificationBuilder.notification.icon = R.drawable.ic_heart_red_24dp;
            notificationBuilder.setContentTitle(this.getResources().getString(R.string.congratulations));
            notificationBuilder.setContentText(message);
        } else {
            // Integer division drops the leftover days.
            int years = days / 365;
            String message = getResources().getString(R.string.congratulations) + " " +
                    years + " " + getResources().getString(R.string.congrulationyear);
            notificationBuilder = new NotificationBuilder(this, null);
            notificationBuilder.notification.icon = R.drawable.ic_heart_red_24dp;
            notificationBuilder.setContentTitle(this.getResources().getString(R.string.congratulations));
            notificationBuilder.setContentText(message);
        }
        // Tapping the notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Tapping dismisses the notification.
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        notificationBuilder.contentIntent = pendingIntent;
        // Id 1994 is kept apart from the counter's id 7, so a congratulation never replaces the
        // ongoing counter.
        notificationManager.notify(1994, notificationBuilder.build());
    }

    /**
     * API 26+ version of the congratulation, at high importance.
     */
    public final void showCongratulationChannelNotification(int days, boolean isYearBased) {
        if (Build.VERSION.SDK_INT >= 26) {
            String channelName = getString(R.string.channel_name);
            NotificationChannel channel = new NotificationChannel(CHEER_CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            if (!isYearBased) {
                String message = getResources().getString(R.string.congratulationsday) +
                        " " + days + " " + getResources().getString(R.string.congratulation_happy);
                cheerNotification = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.ic_heart_red_24dp)
                        .setChannelId(CHEER_CHANNEL_ID)
                        .setContentTitle(this.getResources().getString(R.string.congratulations))
                        .setContentText(message).build();
            } else {
                int years = days / 365;
                String message = getResources().getString(R.string.congratulations) + " " +
                        years + " " + getResources().getString(R.string.congrulationyear);
                // Unlike the day message, the year message uses the launcher icon as its small
                // icon.
                cheerNotification = new Notification.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setChannelId(CHEER_CHANNEL_ID)
                        .setContentText(message)
                        .setContentTitle(this.getResources().getString(R.string.congratulations)).build();
            }
            // The channel is registered before notify, as in the counter version.
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(1994, cheerNotification);
        }
    }

    /**
     * Turns the file into a content Uri through FileProvider and offers it to any app that accepts
     * ACTION_SEND. The authority must match the provider declared in the manifest. getUriForFile
     * throws IllegalArgumentException for a file outside that provider's configured paths.
     */
    public final void shareFile(File file) {
        Uri uri = FileProvider.getUriForFile(this, "com.falcon.lovedays.beentogether.fileprovider", file);
        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The receiving app may read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is taken from the resolver for the content Uri, not set by hand.
            intent.setDataAndType(uri, getContentResolver().getType(uri));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser is shown every time instead of opening a default app directly.
            startActivity(Intent.createChooser(intent, "Choose an app"));
        }
    }
}
