package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.syvelix.lovedays.MainActivity;

import java.util.Calendar;

/** Counts the days since the saved start date in the background, shows them, congratulates. */
public class RefreshTask extends AsyncTask<Void, Void, Long> {

    private final MainActivity activity;

    public RefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    /** Whole days from the saved start date (DAY, MONTH zero-based, YEAR) to today. */
    public static long countDays(SharedPreferences prefs) {
        Calendar today = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        // clear() zeroes the time fields, so start is the date's midnight.
        start.clear();
        // Missing keys default to today, giving a count of 0.
        start.set(prefs.getInt("YEAR", today.get(Calendar.YEAR)), prefs.getInt("MONTH", today.get(Calendar.MONTH)),
                prefs.getInt("DAY", today.get(Calendar.DAY_OF_MONTH)));
        // Cloned so both share the zone and the zeroed time; only the date fields change.
        Calendar midnight = (Calendar) start.clone();
        // E.g. 1 March to 1 April over a spring change is 31 days less an hour, 30.96, rounded to
        // 31.
        midnight.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Rounded, so that a daylight-saving hour in between does not cost a day.
        return Math.round((midnight.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
    }

    /** The memory day and each whole 365 days are congratulated. */
    public static boolean isCongratulationDay(long days, int memoryDay) {
        // Day 0 is never congratulated; e.g. 730 matches as a whole year, 40 only when it is the
        // memory day.
        return days > 0 && (days == memoryDay || days % 365 == 0);
    }

    @Override
    protected Long doInBackground(Void... params) {
        return countDays(activity.prefs);
    }

    @Override
    protected void onPostExecute(Long days) {
        activity.dayCount = days;
        activity.countDayText.setText(String.valueOf(days));
        if (isCongratulationDay(days, activity.prefs.getInt("SHARED_NUMBERDAY_MEMORY", 0))) {
            if (Build.VERSION.SDK_INT >= 26) {
                activity.showCongratulationChannelNotification(days.intValue(), days % 365 == 0);
            } else {
                activity.showCongratulationNotification(days.intValue(), days % 365 == 0);
            }
        }
    }
}
