/*
 * Stand-in for cn.jpush.android.api.JPushInterface of the JPush Android SDK (not served by any
 * registry). It plays this device's side of the push service and keeps what it is told, in the
 * app's SharedPreferences "jpush_stub" (so it survives an app restart on the same device):
 * - init registers the device once with a generated registration id (19 hex digits) and
 *   broadcasts ACTION_REGISTRATION_ID; unless push is stopped it then broadcasts
 *   ACTION_CONNECTION_CHANGE (connected). stopPush / resumePush broadcast the change too.
 * - alias and tags (sequence API) are stored; while push is stopped every such call is ignored,
 *   as in the SDK. getStoredAlias / getStoredTags read back what was stored (stand-in only).
 * Pushes themselves come as broadcasts with the ACTION_* / EXTRA_* names below.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_BIG_TEXT = "cn.jpush.android.BIG_TEXT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush_stub";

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
        if (!isPushStopped(context)) {
            prefs(context).edit().putString("alias", alias).apply();
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        if (!isPushStopped(context)) {
            prefs(context).edit().remove("alias").apply();
        }
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        if (!isPushStopped(context)) {
            putTags(context, new LinkedHashSet<>(tags));
        }
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        if (!isPushStopped(context) && tags != null) {
            Set<String> all = getStoredTags(context);
            all.removeAll(tags);
            putTags(context, all);
        }
    }

    /** Stand-in only: the alias stored for this device, or null. */
    public static String getStoredAlias(Context context) {
        return prefs(context).getString("alias", null);
    }

    /** Stand-in only: the tags stored for this device (a copy). */
    public static Set<String> getStoredTags(Context context) {
        return new LinkedHashSet<>(prefs(context).getStringSet("tags", Collections.<String>emptySet()));
    }

    private static void putTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The service's broadcasts go to this app only. */
    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.getApplicationContext().sendBroadcast(intent);
    }
}
