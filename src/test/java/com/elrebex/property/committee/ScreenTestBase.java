package com.elrebex.property.committee;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the vote and notice job tests: lists, dialogs, pickers and results between screens. */
abstract class ScreenTestBase extends AppTestBase {

    /** The page fragment a FragmentPagerAdapter put at this position of the pager. */
    static Fragment page(FragmentActivity activity, int pagerId, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    static void waitForRows(RecyclerView list, int count) {
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The laid out row at this adapter position. */
    static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForDialog(String text) {
        waitFor("dialog " + text, () -> dialogWith(text) != null);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a date row and confirms the day daysAhead from today in the DateTimePickerDialog. */
    static void pickDate(Activity activity, int rowId, int daysAhead) {
        tap(activity, rowId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, daysAhead);
        find(dialog.getWindow().getDecorView(), DatePicker.class)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(find(dialog.getWindow().getDecorView(), "确定"));
    }

    /** The path of the one object stored in the object storage. */
    static String storedObject() {
        waitFor("an uploaded object", () -> !server.objects.isEmpty());
        return server.objects.keySet().iterator().next();
    }
}
