/*
 * Stand-in for cn.jiguang.analytics.android.api.JAnalyticsInterface of the JAnalytics SDK (not served
 * by any registry). Instead of reporting to the analytics server it keeps, in memory for this JVM,
 * the events it is handed (in order); pages opened and closed are only logged. Read the events back
 * with getRecordedEvents(); clearRecords() forgets them. Channel, report period and crash handler
 * concern the reporting alone, which the stand-in does not do.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class JAnalyticsInterface {
    private static final String TAG = "JAnalyticsStub";
    private static final List<Event> events = new ArrayList<>();
    private static volatile boolean debug;
    private static volatile boolean initialized;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setChannel(Context context, String value) {
    }

    /** Seconds between reports. */
    public static void setAnalyticsReportPeriod(Context context, int period) {
    }

    public static void initCrashHandler(Context context) {
    }

    public static void stopCrashHandler(Context context) {
    }

    public static void onPageStart(Context context, String page) {
        record("start " + page, null);
    }

    public static void onPageEnd(Context context, String page) {
        record("end " + page, null);
    }

    public static void onEvent(Context context, Event event) {
        if (event != null) {
            record(null, event);
        }
    }

    private static void record(String page, Event event) {
        if (!initialized) {
            Log.w(TAG, "recorded before init: " + (page != null ? page : event));
        }
        if (event != null) {
            synchronized (events) {
                events.add(event);
            }
        }
        if (debug) {
            Log.d(TAG, "recorded " + (page != null ? page : event.getClass().getSimpleName() + " " + event.getExtMap()));
        }
    }

    /** Stand-in only: the events handed over since start (or clearRecords), oldest first. */
    public static List<Event> getRecordedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void clearRecords() {
        synchronized (events) {
            events.clear();
        }
    }
}
