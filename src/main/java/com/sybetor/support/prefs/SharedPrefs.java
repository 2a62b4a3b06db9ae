/*
 * Wraps one named SharedPreferences file with typed getters and setters. init must run before of
 * or getInstance, because both read the static context it stores. Each put makes its own edit and
 * applies it, so the value can be read back at once while the disk write happens later.
 */
package com.sybetor.support.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A facade over one SharedPreferences file. init must run first, with the application context.
 */
public final class SharedPrefs {

    private static final String DEFAULT_FILE = "shared_prefs";
    /**
     * The application context, kept so no activity is held for the life of the process.
     */
    private static Context context;

    private final SharedPreferences preferences;

    private SharedPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context) {
        // getApplicationContext lets any context be passed, even an activity that will be
        // destroyed.
        SharedPrefs.context = context.getApplicationContext();
    }

    public static SharedPrefs of(String fileName) {
        // Each call makes a new wrapper, but the platform hands back one shared preferences object
        // per file name, so wrappers of one name see the same data.
        return new SharedPrefs(context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
    }

    public static SharedPrefs getInstance() {
        return of(DEFAULT_FILE);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * The stored text, or "" when the key is not set.
     */
    public String getString(String key) {
        // Never null, so an unset key and a key set to "" cannot be told apart.
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        // A key that was stored with another type throws ClassCastException instead of giving the
        // default.
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
