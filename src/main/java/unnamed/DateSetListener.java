package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.syvelix.lovedays.MainActivity;

/** Saves the new start date (month zero-based, as Calendar) and rebuilds the main screen. */
public class DateSetListener implements DatePickerDialog.OnDateSetListener {

    private final MainActivity activity;

    public DateSetListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The month arrives zero-based and is stored that way, as ChooseDayActivity stores it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.prefsEditor.putInt("DAY", dayOfMonth);
        activity.prefsEditor.putInt("MONTH", month);
        activity.prefsEditor.putInt("YEAR", year);
        activity.prefsEditor.apply();
        // Recreated so every view built from the date is computed again.
        activity.recreate();
    }
}
