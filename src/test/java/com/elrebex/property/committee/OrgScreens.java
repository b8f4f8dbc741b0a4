/*
 * Plays a user's hand in Robolectric tests: gestures go out as real clicks or MotionEvents and are
 * followed by settle(), which advances the paused main looper so posted work and replies run.
 * Lists are read by the texts of their laid-out rows, and dialogs and popups through the latest
 * ones Robolectric recorded.
 */
package com.elrebex.property.committee;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.elrebex.property.committee.AppTestBase.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives lists, dialogs and popups with a finger, for OrganisationJobsTest. */
final class OrgScreens {

    private OrgScreens() {
    }

    static void settle() {
        // Runs every main-looper task due within the next 50 ms of virtual time; without it, work
        // posted by a gesture would not run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void click(View view) {
        // performClick returns true only if a click listener handled it, so a view without one
        // fails here.
        assertTrue(view.performClick());
        settle();
    }

    static void touch(View view) {
        touch(view, 0);
    }

    static void longPress(View view) {
        // 800 ms outlasts the platform's default long-press timeout, so the long-click fires
        // before the lift.
        touch(view, 800);
    }

    /** A finger on the middle of the view, lifted after holdMillis. */
    static void touch(View view, long holdMillis) {
        // Window coordinates are used because the root view hit-tests them like a real finger; a
        // 360x100 view at (0, 200) is touched at (180, 250).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis + 10));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** A drag over the refresh layout: positive dy pulls down, negative pulls up. */
    static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float y = dy > 0 ? 100 : 600;
        // dy = -200 gives 600, 560, 400, 400; dy = 400 gives 100, 140, 500, 500: a 40 px first
        // move, then the full drag, then the lift at the end point.
        float[] ys = {y, y + Integer.signum(dy) * 40, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 20, ys[i], 0));
        }
        settle();
    }

    static void waitForRows(RecyclerView list, int count) {
        waitFor(count + " rows", () -> {
            settle();
            // The adapter count shows the data arrived, and the child count shows that as many
            // rows are laid out; settle() inside lets each poll run the looper.
            return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
    }

    static View row(RecyclerView list, String text) {
        waitFor("row " + text, () -> {
            settle();
            return findRow(list, text) != null;
        });
        return findRow(list, text);
    }

    static View findRow(RecyclerView list, String text) {
        // Only attached children are scanned; a row matches when any TextView in it holds exactly
        // this text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String textOf(View view) {
        return ((TextView) view).getText().toString();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Depth-first, collecting every TextView's text whatever its visibility; a null view gives
        // an empty list.
        if (view instanceof TextView) {
            out.add(textOf(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    static void waitForDialog(String text) {
        waitFor("dialog " + text, () -> dialogView() != null && texts(dialogView()).contains(text));
    }

    /** The status dialog asks this; the user confirms. */
    static void confirm(String question) {
        // There is no wait here, so the question must already show; with no dialog, texts yields
        // an empty list and the assertion fails.
        assertTrue(texts(dialogView()).contains(question));
        tapDialog("确定");
    }

    /** The status dialog reports this; the user closes it. */
    static void done(String message) {
        waitForDialog(message);
        tapDialog("确定");
    }

    static void tapDialog(String label) {
        View button = dialogView() == null ? null : AppTestBase.find(dialogView(), label);
        assertTrue(label + " in " + texts(dialogView()), button != null);
        click(button);
    }

    /** Types into the name dialog (add or rename) and confirms. */
    static void nameDialog(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.et_edit_name)).setText(name);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static void popupTap(int id) {
        // Only the most recent PopupWindow is searched, so this must follow the gesture that
        // opened it.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }
}
