// Stand-in for the maker's theme picker (com.google.android.utils.theme.ThemeManager), which no
// registry serves. It offers AppCompat's light and dark modes.
package com.google.android.utils.theme;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class ThemeManager {

    /** The mode picked applies to every screen. */
    public static void showThemeDialog(AppCompatActivity activity) {
        new AlertDialog.Builder(activity).setItems(new String[]{"Light", "Dark"}, (dialog, which) ->
                AppCompatDelegate.setDefaultNightMode(which == 0 ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES)).show();
    }
}
