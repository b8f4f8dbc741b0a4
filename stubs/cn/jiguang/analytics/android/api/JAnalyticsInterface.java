/*
 * Stand-in for cn.jiguang.analytics.android.api.JAnalyticsInterface of the JAnalytics SDK (not served
 * by any registry). Instead of reporting to the analytics server it keeps, in memory for this JVM,
 * the events it is handed (in order) and the pages opened and closed. Read them back with
 * getRecordedEvents() / getRecordedPages(); clearRecords() forgets them.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class JAnalyticsInterface {
    private static final String TAG = "JAnalyticsStub";
    private static final List<Event> events = new ArrayList<>();
    private static final List<String> pages = new ArrayList<>();
    private static volatile boolean debug;
    private static volatile boolean initialized;
    private static volatile boolean crashHandler;
    private static volatile String channel;
    private static volatile int reportPeriod;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setChannel(Context context, String value) {
        channel = value;
    }

    /** Seconds between reports. */
    public static void setAnalyticsReportPeriod(Context context, int period) {
        reportPeriod = period;
    }

    public static void initCrashHandler(Context context) {
        crashHandler = true;
    }

    public static void stopCrashHandler(Context context) {
        crashHandler = false;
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
        synchronized (events) {
            if (page != null) {
                pages.add(page);
            } else {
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

    /** Stand-in only: "start <page>" / "end <page>" in order. */
    public static List<String> getRecordedPages() {
        synchronized (events) {
            return new ArrayList<>(pages);
        }
    }

    /** Stand-in only. */
    public static String getChannel() {
        return channel;
    }

    /** Stand-in only. */
    public static int getReportPeriod() {
        return reportPeriod;
    }

    /** Stand-in only. */
    public static boolean isCrashHandlerOn() {
        return crashHandler;
    }

    public static void clearRecords() {
        synchronized (events) {
            events.clear();
            pages.clear();
        }
    }
}
