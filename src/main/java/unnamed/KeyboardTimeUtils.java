package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.TextureView;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers shared by the repositories and the screens.
 */
public class KeyboardTimeUtils {
    public static final List<String> VIDEO_EXTENSIONS = Arrays.asList(".mp4", ".mkv", ".avi", ".3gp", ".webm", ".mov", ".flv", ".wmv", ".m4v", ".ts");
    public static final List<String> AUDIO_EXTENSIONS = Arrays.asList(".mp3", ".wav", ".m4a", ".aac", ".ogg", ".flac", ".amr", ".wma", ".opus");

    /** Pixels for a length in dp on this screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Shows the icons of a popup menu's items, which it hides by default. */
    public static void forceShowIcons(PopupMenu popupMenu) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
            return;
        }
        try {
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object helper = field.get(popupMenu);
            helper.getClass().getMethod("setForceShowIcon", boolean.class).invoke(helper, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The frame a video texture view shows, or null for any other view. */
    public static Bitmap captureView(View view) {
        return view instanceof TextureView ? ((TextureView) view).getBitmap() : null;
    }

    public static void showKeyboard(View view, Context context) {
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the keyboard of the view that has the focus in the activity, if any. */
    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            hideKeyboard(activity, focused);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The extension of a path with its dot ("/a/clip.mp4" gives ".mp4"), or "" when it has none. */
    public static String getExtension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot);
    }

    /** The file's format, from its extension: "/a/clip.mp4" gives "MP4". */
    public static String getFormat(String path) {
        return getExtension(path).replace(".", "").toUpperCase(Locale.ENGLISH);
    }

    /** The date of a media-store time in seconds, or "" when there is none. */
    public static String formatDate(Context context, long seconds) {
        return seconds <= 0 ? "" : DateFormat.getDateFormat(context).format(new Date(seconds * 1000L));
    }

    /** A time in milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(Context context, long millis) {
        return DateUtils.formatElapsedTime(millis / 1000);
    }

    public static boolean isVideoFile(File file) {
        return file.isFile() && VIDEO_EXTENSIONS.contains(getExtension(file.getName()).toLowerCase(Locale.ENGLISH));
    }

    public static boolean isAudioFile(File file) {
        return file.isFile() && AUDIO_EXTENSIONS.contains(getExtension(file.getName()).toLowerCase(Locale.ENGLISH));
    }

    /** Reads the players' media: local files and content URIs. */
    public static DataSource.Factory createDataSourceFactory(Context context) {
        return new DefaultDataSourceFactory(context, Util.getUserAgent(context, "videoplayer"));
    }
}
