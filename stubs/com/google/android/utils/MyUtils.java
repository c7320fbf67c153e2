// Stand-in for the maker's utility class (com.google.android.utils.MyUtils), which no registry
// serves. Only the members the app calls are here.
package com.google.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class MyUtils {

    /** The colour a theme attribute holds, or the fallback colour resource when the theme has none. */
    public static int getThemeColor(Context context, int attr, int fallbackColor) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        }
        return ContextCompat.getColor(context, fallbackColor);
    }

    /**
     * The maker's start-up hook for its ad and rating services, which are not rebuilt; nothing to
     * set up here.
     */
    public static void init(Activity activity, int iconRes, Object options) {
    }

    /**
     * Whether the maker's library took the back press for its own dialog (a rating request); without
     * that service it never does.
     */
    public static boolean handleBackPress(Activity activity, boolean force) {
        return false;
    }

    /** Whether the reference is set and still holds its object. */
    public static boolean isValid(WeakReference<?> reference) {
        return reference != null && reference.get() != null;
    }

    @SafeVarargs
    public static <T> ArrayList<T> toList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Asks the user to rate the app; Rate opens the app's page in the store. */
    public static void showRateDialog(AppCompatActivity activity, int iconRes) {
        new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage("Do you enjoy the app? Rate it in the store.")
                .setPositiveButton("Rate", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()))))
                .setNegativeButton("Later", null)
                .show();
    }

    /** Lets the user send the app's store link through an app of their choice. */
    public static void shareApp(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, null));
    }
}
