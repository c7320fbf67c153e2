/*
 * Builds fixed file paths under the external storage root once, when the class loads: the root
 * itself, a hidden private directory holding cache.json, and a screenshot directory.
 */
package unnamed;

import android.os.Environment;

public class StoragePaths {
    public static final String EXTERNAL_ROOT_PATH = Environment.getExternalStorageDirectory().toString();
    public static final String PRIVATE_DIR_PATH = Environment.getExternalStorageDirectory().toString() + "/VideoPlayer/.private";
    public static final String CACHE_JSON_PATH = Environment.getExternalStorageDirectory().toString() + "/VideoPlayer/.private/cache.json";
    public static final String SCREEN_SHOT_DIR_PATH = Environment.getExternalStorageDirectory().toString() + "/VideoPlayer/ScreenShot";

    static {
        String unlockPath = Environment.getExternalStorageDirectory().toString() + "/VideoPlayer_Unlock";
    }
}
