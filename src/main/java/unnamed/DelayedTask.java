package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvelix.lovedays.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshot: draws the screen into a PNG in the folder that the FileProvider serves, shares it
 * and shows the banner again.
 */
public class DelayedTask implements Runnable {

    private final MainActivity activity;

    /** The screenshot is the one delayed task; the id tells no other apart. */
    public DelayedTask(MainActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view, so the image covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File folder = new File(activity.getCacheDir(), "screenshots");
        // The result is ignored; it is false when the folder already exists.
        folder.mkdirs();
        // The same name each time, so each screenshot replaces the last.
        File file = new File(folder, "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Shared only once compress has run without an IOException.
            activity.shareFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Outside the try, so the banner comes back even when saving fails.
        activity.bannerAdLayout.setVisibility(View.VISIBLE);
    }
}
