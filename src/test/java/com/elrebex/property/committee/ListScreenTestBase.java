package com.elrebex.property.committee;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Lists, rows and ADialog contents, for the opinion and audit job tests. */
abstract class ListScreenTestBase extends AppTestBase {

    /** AppTestBase.waitFor, telling on a time-out the latest toast and the last requests. */
    protected static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        try {
            AppTestBase.waitFor(what, condition);
        } catch (AssertionError e) {
            List<String> calls;
            synchronized (server.calls) {
                calls = new ArrayList<>(server.calls.subList(Math.max(0, server.calls.size() - 6), server.calls.size()));
            }
            throw new AssertionError(e.getMessage() + "; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + "; dialog " + dialogText() + "; calls " + calls);
        }
    }

    /** Runs the main looper a little ahead, so posted layout passes and frames happen. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The rows a list shows now, laid out. */
    static List<View> rows(View list) {
        RecyclerView rv = (RecyclerView) list;
        layOut(rv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** Waits until the list holds a row showing this text, and returns that row. */
    static View waitForRow(View list, String text) {
        View[] found = new View[1];
        try {
            waitFor("a row with " + text, () -> (found[0] = rowWith(list, text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; rows " + rows(list).size() + ": " + texts(list));
        }
        return found[0];
    }

    static View rowWith(View list, String text) {
        for (View row : rows(list)) {
            if (find(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    /** All visible texts under a view, joined by "|". */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    /** What the showing dialog shows, "" when none is showing. */
    static String dialogText() {
        Dialog d = dialogWith(null);
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    static void waitForDialog(String text) {
        waitFor("dialog " + text, () -> dialogText().contains(text));
    }

    static Map<String, Object> opinion(String id) {
        return server.first("opinions", "id", id);
    }
}
