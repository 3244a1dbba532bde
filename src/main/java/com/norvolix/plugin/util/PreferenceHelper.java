/*
 * Wraps the app's default SharedPreferences with get and put methods that dispatch on the runtime
 * type of the value, usually reached through a lazily created shared instance. Each instance
 * fetches the preferences and one Editor at construction. Every write method stages its change on
 * that editor and commits it at once, so no edits are left pending between calls.
 */
package com.norvolix.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class PreferenceHelper {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile PreferenceHelper instance;

    private final SharedPreferences sharedPref;
    private final SharedPreferences.Editor editor;

    /**
     * The constructor is public, so more instances than the shared one can exist; each has its own
     * editor but writes to the same default preferences.
     */
    public PreferenceHelper(Context context) {
        this.sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = sharedPref.edit();
    }

    /**
     * Only the first call's context is used; later calls return the same object whatever context
     * they pass.
     */
    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper(context);
                }
            }
        }
        return instance;
    }

    public void clear() {
        editor.clear();
        // commit writes synchronously and returns whether it succeeded; that result is not
        // checked.
        editor.commit();
    }

    public Boolean contains(String key) {
        return sharedPref.contains(key);
    }

    /**
     * The runtime type of defaultValue picks the getter, so get("count", 5) goes to getInt and
     * returns an Integer; a null default or an unlisted type such as Double falls through to
     * getString with a null default. If the stored value has a different type, the Android getter
     * throws ClassCastException.
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return sharedPref.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return sharedPref.getInt(key, (int) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return sharedPref.getBoolean(key, (boolean) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return sharedPref.getFloat(key, (float) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return sharedPref.getLong(key, (long) defaultValue);
        }
        return sharedPref.getString(key, null);
    }

    public Map<String, ?> getAll() {
        return sharedPref.getAll();
    }

    public void put(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else {
            // Unlisted types are stored as text, so a Double 1.5 is saved as the string "1.5" and
            // later reads back as a String; a null value throws NullPointerException here.
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
