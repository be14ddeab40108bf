/*
 * Stores and reads single values in the app's private preferences file, choosing the typed
 * SharedPreferences call from the runtime class of the value written or of the default given on
 * reading. A key should be read with a default of the same type it was written with; a mismatch
 * makes SharedPreferences throw ClassCastException.
 */
package cn.dallafen.user.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access: a value's type follows the value stored (or the default given when reading).
 */
public class AppSharePreferenceMgr {

    private static final String FILE_NAME = "share_data";

    /**
     * Each call fetches the one shared file by name, so every method here sees the same store.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Integer, Boolean, Float and Long are stored natively; anything else is stored as its
     * toString, so a Double 1.5 is saved as the string "1.5" and must be read back with a String
     * default. A null value writes a null string, which SharedPreferences treats as removing the
     * key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after sees the new value.
        editor.apply();
    }

    /** Reads key as the type of defaultObject, which is returned when the key is absent. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any default that is not one of the four boxed types falls through to a string read; a
        // null default returns null when the key is absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
