package com.tordavex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the patch client knows across starts, kept in SharedPreferences: the installed patch
 * version, the one being installed, when the patch server last answered, its config and the
 * fast-crash count of the current patch. Writes use commit(), since a crash handler may be the caller.
 */
public class PatchStateStore {
    private static final String PREFS_NAME = "tordavex_patch_state";
    private static final String KEY_PATCH_VERSION = "patch_version";
    private static final String KEY_PENDING_VERSION = "pending_patch_version";
    private static final String KEY_CRASH_VERSION = "fast_crash_version";
    private static final String KEY_CRASH_COUNT = "fast_crash_count";
    private static final String KEY_CHECK_TIME = "patch_check_time";
    private static final String KEY_CONFIG_TIME = "config_time";
    private static final String KEY_CONFIG = "config";

    private static volatile PatchStateStore instance;
    private final SharedPreferences prefs;

    private PatchStateStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Called by TordaVex.init before anything reads the store.
     */
    public static synchronized void init(Context context) {
        instance = new PatchStateStore(context);
    }

    public static PatchStateStore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PatchStateStore is used before TordaVex.init");
        }
        return instance;
    }

    /**
     * Fast crashes recorded for the patch version last passed to recordFastCrash.
     */
    public int getFastCrashCount() {
        return prefs.getInt(KEY_CRASH_COUNT, 0);
    }

    /**
     * Counts one more fast crash; a crash under another patch version starts the count again.
     */
    public synchronized void recordFastCrash(String patchVersion) {
        int count = 1;
        if (patchVersion != null && patchVersion.equals(prefs.getString(KEY_CRASH_VERSION, null))) {
            count = getFastCrashCount() + 1;
        }
        prefs.edit().putString(KEY_CRASH_VERSION, patchVersion).putInt(KEY_CRASH_COUNT, count).commit();
    }

    /**
     * Version of the patch installed last (it runs from the next start on), null when none.
     */
    public String getPatchVersion() {
        return prefs.getString(KEY_PATCH_VERSION, null);
    }

    /**
     * A downloaded patch handed to Tinker; it becomes the patch version once Tinker reports
     * success.
     */
    public void setPendingPatchVersion(String version) {
        prefs.edit().putString(KEY_PENDING_VERSION, version).commit();
    }

    /**
     * Tinker installed the pending patch (or, with none pending, the one named fallbackVersion):
     * it becomes the patch version and its crash count starts at 0.
     */
    public synchronized void onPatchInstalled(String fallbackVersion) {
        String pending = prefs.getString(KEY_PENDING_VERSION, null);
        prefs.edit().putString(KEY_PATCH_VERSION, pending != null ? pending : fallbackVersion)
                .remove(KEY_PENDING_VERSION).remove(KEY_CRASH_VERSION).remove(KEY_CRASH_COUNT).commit();
    }

    public void onPatchFailed() {
        prefs.edit().remove(KEY_PENDING_VERSION).commit();
    }

    /**
     * The patch was rolled back or cleaned: no patch version, no pending one, no crash count.
     */
    public void clearPatch() {
        prefs.edit().remove(KEY_PATCH_VERSION).remove(KEY_PENDING_VERSION)
                .remove(KEY_CRASH_VERSION).remove(KEY_CRASH_COUNT).commit();
    }

    public long getLastPatchCheckTime() {
        return prefs.getLong(KEY_CHECK_TIME, 0);
    }

    /**
     * The patch server answered a check at time.
     */
    public void recordPatchCheck(long time) {
        prefs.edit().putLong(KEY_CHECK_TIME, time).commit();
    }

    public long getLastConfigTime() {
        return prefs.getLong(KEY_CONFIG_TIME, 0);
    }

    /**
     * The dynamic config last fetched (a JSON object), null before the first one.
     */
    public String getConfig() {
        return prefs.getString(KEY_CONFIG, null);
    }

    public void recordConfig(long time, String config) {
        prefs.edit().putLong(KEY_CONFIG_TIME, time).putString(KEY_CONFIG, config).commit();
    }
}
