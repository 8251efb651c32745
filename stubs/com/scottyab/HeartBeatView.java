// Stand-in for com.scottyab's HeartBeatView: an image view that beats (grows and shrinks back)
// at the given beats per minute once started.
package com.scottyab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class HeartBeatView extends ImageView {

    private long beatDuration = 1000L;

    public HeartBeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDurationBasedOnBPM(int bpm) {
        beatDuration = 60000L / bpm;
    }

    public void start() {
        ScaleAnimation beat = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        beat.setDuration(beatDuration / 2);
        beat.setRepeatMode(Animation.REVERSE);
        beat.setRepeatCount(Animation.INFINITE);
        startAnimation(beat);
    }
}
