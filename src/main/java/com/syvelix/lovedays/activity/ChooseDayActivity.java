/*
 * Lets the user pick the start date once, stores it as DAY, MONTH and YEAR together with the
 * CHOOSED_DAY flag, then hands over to MainActivity.
 */
package com.syvelix.lovedays.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.MainActivity;

import java.util.Calendar;

/** First run: the start date, at most today, saved with the month zero-based as Calendar. */
public class ChooseDayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_day);
        DatePicker picker = findViewById(R.id.dp_day);
        // Caps the picker at the current moment, so a start date in the future can't be picked.
        picker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        findViewById(R.id.bt_save).setOnClickListener(view -> {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("DAY", picker.getDayOfMonth())
                    .putInt("MONTH", picker.getMonth())
                    .putInt("YEAR", picker.getYear())
                    .putBoolean("CHOOSED_DAY", true)
                    .apply();
            // Finishing right after starting MainActivity keeps this screen out of the back stack.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
