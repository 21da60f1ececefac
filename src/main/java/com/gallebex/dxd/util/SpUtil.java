/*
 * Stores and reads single values in one private SharedPreferences file of the application. The
 * typed put or get is chosen from the runtime type of the value or of the default.
 */
package com.gallebex.dxd.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallebex.dxd.app.AMTApplication;

/**
 * Settings kept on the phone. get returns the stored value with the type of its default.
 */
public class SpUtil {

    private static final String FILE_NAME = "dxd_settings";

    /**
     * Looked up again on each call from the application instance, so the application must exist
     * first.
     */
    private static SharedPreferences prefs() {
        return AMTApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings, Doubles and any other type are stored as their toString; a null value
            // removes the key, as putString with null does.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply changes the values in memory at once and writes them to disk in the background.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences prefs = prefs();
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // A null default ends up here. A default of an unlisted type such as Double throws
        // ClassCastException on the cast, and a stored value whose type differs from the default's
        // also throws.
        return prefs.getString(key, (String) defaultValue);
    }
}
