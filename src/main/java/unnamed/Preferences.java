/*
 * Wraps one SharedPreferences file behind typed get and put overloads, chosen by the type of the
 * default or of the value. init must run before any get or put, because preferences stays null
 * until then and every call dereferences it. Writes use apply, so they show in memory at once and
 * reach disk later in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, opened once by App.onCreate and then read and written by key.
 */
public class Preferences {
    public static final Preferences instance = new Preferences();

    public SharedPreferences preferences;

    public static Preferences getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The file name and MODE_PRIVATE decide which store every later call reads and writes.
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * SharedPreferences throws ClassCastException when a key is read with a different type than it
     * was written with, for example getLong on an int entry.
     */
    public long get(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public float get(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
