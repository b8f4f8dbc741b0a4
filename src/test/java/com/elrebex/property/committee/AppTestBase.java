package com.elrebex.property.committee;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrebex.property.committee.helper.LoginByToken;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.hyphenate.chat.EMServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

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
        intent.setClassName("com.elrebex.property.committee", type.getName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + started);
        }
        return open(type, started);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
