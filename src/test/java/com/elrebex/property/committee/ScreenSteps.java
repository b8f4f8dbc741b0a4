package com.elrebex.property.committee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.elrebex.property.committee.ui.fragment.home.HomeFragment;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the login and registration tests share: a user's taps on buttons, rows, pickers and dialogs. */
abstract class ScreenSteps extends AppTestBase {

    /** Results pending and analytics records are kept process-wide: each test starts afresh. */
    @Before
    public void signOut() {
        forResult.clear();
        JAnalyticsInterface.clearRecords();
    }

    @After
    public void clearDevicePhone() {
        System.clearProperty("committee.device.phone");
    }

    /** Taps a button as a user can: only while it is enabled. */
    static void press(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("enabled " + view.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(Activity activity, int id) {
        press(activity.getWindow().getDecorView(), id);
    }

    static boolean enabled(Activity activity, int id) {
        return activity.findViewById(id).isEnabled();
    }

    /** Waits until a screen of this type is the next started one, passing over others (permission requests). */
    static void waitForStart(Activity from, Class<?> type) {
        waitFor("start of " + type.getSimpleName(), () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName()))) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
    }

    private static final List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();

    /**
     * Hands the finished child's result to the parent that started it for a result. The request code is
     * looked up by the child's intent with its extras (Robolectric's own lookup ignores extras, so two
     * nested screens of one type would mix up their codes).
     */
    static void returnResult(Activity child, Activity parent) {
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        for (ShadowActivity.IntentForResult r; (r = shadowOf(parent).getNextStartedActivityForResult()) != null; ) {
            forResult.add(r);
        }
        Intent asked = child.getIntent();
        for (int i = forResult.size() - 1; i >= 0; i--) {
            Intent started = forResult.get(i).intent;
            if (started == asked || started.filterEquals(asked) && sameExtras(started, asked)) {
                shadowOf(parent).callOnActivityResult(forResult.remove(i).requestCode, shadowOf(child).getResultCode(),
                        shadowOf(child).getResultIntent());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(parent.getClass().getSimpleName() + " did not start " + asked + " for a result");
    }

    private static boolean sameExtras(Intent a, Intent b) {
        Bundle x = a.getExtras() == null ? new Bundle() : a.getExtras();
        Bundle y = b.getExtras() == null ? new Bundle() : b.getExtras();
        if (!x.keySet().equals(y.keySet())) {
            return false;
        }
        for (String key : x.keySet()) {
            if (!String.valueOf(x.get(key)).equals(String.valueOf(y.get(key)))) {
                return false;
            }
        }
        return true;
    }

    /** Home opened by `from`, with the home tab's name, village and role texts. */
    static String[] home(Activity from) {
        MainActivity main = next(from, MainActivity.class);
        waitFor("home of the user", () -> shownFragment(main, HomeFragment.class) != null);
        View home = fragmentView(main, HomeFragment.class);
        return new String[]{text(home, R.id.tv_user_name), text(home, R.id.tv_committee_name), text(home, R.id.tv_committee_position)};
    }

    /** Opens the area picker, turns the district wheel to the named district and confirms. */
    static void pickArea(Activity activity, String district) {
        tap(activity, R.id.rl_select_area);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        List<View> confirm = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels, confirm);
        WheelPicker districts = (WheelPicker) wheels.get(2);
        for (int i = 0; i < districts.getAdapter().getCount(); i++) {
            if (district.equals(String.valueOf(districts.getAdapter().getItem(i)))) {
                districts.setSelectedItemPosition(i % districts.getAdapter().getCount());
            }
        }
        confirm.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<View> wheels, List<View> confirm) {
        if (view instanceof WheelPicker) {
            wheels.add(view);
        } else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
            confirm.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, confirm);
            }
        }
    }

    /** The texts the list's rows show in the view with this id, after a layout pass. */
    static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    /** Taps the row showing `label` (in textId), or the view clickId inside it (0: the row itself). */
    static void tapRow(RecyclerView list, int textId, String label, int clickId) {
        for (View row : rows(list)) {
            if (label.equals(text(row, textId))) {
                (clickId == 0 ? row : row.findViewById(clickId)).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + rows(list, textId));
    }

    /** Takes the next started screen, checks its type and its extra `key`. */
    static Intent assertStarted(Activity from, Class<?> type, String key, String value) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("started " + type.getSimpleName(), started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, started.getStringExtra(key));
        }
        return started;
    }
}
