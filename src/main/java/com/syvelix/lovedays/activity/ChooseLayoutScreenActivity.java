/*
 * Works in one of two modes, chosen by an intent extra. One shows a row of preset backgrounds
 * built at run time from the drawables img_bg1, img_bg2 and so on. The other hands off to the
 * system document picker, whose result arrives in onActivityResult. Both paths write
 * SHARED_INDEX_LAYOUT and then close, so the caller reads the new choice once this screen is gone.
 */
package com.syvelix.lovedays.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.StringHelper;

/**
 * Background: a tap on a preset img_bgN saves SHARED_INDEX_LAYOUT=N. With EXTRA_PICK_IMAGE the
 * system picker opens instead, and the picked image is saved as SHARED_URL_IMG_BG with index -1.
 */
public class ChooseLayoutScreenActivity extends AppCompatActivity {

    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("EXTRA_PICK_IMAGE", false)) {
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("image/*"), PICK_IMAGE_REQUEST_CODE);
            // In picker mode no layout is set, and the screen stays blank until the picker
            // returns.
            return;
        }
        LinearLayout row = new LinearLayout(this);
        int drawableId;
        // getIdentifier returns 0 for a missing name, which ends the loop, so presets must be
        // numbered without gaps from img_bg1. With img_bg1 to img_bg3 present, three previews are
        // shown.
        for (int index = 1; (drawableId = getResources().getIdentifier(StringHelper.concat("img_bg", index),
                "drawable", getPackageName())) != 0; index++) {
            ImageView preview = new ImageView(this);
            preview.setImageResource(drawableId);
            preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int layoutIndex = index;
            preview.setOnClickListener(view -> {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("SHARED_INDEX_LAYOUT", layoutIndex).apply();
                finish();
            });
            // A width of 0 with weight 1 splits the row evenly between the previews.
            row.addView(preview, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        setContentView(row);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // MainActivity loads the image again at each resume, so the grant is kept.
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("SHARED_URL_IMG_BG", data.getData().toString())
                    .putInt("SHARED_INDEX_LAYOUT", -1)
                    .apply();
        }
        // Also finishes on cancel, which leaves the stored background as it was.
        finish();
    }
}
