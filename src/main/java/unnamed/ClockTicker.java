package unnamed;

import android.widget.TextView;

import com.syvelix.lovedays.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Ticks every second while its activity lives: the time of day, and the time since the start
 * date as whole years, months, weeks, days, hours, minutes and seconds, each the remainder after
 * the larger units.
 */
public class ClockTicker implements Runnable {

    /** Weeks, days, hours, minutes and seconds in milliseconds. */
    private static final long[] UNITS = {604800000L, 86400000L, 3600000L, 60000L, 1000L};

    private final MainActivity activity;

    /** The main screen has one clock; the id it is built with tells no other apart. */
    public ClockTicker(MainActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stops the loop: after destroy nothing is posted again.
        if (activity.isDestroyed()) {
            return;
        }
        Calendar now = Calendar.getInstance();
        activity.clockText.setText(new SimpleDateFormat("HH:mm:ss").format(now.getTime()));
        Calendar since = Calendar.getInstance();
        // Clears the time fields so the start is midnight. Without this, set() would keep the
        // current hour, minute and second.
        since.clear();
        since.set(activity.year, activity.month, activity.day);
        // Years before months, and both before the millisecond rest, so each unit only counts what
        // the larger ones left.
        activity.yearText.setText(String.valueOf(addWhole(since, Calendar.YEAR, now)));
        activity.monthText.setText(String.valueOf(addWhole(since, Calendar.MONTH, now)));
        // E.g. a rest of 90061000 ms shows 0 weeks, 1 day, 1 hour, 1 minute and 1 second.
        long rest = now.getTimeInMillis() - since.getTimeInMillis();
        TextView[] views = {activity.weekText, activity.dayText, activity.hourText, activity.minuteText, activity.secondText};
        for (int i = 0; i < UNITS.length; i++) {
            views[i].setText(String.valueOf(rest / UNITS[i]));
            rest %= UNITS[i];
        }
        // Reposts itself, so the clock runs as a chain of single posts.
        activity.uiHandler.postDelayed(this, MainActivity.CLOCK_UPDATE_DELAY);
    }

    /** Moves from on by the most whole units of field that end no later than to; returns them. */
    private static int addWhole(Calendar from, int field, Calendar to) {
        int count = 0;
        Calendar next = (Calendar) from.clone();
        next.add(field, 1);
        while (!next.after(to)) {
            count++;
            next = (Calendar) from.clone();
            next.add(field, count + 1);
        }
        from.add(field, count);
        return count;
    }
}
