package unnamed;

import com.syvelix.lovedays.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Ticks every second while its activity lives: the time of day, and the time since the start
 * date as whole years, months, weeks, days, hours, minutes and seconds, each the remainder after
 * the larger units.
 */
public class ClockTicker implements Runnable {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;

    private final MainActivity activity;

    /** The main screen has one clock; the id it is built with tells no other apart. */
    public ClockTicker(MainActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) {
            return;
        }
        Calendar now = Calendar.getInstance();
        activity.clockText.setText(new SimpleDateFormat("HH:mm:ss").format(now.getTime()));
        Calendar since = Calendar.getInstance();
        since.clear();
        since.set(activity.year, activity.month, activity.day);
        activity.yearText.setText(String.valueOf(addWhole(since, Calendar.YEAR, now)));
        activity.monthText.setText(String.valueOf(addWhole(since, Calendar.MONTH, now)));
        long rest = now.getTimeInMillis() - since.getTimeInMillis();
        activity.weekText.setText(String.valueOf(rest / WEEK));
        activity.dayText.setText(String.valueOf(rest % WEEK / DAY));
        activity.hourText.setText(String.valueOf(rest % DAY / HOUR));
        activity.minuteText.setText(String.valueOf(rest % HOUR / MINUTE));
        activity.secondText.setText(String.valueOf(rest % MINUTE / SECOND));
        activity.uiHandler.postDelayed(this, SECOND);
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
