package com.elrebex.property.committee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.util.AppUpdateUtil;
import com.elrebex.property.committee.ui.activity.LoginActivity;
import com.elrebex.property.committee.ui.fragment.home.MeFragment;
import com.elrebex.property.committee.ui.fragment.loginfragment.PasswordLogin;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the settings, push and photo job tests share. */
abstract class SettingsSteps extends AppTestBase {

    @Before
    public void freshProcess() throws Exception {
        // analytics records and the version check are kept process-wide; each test starts anew
        JAnalyticsInterface.clearRecords();
        Field instance = AppUpdateUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static MainActivity home(String role) {
        loginAs(role);
        ShadowToast.reset();
        MainActivity main = open(MainActivity.class);
        waitForToast("登录成功");   // the home screen's token login
        return main;
    }

    static View meTab(MainActivity main) {
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The showing dialog that holds this text. */
    static Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && find(dialogs.get(i).getWindow().getDecorView(), text) != null) {
                return dialogs.get(i);
            }
        }
        return null;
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

    static void clickInDialog(String message, String button) {
        waitFor("dialog " + message, () -> dialogWith(message) != null);
        find(dialogWith(message).getWindow().getDecorView(), button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnResult(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File writeImage(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    static Intent started(Activity from, String action) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + action, intent);
        assertEquals(action, intent.getAction());
        return intent;
    }

    /** Logs in through LoginActivity's password tab; returns the toast the login ends with. */
    static String passwordLogin(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.rl_select_password);
        View form = null;
        for (android.support.v4.app.Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof PasswordLogin) {
                form = f.getView();
            }
        }
        ((TextView) form.findViewById(R.id.et_username)).setText(phone);
        ((TextView) form.findViewById(R.id.et_password)).setText(password);
        ShadowToast.reset();
        form.findViewById(R.id.btn_login).performClick();
        waitFor("login answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The system's media scanner, which Intent hands a camera's file output to (it keeps the file). */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, arg != null ? Uri.fromFile(new File(arg)) : extras.getParcelable(Intent.EXTRA_STREAM));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String s, String[] a) {
            return 0;
        }
    }
}
