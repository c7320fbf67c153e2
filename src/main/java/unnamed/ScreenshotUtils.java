package unnamed;

import android.graphics.Bitmap;

import com.player.alooplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The video player's screenshots: PNG files in the screenshot folder.
 */
public class ScreenshotUtils {

    /** Writes the picture to a new file named by the time, making the folder when it is missing. */
    public static void save(Bitmap bitmap) {
        File folder = new File(StoragePaths.SCREEN_SHOT_DIR_PATH);
        folder.mkdirs();
        File file = new File(folder, "ScreenShot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getSavedMessage() {
        return String.format(ResourceStrings.getString(R.string.message_screenshot_saved), StoragePaths.SCREEN_SHOT_DIR_PATH);
    }
}
