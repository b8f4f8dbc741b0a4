/*
 * Before each test, the analytics records are emptied and the update checker's static instance is
 * nulled, so nothing carries over between tests in one process. The helpers log in and open
 * screens, write files, check which activity was launched, and drive the password form to its
 * closing toast. MediaScanner answers calls with a file URI.
 */
package com.elrebex.property.committee;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elrebex.property.committee.util.AppUpdateUtil;
import com.elrebex.property.committee.ui.activity.LoginActivity;
import com.elrebex.property.committee.ui.fragment.loginfragment.PasswordLogin;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the settings, push and photo job tests share. */
abstract class SettingsSteps extends AppTestBase {

    @Before
    public void freshProcess() throws Exception {
        // analytics records and the version check are kept process-wide; each test starts anew
        JAnalyticsInterface.clearRecords();
        // Reflection reaches the static field by name whatever its access; set(null, null) needs
        // no target object because the field is static.
        Field instance = AppUpdateUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static MainActivity home(String role) {
        // Logging in first means MainActivity is created with that role's session already in
        // place.
        loginAs(role);
        return open(MainActivity.class);
    }

    static File writeImage(File file, String content) throws Exception {
        // Parent folders are made first, since FileOutputStream cannot create missing directories;
        // the same File is returned for inline use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    static Intent started(Activity from, String action) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call checks
        // the launch after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + action, intent);
        assertEquals(action, intent.getAction());
        return intent;
    }

    /** Logs in through LoginActivity's password tab; returns the toast the login ends with. */
    static String passwordLogin(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.rl_select_password);
        View form = fragmentView(login, PasswordLogin.class);
        type(form, R.id.et_username, phone);
        type(form, R.id.et_password, password);
        // Clearing earlier toasts means the wait below ends only on a toast shown after this
        // click.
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
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The query and change operations do nothing: no cursor, no type, no new URI, zero
            // rows affected.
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
