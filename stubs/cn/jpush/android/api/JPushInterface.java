/*
 * Stand-in for cn.jpush.android.api.JPushInterface of the JPush Android SDK (not served by any
 * registry). It plays this device's side of the push service and keeps what it is told, in the
 * app's SharedPreferences "jpush_stub" (so it survives an app restart on the same device):
 * - init registers the device once with a generated registration id (19 hex digits) and
 *   broadcasts ACTION_REGISTRATION_ID; unless push is stopped it then broadcasts
 *   ACTION_CONNECTION_CHANGE (connected). stopPush / resumePush broadcast the change too.
 * - alias and tags (sequence API) are checked as JPush checks them and stored; while push is
 *   stopped every such call is ignored, as in the SDK. getStoredAlias / getStoredTags /
 *   getBadgeNumber read back what was stored (stand-in only).
 * Pushes themselves come as broadcasts with the ACTION_* / EXTRA_* names below.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_BIG_TEXT = "cn.jpush.android.BIG_TEXT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushStub";
    private static final String PREFS = "jpush_stub";
    // JPush's rule for alias and tag characters; at most 40 bytes each, at most 1000 tags.
    private static final Pattern VALID = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
    private static volatile boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registrationId", "");
        if (id.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 19; i++) {
                sb.append(Character.forDigit(random.nextInt(16), 16));
            }
            id = sb.toString();
            prefs.edit().putString("registrationId", id).apply();
            log("registered, id " + id);
            send(context, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, id));
        }
        if (!isPushStopped(context)) {
            send(context, new Intent(ACTION_CONNECTION_CHANGE).putExtra(EXTRA_CONNECTION_CHANGE, true));
        }
    }

    /** This device's id, "" before the first init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    public static void stopPush(Context context) {
        if (!isPushStopped(context)) {
            prefs(context).edit().putBoolean("stopped", true).apply();
            send(context, new Intent(ACTION_CONNECTION_CHANGE).putExtra(EXTRA_CONNECTION_CHANGE, false));
        }
    }

    public static void resumePush(Context context) {
        if (isPushStopped(context)) {
            prefs(context).edit().putBoolean("stopped", false).apply();
            send(context, new Intent(ACTION_CONNECTION_CHANGE).putExtra(EXTRA_CONNECTION_CHANGE, true));
        }
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (accepted(context, sequence) && valid(alias, "alias")) {
            prefs(context).edit().putString("alias", alias).apply();
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        if (accepted(context, sequence)) {
            prefs(context).edit().remove("alias").apply();
        }
    }

    /** The SDK answers through its message receiver; here the alias is just read back and logged. */
    public static void getAlias(Context context, int sequence) {
        if (accepted(context, sequence)) {
            log("alias: " + getStoredAlias(context));
        }
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        if (accepted(context, sequence) && valid(tags)) {
            putTags(context, new LinkedHashSet<>(tags));
        }
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        if (accepted(context, sequence) && valid(tags)) {
            Set<String> all = getStoredTags(context);
            all.addAll(tags);
            if (all.size() <= 1000) {
                putTags(context, all);
            }
        }
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        if (accepted(context, sequence) && tags != null) {
            Set<String> all = getStoredTags(context);
            all.removeAll(tags);
            putTags(context, all);
        }
    }

    public static void cleanTags(Context context, int sequence) {
        if (accepted(context, sequence)) {
            putTags(context, new LinkedHashSet<String>());
        }
    }

    public static void getAllTags(Context context, int sequence) {
        if (accepted(context, sequence)) {
            log("tags: " + getStoredTags(context));
        }
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        if (accepted(context, sequence)) {
            log("tag " + tag + " bound: " + getStoredTags(context).contains(tag));
        }
    }

    public static void setBadgeNumber(Context context, int num) {
        prefs(context).edit().putInt("badge", Math.max(0, num)).apply();
    }

    /** Stand-in only: the alias stored for this device, or null. */
    public static String getStoredAlias(Context context) {
        return prefs(context).getString("alias", null);
    }

    /** Stand-in only: the tags stored for this device (a copy). */
    public static Set<String> getStoredTags(Context context) {
        return new LinkedHashSet<>(prefs(context).getStringSet("tags", Collections.<String>emptySet()));
    }

    /** Stand-in only: the last badge number set. */
    public static int getBadgeNumber(Context context) {
        return prefs(context).getInt("badge", 0);
    }

    private static void putTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags).apply();
    }

    private static boolean accepted(Context context, int sequence) {
        if (isPushStopped(context)) {
            log("push is stopped, call " + sequence + " ignored");
            return false;
        }
        return true;
    }

    private static boolean valid(String value, String what) {
        boolean ok = value != null && VALID.matcher(value).matches() && value.getBytes(StandardCharsets.UTF_8).length <= 40;
        if (!ok) {
            Log.w(TAG, "invalid " + what + ": " + value);
        }
        return ok;
    }

    private static boolean valid(Set<String> tags) {
        if (tags == null || tags.size() > 1000) {
            Log.w(TAG, "tags missing or more than 1000");
            return false;
        }
        for (String tag : tags) {
            if (!valid(tag, "tag")) {
                return false;
            }
        }
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The service's broadcasts go to this app only. */
    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.getApplicationContext().sendBroadcast(intent);
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
