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
import android.widget.TextView;

import com.elrebex.property.committee.helper.LoginByToken;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.hyphenate.chat.EMServer;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the back-end stand-in, and drives screens as a user does: tap, type, wait for the server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = BackendServer.start();
    }

    /** The server, the chat service and the signed-in user are kept process-wide: each test starts afresh. */
    @Before
    public void freshState() throws IOException {
        server.reset();
        EMServer.reset();
        UserInformationManager.getInstance().clearUserInfo();
    }

    /** A request still on its way must not answer into the next test (a late login would count there). */
    @After
    public void awaitAnswers() {
        for (int i = 0; i < 3; i++) {
            answered();
        }
    }

    /** Runs the main looper until the condition holds (requests run on OkGo's thread). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the requests sent so far are answered and their callbacks have run. */
    protected static void answered() {
        try {
            OkGo.EXECUTOR.submit(() -> { }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The seeded user row with this role (userTypeCode) or, for "TEMP_ADMIN", temporaryRole 3. */
    protected static Map<String, Object> seededUser(String role) {
        for (Map<String, Object> user : server.table("users")) {
            if ("TEMP_ADMIN".equals(role) ? BackendServer.num(user.get("temporaryRole")) == 3
                    : role.equals(BackendServer.str(user.get("userTypeCode"))) && BackendServer.num(user.get("temporaryRole")) != 3
                    && !BackendServer.str(user.get("password")).isEmpty()) {
                return user;
            }
        }
        throw new AssertionError("no seeded user " + role);
    }

    /** Logs in as the seeded user of this role through the app's own token login. */
    protected static Map<String, Object> loginAs(String role) {
        Map<String, Object> user = seededUser(role);
        UserInformationManager.getInstance().clearUserInfo();
        new LoginByToken().logIn(BackendServer.str(user.get("phoneNum")), BackendServer.str(user.get("token")));
        waitFor("login of " + role, () -> UserInformationManager.getInstance().isLogin());
        return user;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    protected static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        intent.setClassName("com.elrebex.property.committee", type.getName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The activity that the given one started last, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return controller(from, type).get();
    }

    protected static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + started);
        }
        return controller(type, started);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The view of the shown fragment (framework or support) of this type, or null. */
    protected static View shownFragment(Activity activity, Class<?> type) {
        List<Object> fragments = new ArrayList<>(activity.getFragmentManager().getFragments());
        if (activity instanceof FragmentActivity) {
            fragments.addAll(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        }
        for (Object f : fragments) {
            View view = f instanceof Fragment ? ((Fragment) f).getView() : ((android.app.Fragment) f).getView();
            if (type.isInstance(f) && view != null) {
                return view;
            }
        }
        return null;
    }

    protected static View fragmentView(Activity activity, Class<?> type) {
        View view = shownFragment(activity, type);
        assertNotNull("no " + type.getSimpleName() + " shown", view);
        return view;
    }

    /** Pulls the list down: runs the SwipeRefreshLayout's own refresh listener. */
    protected static void pullToRefresh(View root, int id) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = root.findViewById(id);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result the finished child set back to the activity (or its fragment) that started it. */
    protected static void returnTo(Activity parent, Activity child) {
        waitFor("finish of " + child.getClass().getSimpleName(), child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the photo tile and answers the gallery it opens with one picture. */
    protected static void pickPicture(Activity activity) throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(activity, R.id.rl_add_photo);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals("gallery opened: " + gallery, Intent.ACTION_GET_CONTENT, gallery == null ? null : gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor("the picked picture", () -> activity.findViewById(R.id.rv_photos_select).getVisibility() == View.VISIBLE);
    }

    /** Lays the list out (tall enough for all its rows), so it binds them. */
    protected static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The rows the list shows, laid out. */
    protected static List<View> rows(View list) {
        layOut((RecyclerView) list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            rows.add(((RecyclerView) list).getChildAt(i));
        }
        return rows;
    }

    /** The row of the list showing this text, or null. */
    protected static View rowWith(View list, String text) {
        for (View row : rows(list)) {
            if (find(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    /** All visible texts under a view, each followed by "|". */
    protected static String shownTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** What the latest showing dialog shows, "" when none is showing. */
    protected static String dialogText() {
        Dialog dialog = dialogWith(null);
        return dialog == null ? "" : shownTexts(dialog.getWindow().getDecorView());
    }

    /** The latest still showing dialog that holds this text (any text when null), or null. */
    protected static Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null && (text == null || find(d.getWindow().getDecorView(), text) != null)) {
                return d;
            }
        }
        return null;
    }

    /** The visible text view under view that shows exactly this text, or null. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the button with this label on the dialog showing last. */
    protected static void dialogTap(String label) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = dialogWith(null);
        View button = dialog == null ? null : find(dialog.getWindow().getDecorView(), label);
        assertNotNull("button " + label + " on a showing dialog", button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the showing dialog that says message and taps its button. */
    protected static void answerDialog(String message, String button) {
        waitFor("dialog " + message, () -> dialogWith(message) != null);
        View view = find(dialogWith(message).getWindow().getDecorView(), button);
        assertNotNull("button " + button + " on the dialog " + message, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
