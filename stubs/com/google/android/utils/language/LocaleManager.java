// Stand-in for the maker's language picker (com.google.android.utils.language.LocaleManager), which
// no registry serves. It offers the languages the app has texts for.
package com.google.android.utils.language;

import android.content.res.Configuration;

import androidx.appcompat.app.AlertDialog;

import com.google.android.utils.base.LBaseSupportActivity;

import java.util.Locale;

public class LocaleManager {
    /** The languages the app's texts are written in. */
    public static final String[] LANGUAGES = {"en"};

    /** Lists the languages in the given country's form; the one picked becomes the screen's language. */
    public static void showLanguageDialog(LBaseSupportActivity activity, String defaultCountry) {
        String[] names = new String[LANGUAGES.length];
        for (int i = 0; i < LANGUAGES.length; i++) {
            names[i] = new Locale(LANGUAGES[i], defaultCountry).getDisplayName();
        }
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            Locale locale = new Locale(LANGUAGES[which], defaultCountry);
            Locale.setDefault(locale);
            Configuration config = activity.getResources().getConfiguration();
            config.setLocale(locale);
            activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
            activity.recreate();
        }).show();
    }
}
