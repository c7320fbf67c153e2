package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers shared by the repositories and the screens.
 */
public class KeyboardTimeUtils {
    public static final List<String> VIDEO_EXTENSIONS = Arrays.asList(".mp4", ".mkv", ".avi", ".3gp", ".webm", ".mov", ".flv", ".wmv", ".m4v", ".ts");
    public static final List<String> AUDIO_EXTENSIONS = Arrays.asList(".mp3", ".wav", ".m4a", ".aac", ".ogg", ".flac", ".amr", ".wma", ".opus");

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The extension of a path with its dot ("/a/clip.mp4" gives ".mp4"), or "" when it has none. */
    public static String getExtension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot);
    }

    public static boolean isVideoFile(File file) {
        return file.isFile() && VIDEO_EXTENSIONS.contains(getExtension(file.getName()).toLowerCase(Locale.ENGLISH));
    }

    public static boolean isAudioFile(File file) {
        return file.isFile() && AUDIO_EXTENSIONS.contains(getExtension(file.getName()).toLowerCase(Locale.ENGLISH));
    }
}
