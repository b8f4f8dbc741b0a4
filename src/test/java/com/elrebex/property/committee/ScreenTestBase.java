package com.elrebex.property.committee;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the vote and notice job tests: lists, dialogs, pickers and results between screens. */
abstract class ScreenTestBase extends AppTestBase {

    /**
     * Logs in as the seeded user of this role and waits for the login's answer: the stored user of an
     * earlier test already counts as logged in, with a token the new login replaces.
     */
    static void login(String role) {
        ShadowToast.reset();
        loginAs(role);
        waitForToast("登录成功");
    }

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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down: runs the SwipeRefreshLayout's own refresh listener. */
    static void pullToRefresh(View root, int id) throws Exception {
        SwipeRefreshLayout srl = root.findViewById(id);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
    }

    /** The showing dialog with this text, or null. */
    static Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    static void waitForDialog(String text) {
        waitFor("dialog " + text, () -> dialogWith(text) != null);
    }

    /** Waits for the dialog saying message and taps its button. */
    static void answerDialog(String message, String button) {
        waitForDialog(message);
        click(find(dialogWith(message).getWindow().getDecorView(), button));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnTo(Activity caller, Activity finished) {
        if (!finished.isFinishing()) {
            fail(finished.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Picks one picture from the gallery through the screen's PhotoSelectFragement. */
    static void pickPicture(Activity activity) throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(activity, R.id.rl_add_photo);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        if (gallery == null || !Intent.ACTION_GET_CONTENT.equals(gallery.getAction())) {
            fail("no gallery opened: " + gallery);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor("the picked picture", () -> activity.findViewById(R.id.rv_photos_select).getVisibility() == View.VISIBLE);
    }

    /** The path of the one object stored in the object storage. */
    static String storedObject() {
        waitFor("an uploaded object", () -> !server.objects.isEmpty());
        return server.objects.keySet().iterator().next();
    }
}
