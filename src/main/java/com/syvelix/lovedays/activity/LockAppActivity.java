/*
 * One screen switches between two roles on SW_LOCK_PASS, read at each Save tap. With the lock off,
 * the typed text becomes PASSWORD and the switch is turned on in the same edit. With the lock on,
 * the typed text is compared with PASSWORD, and a match opens MainActivity with EXTRA_UNLOCKED.
 * The change-text layout is reused, with its prompt taken from the caller's EXTRA_INPUT_PASS.
 */
package com.syvelix.lovedays.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.falcon.lovedays.beentogether.R;
import com.syvelix.lovedays.MainActivity;

/**
 * While SW_LOCK_PASS is off, sets the password and turns the lock on; while it is on, lets only
 * the right password through to the main screen.
 */
public class LockAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_text);
        ((TextView) findViewById(R.id.tv_prompt)).setText(getIntent().getStringExtra("EXTRA_INPUT_PASS"));
        EditText input = findViewById(R.id.et_text);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        findViewById(R.id.bt_save).setOnClickListener(view -> {
            // The text is not trimmed, so leading or trailing spaces become part of the password.
            String password = input.getText().toString();
            if (!prefs.getBoolean("SW_LOCK_PASS", false)) {
                if (password.isEmpty()) {
                    input.setError(getString(R.string.error_empty));
                    return;
                }
                prefs.edit().putString("PASSWORD", password).putBoolean("SW_LOCK_PASS", true).apply();
                finish();
            } else if (password.equals(prefs.getString("PASSWORD", null))) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("EXTRA_UNLOCKED", true);
                startActivity(intent);
                finish();
            } else {
                // A wrong password leaves the screen open for another try.
                input.setError(getString(R.string.error_pass));
            }
        });
    }
}
