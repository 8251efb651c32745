// Stand-in for me.itangqi's WaveLoadingView: shows its shape image (the image view's own image)
// half filled by a wave in the wave colour, which moves across once per animation duration.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.WaveShape;

public class WaveLoadingView extends ImageView {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private long animDuration = 1000L;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_ATOP keeps the wave inside the shape image's opaque pixels.
        wavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        wavePaint.setColor(0xCCE91E63);
    }

    /**
     * A duration of 0 makes onDraw throw on its modulo, unlike the library's animator.
     */
    public void setAnimDuration(long duration) {
        animDuration = duration;
    }

    /** Only the custom shape, the image itself, is drawn here. */
    public void setShapeType(WaveShape shapeType) {
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public int getWaveColor() {
        return wavePaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        double phase = 2 * Math.PI * (SystemClock.uptimeMillis() % animDuration) / animDuration;
        wave.reset();
        wave.moveTo(0, height);
        for (float x = 0; x <= width; x += 4) {
            wave.lineTo(x, height / 2 + (float) Math.sin(2 * Math.PI * x / width + phase) * height / 20);
        }
        wave.lineTo(width, height);
        wave.close();
        canvas.drawPath(wave, wavePaint);
        canvas.restoreToCount(layer);
        postInvalidateDelayed(16);
    }
}
