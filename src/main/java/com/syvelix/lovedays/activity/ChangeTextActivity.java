/*
 * Edits one stored preference chosen by the caller. The extra names the key, the field is filled
 * with the current value, and Save writes the trimmed text back and closes. The memory-day entry
 * is the one numeric case: it shows a number keypad and is stored with putInt, while every other
 * key is stored as a string.
 */
package com.syvelix.lovedays.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.falcon.lovedays.beentogether.R;

/**
 * Edits the value that EXTRA_CHANGE_TEXT names: EXTRA_X is stored as SHARED_X, the memory day
 * (EXTRA_NUMBERDAY_MEMORY) as an int.
 */
public class ChangeTextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_text);
        String extra = getIntent().getStringExtra("EXTRA_CHANGE_TEXT");
        // The extra must be non-null and begin with EXTRA_, and its tail names the key, so
        // EXTRA_NAME2 becomes SHARED_NAME2.
        String key = "SHARED_" + extra.substring("EXTRA_".length());
        boolean isNumber = "EXTRA_NUMBERDAY_MEMORY".equals(extra);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        EditText input = findViewById(R.id.et_text);
        if (isNumber) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setText(String.valueOf(prefs.getInt(key, 0)));
        } else {
            input.setText(prefs.getString(key, ""));
        }
        findViewById(R.id.bt_save).setOnClickListener(view -> {
            String value = input.getText().toString().trim();
            // Blank or whitespace-only input is refused with an error, and nothing is saved.
            if (value.isEmpty()) {
                input.setError(getString(R.string.error_empty));
                return;
            }
            if (isNumber) {
                try {
                    prefs.edit().putInt(key, Integer.parseInt(value)).apply();
                } catch (NumberFormatException e) {
                    input.setError(getString(R.string.error_number));
                    return;
                }
            } else {
                prefs.edit().putString(key, value).apply();
            }
            finish();
        });
    }
}
