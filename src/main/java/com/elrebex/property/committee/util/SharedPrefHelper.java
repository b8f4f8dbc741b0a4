/*
 * Wraps one private SharedPreferences file behind a lazily created singleton with typed getters
 * and setters. Null or empty keys are screened on every call: getters return a fixed fallback and
 * setters do nothing. Each setter opens a fresh editor and commits synchronously, while clear and
 * remove reuse whichever editor the field last held.
 */
package com.elrebex.property.committee.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefHelper {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static SharedPrefHelper instance = null;

    /**
     * The first call with a non-null context fixes the file; later calls return that instance
     * whatever path they pass, and a call with a null context before that returns null.
     */
    public static SharedPrefHelper getInstance(String prefencePath, Context context) {
        if (instance == null) {
            if(context != null){
                instance = new SharedPrefHelper(prefencePath, context);
            }
        }
        return instance;
    }

    private SharedPrefHelper(String prefencePath, Context context) {
        preferences = context.getSharedPreferences(prefencePath, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public long getLong(String key) {
        if (key == null || key.equals("")) {
            return 0;
        } else {
            return preferences.getLong(key, 0);
        }
    }

    public String getString(String key) {
        if (key == null || key.equals("")) {
            return "";
        } else {
            return preferences.getString(key, "");
        }
    }

    /**
     * An empty key returns null rather than defaultUrl; a key that was never stored returns
     * defaultUrl.
     */
    public String getStringOrDefault(String key,
                                     String defaultUrl) {
        if (key == null || key.equals("")) {
            return null;
        } else {
            return preferences.getString(key, defaultUrl);
        }
    }

    public int getInt(String key) {
        if (key == null || key.equals("")) {
            return 0;
        } else {
            return preferences.getInt(key, 0);
        }
    }

    public int getIntValue(String key) {
        if (key == null || key.equals("")) {
            return 0;
        } else {
            return preferences.getInt(key, 0);
        }
    }

    /**
     * An empty key yields true, while a key that was never stored yields false.
     */
    public boolean getBoolean(String key) {
        if (key == null || key.equals("")) {
            return true;
        } else {
            return preferences.getBoolean(key, false);
        }
    }

    public float getFloat(String key) {
        if (key == null || key.equals("")) {
            return 0;
        } else {
            return preferences.getFloat(key, 0);
        }
    }

    public void putString(String key, String value) {
        if (key != null && !key.equals("")) {
            // Replaces the shared editor so each write starts clean; commit writes synchronously
            // and its boolean result is discarded.
            editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    public void putInt(String key, int value) {
        if (key != null && !key.equals("")) {
            editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (key != null && !key.equals("")) {
            editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public void putLong(String key, long value) {
        if (key != null && !key.equals("")) {
            editor = preferences.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * The boxed Float is unboxed for the editor, so a null value throws NullPointerException.
     */
    public void putFloat(String key, Float value) {
        if (key != null && !key.equals("")) {
            editor = preferences.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }


    public void clear() {
        // Wipes every key in the file, not only keys written through this class.
        editor.clear().commit();
    }


    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        editor.remove(key).commit();
    }
}
