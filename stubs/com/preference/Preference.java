/*
 * Stand-in for the PowerPreference library: one preference file, read and written at once.
 */
package com.preference;

import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file; each put commits synchronously before returning
 * this, so calls can be chained.
 */
public final class Preference {
    private final SharedPreferences preferences;

    Preference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public Preference putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
        return this;
    }

    public Preference putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
        return this;
    }

    public Preference putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
        return this;
    }
}
