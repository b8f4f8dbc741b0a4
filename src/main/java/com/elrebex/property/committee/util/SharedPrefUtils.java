/*
 * Same singleton wrapper over one private SharedPreferences file as SharedPrefHelper, with its own
 * separate instance, plus a first-use flag. Null or empty keys make getters return fixed fallbacks
 * and setters do nothing; setters commit through a fresh editor, while clear and remove go through
 * the editor field. The flag is stored as a boolean under IS_FIRST_USE and read back through
 * getBoolean.
 */
package com.elrebex.property.committee.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefUtils {

    public static final String IS_FIRST_USE = "isFirstUse";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static SharedPrefUtils instance = null;

    /**
     * Only the first call with a non-null context chooses the file name; a null context before
     * that returns null, so the instance must be created with a context before isFirstUse can be
     * called on it.
     */
    public static SharedPrefUtils getInstance(String prefencePath, Context context) {
        if (instance == null) {
            if(context != null){
                instance = new SharedPrefUtils(prefencePath, context);
            }
        }
        return instance;
    }

    private SharedPrefUtils(String prefencePath, Context context) {
        preferences = context.getSharedPreferences(prefencePath, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public long getLong(String key) {
        if (key == null || "".equals(key)) {
            return 0;
        } else {
            return preferences.getLong(key, 0);
        }
    }

    public String getString(String key) {
        if (key == null || "".equals(key)) {
            return "";
        } else {
            return preferences.getString(key, "");
        }
    }

    public String getStringOrDefault(String key,
                                     String defaultUrl) {
        // An empty key gives null, not defaultUrl.
        if (key == null || "".equals(key)) {
            return null;
        } else {
            return preferences.getString(key, defaultUrl);
        }
    }

    public int getInt(String key) {
        if (key == null || "".equals(key)) {
            return 0;
        } else {
            return preferences.getInt(key, 0);
        }
    }

    public int getIntValue(String key) {
        if (key == null || "".equals(key)) {
            return 0;
        } else {
            return preferences.getInt(key, 0);
        }
    }

    public boolean getBoolean(String key) {
        // An empty key yields true and a key never stored yields false; isFirstUse depends on the
        // second case.
        if (key == null || "".equals(key)) {
            return true;
        } else {
            return preferences.getBoolean(key, false);
        }
    }

    public float getFloat(String key) {
        if (key == null || "".equals(key)) {
            return 0;
        } else {
            return preferences.getFloat(key, 0);
        }
    }

    public void putString(String key, String value) {
        if (key != null && !"".equals(key)) {
            editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    public void putInt(String key, int value) {
        if (key != null && !"".equals(key)) {
            editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (key != null && !"".equals(key)) {
            editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public void putLong(String key, long value) {
        if (key != null && !"".equals(key)) {
            editor = preferences.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public void putFloat(String key, Float value) {
        if (key != null && !"".equals(key)) {
            editor = preferences.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }


    public void clear() {
        // Removes every entry in the file, the first-use flag included, so isFirstUse returns true
        // again afterwards.
        editor.clear().commit();
    }


    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        editor.remove(key).commit();
    }

    public boolean isFirstUse() {
        // IS_FIRST_USE is non-empty, so this inverts the stored flag: with nothing stored
        // getBoolean gives false and this returns true, and after markFirstUseDone it returns
        // false.
        return !getBoolean(IS_FIRST_USE);
    }

    public void markFirstUseDone() {
        // Stores true with a synchronous commit, so later isFirstUse calls, including after a
        // restart, return false.
        putBoolean(IS_FIRST_USE, true);
    }

}
