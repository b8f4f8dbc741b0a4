package com.elrebex.property.committee;

import android.os.Looper;
import android.view.View;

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

    /** Waits until the list holds a row showing this text, and returns that row. */
    static View waitForRow(View list, String text) {
        View[] found = new View[1];
        try {
            waitFor("a row with " + text, () -> (found[0] = rowWith(list, text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; rows " + rows(list).size() + ": " + shownTexts(list));
        }
        return found[0];
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    static void waitForDialog(String text) {
        waitFor("dialog " + text, () -> dialogText().contains(text));
    }

    static Map<String, Object> opinion(String id) {
        return server.first("opinions", "id", id);
    }
}
