/*
 * Robolectric tests that drive the launcher, the login-way screen, the code and password login
 * forms and account activation against an in-process backend, whose user rows, SMS codes and
 * recorded calls the tests read through server and BackendServer. Two system properties steer the
 * app: committee.server holds the backend address and committee.device.phone holds the number
 * one-tap login uses. Each test ends by checking which activity was started and with which extras,
 * the latest toast or dialog, the login state held by UserInformationManager, and the server's
 * user rows where data changes.
 */
package com.elrebex.property.committee;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.activity.ActiveActivity;
import com.elrebex.property.committee.ui.activity.FastRegistCommitteeActivity;
import com.elrebex.property.committee.ui.activity.LoginActivity;
import com.elrebex.property.committee.ui.activity.SelectLoginWayActivity;
import com.elrebex.property.committee.ui.activity.SelectRegistPartActivity;
import com.elrebex.property.committee.ui.fragment.home.HomeFragment;
import com.elrebex.property.committee.ui.fragment.loginfragment.CaptchaLogin;
import com.elrebex.property.committee.ui.fragment.loginfragment.PasswordLogin;

import org.junit.Test;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by one tap, SMS code or password, activating an account, and the launcher. */
public class LoginJobsTest extends ScreenSteps {

    /**
     * Name, committee and position the home fragment shows for the seeded director account, in the
     * order the three text views are read; the number 13800000001 logs in as this account.
     */
    private static final String[] DIRECTOR_HOME = {"张建国", "阳光花园", "主任"};

    @Test
    public void launcherOpensHomeWhenLoggedInAndTheLoginWayOtherwise() {
        // Logged out, the launcher forwards at once to the login way with needFastLogin as the
        // string "true", which has that screen start one-tap login by itself.
        MainActivity loggedOut = open(MainActivity.class);
        assertStarted(loggedOut, SelectLoginWayActivity.class, "needFastLogin", "true");

        loginAs("COMMITTEE_DIRECTOR");
        MainActivity main = open(MainActivity.class);
        // Logged in, the launcher starts nothing and hosts the home fragment itself, so its views
        // are read straight from main.
        assertNull(shadowOf(main).peekNextStartedActivity());
        View home = fragmentView(main, HomeFragment.class);
        assertArrayEquals(DIRECTOR_HOME, new String[]{text(home, R.id.tv_user_name), text(home, R.id.tv_committee_name),
                text(home, R.id.tv_committee_position)});
    }

    @Test
    public void launcherSignsOutASessionTheServerNoLongerKnows() {
        Map<String, Object> user = loginAs("COMMITTEE_ORDINARY");
        // Changing the token in the returned user row leaves the app holding a token the server no
        // longer matches, and the launcher's check is expected to end the session.
        user.put("token", "elsewhere");
        MainActivity main = open(MainActivity.class);
        // The sign-out follows a server reply, so the test waits for the started screen before it
        // checks the login state.
        waitForStart(main, SelectLoginWayActivity.class);
        assertFalse(UserInformationManager.getInstance().isLogin());
        assertStarted(main, SelectLoginWayActivity.class, "needFastLogin", "true");
    }

    @Test
    public void loginWithoutANetworkToastsAndStaysOnTheForm() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.rl_select_password);
        View form = fragmentView(login, PasswordLogin.class);
        type(form, R.id.et_username, "13800000001");
        type(form, R.id.et_password, "123456");
        String running = System.getProperty("committee.server");
        // The property is pointed at a loopback port the test expects to refuse the connection;
        // the previous value is put back in finally, so a failed wait cannot leave later tests on
        // that address.
        System.setProperty("committee.server", "http://127.0.0.1:9");
        try {
            press(form, R.id.btn_login);
            waitForToast("网络出问题了");
        } finally {
            System.setProperty("committee.server", running);
        }
        assertFalse(login.isFinishing());
        assertFalse(UserInformationManager.getInstance().isLogin());
    }

    @Test
    public void oneTapLoginOpensHome() {
        // Set before opening, because with needFastLogin "true" the screen starts one-tap login as
        // it is created, with no tap.
        System.setProperty("committee.device.phone", "13800000001");
        SelectLoginWayActivity way = open(SelectLoginWayActivity.class, new Intent().putExtra("needFastLogin", "true"));
        waitForStart(way, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(DIRECTOR_HOME, home(way));
        // The stored token is the seeded director's, so the one-tap number resolved to that
        // account.
        assertEquals(BackendServer.str(seededUser("COMMITTEE_DIRECTOR").get("token")), UserInformationManager.getInstance().getToken());
        // The login is the first recorded analytics event, with the method name and the phone in
        // its extra map.
        LoginEvent event = (LoginEvent) JAnalyticsInterface.getRecordedEvents().get(0);
        assertEquals("userFastLogin", event.getLoginMethod());
        assertEquals("13800000001", event.getExtMap().get("userPhone"));
    }

    @Test
    public void oneTapForAnUnknownNumberGoesToRegistrationAndWithoutSignInOnlyToasts() {
        SelectLoginWayActivity way = open(SelectLoginWayActivity.class, new Intent().putExtra("needFastLogin", "false"));
        // With needFastLogin "false" nothing starts by itself, and with no device number set the
        // tap only toasts that the network does not support authentication.
        tap(way, R.id.tv_fast_login);
        assertEquals("当前网络环境不支持认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(way).peekNextStartedActivity());

        System.setProperty("committee.device.phone", "13912345678");
        tap(way, R.id.tv_fast_login);
        // An unknown number gets a server user row with isRegist 0; the registration choice screen
        // receives that row's propertyUserId as userId along with its token, while the app stays
        // logged out.
        waitForStart(way, SelectRegistPartActivity.class);
        Map<String, Object> account = server.first("users", "tel", "13912345678");
        assertEquals(0, BackendServer.num(account.get("isRegist")));
        Intent regist = assertStarted(way, SelectRegistPartActivity.class, "userId", BackendServer.str(account.get("propertyUserId")));
        assertEquals(account.get("token"), regist.getStringExtra("token"));
        assertFalse(UserInformationManager.getInstance().isLogin());
    }

    @Test
    public void smsCodeLoginOpensHome() {
        SelectLoginWayActivity way = open(SelectLoginWayActivity.class);
        tap(way, R.id.tv_other_login);
        LoginActivity login = next(way, LoginActivity.class);
        View form = fragmentView(login, CaptchaLogin.class);
        // Fields are typed through the activity while buttons are pressed on the fragment view;
        // both reach the same form.
        type(login, R.id.et_username, "13800000001");
        press(form, R.id.btn_getmark);
        waitForToast("获取验证码成功");
        // Once a code is sent the button counts down, so its label starts with 重新获取( and a count
        // beginning with 5, and it is disabled; idling the main looper for 61 seconds runs the
        // countdown out and restores the label.
        assertTrue(text(form, R.id.btn_getmark).startsWith("重新获取(5"));
        assertFalse(form.findViewById(R.id.btn_getmark).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(form, R.id.btn_getmark));

        type(login, R.id.et_password, server.smsCodes.get("13800000001"));
        press(form, R.id.btn_login);
        waitForStart(login, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(DIRECTOR_HOME, home(login));
    }

    @Test
    public void codeFormChecksAndAWrongCode() {
        LoginActivity login = open(LoginActivity.class);
        View form = fragmentView(login, CaptchaLogin.class);
        // Ten digits keep the get-code button disabled and eleven enable it; a five-digit code
        // keeps login disabled.
        type(login, R.id.et_username, "1380000000");
        assertFalse(form.findViewById(R.id.btn_getmark).isEnabled());
        type(login, R.id.et_username, "13800000002");
        assertTrue(form.findViewById(R.id.btn_getmark).isEnabled());
        type(login, R.id.et_password, "12345");
        assertFalse(form.findViewById(R.id.btn_login).isEnabled());
        press(form, R.id.btn_getmark);
        waitForToast("获取验证码成功");
        // Picks whichever of two six-digit codes differs from the one sent, so the login is sure
        // to be refused.
        String wrong = server.smsCodes.get("13800000002").equals("000000") ? "111111" : "000000";
        type(login, R.id.et_password, wrong);
        press(form, R.id.btn_login);
        waitForToast("验证码错误");
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(UserInformationManager.getInstance().isLogin());
    }

    @Test
    public void passwordLoginOpensHome() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.rl_select_password);
        View form = fragmentView(login, PasswordLogin.class);
        type(form, R.id.et_username, "13800000001");
        type(form, R.id.et_password, "123456");
        press(form, R.id.btn_login);
        waitForStart(login, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(DIRECTOR_HOME, home(login));
    }

    @Test
    public void passwordFormChecksWrongPasswordAndUnregisteredUser() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.rl_select_password);
        View form = fragmentView(login, PasswordLogin.class);
        type(form, R.id.et_username, "13800000001");
        type(form, R.id.et_password, "12345");
        // A five-character password keeps the login button disabled; six characters are enough to
        // send the request.
        assertFalse(form.findViewById(R.id.btn_login).isEnabled());
        type(form, R.id.et_password, "654321");
        press(form, R.id.btn_login);
        waitForToast("密码错误");
        assertFalse(UserInformationManager.getInstance().isLogin());

        // isRegist 0: the dialog offers committee or member registration
        type(form, R.id.et_username, "13800000008");
        type(form, R.id.et_password, "123456");
        press(form, R.id.btn_login);
        // The dialog appears after the server reply, so its presence is polled rather than read at
        // once.
        waitFor("the registration dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_regist_commttee).performClick();
        waitForStart(login, FastRegistCommitteeActivity.class);
        // The committee registration screen gets the account's user id, 20008 for this seeded
        // number, and the login screen closes without storing a login.
        assertStarted(login, FastRegistCommitteeActivity.class, "userId", "20008");
        assertTrue(login.isFinishing());
        assertFalse(UserInformationManager.getInstance().isLogin());
    }

    @Test
    public void activationSetsThePasswordAndOpensHome() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_regist);
        ActiveActivity active = next(login, ActiveActivity.class);
        // Sending a code stays disabled until a phone number is typed.
        assertFalse(enabled(active, R.id.btn_sendcode));
        type(active, R.id.et_phonenum, "13800000007");
        press(active, R.id.btn_sendcode);
        // Success here is the code reaching the server's store, not a toast.
        waitFor("the code", () -> server.smsCodes.containsKey("13800000007"));
        type(active, R.id.et_receive_code, server.smsCodes.get("13800000007"));
        type(active, R.id.et_password, "abc12345");
        type(active, R.id.et_password_again, "abc12345");
        press(active, R.id.btn_regist);
        waitForToast("激活成功");
        // The server row holds the new password as typed.
        assertEquals("abc12345", server.first("users", "tel", "13800000007").get("password"));
        // Once the activation result is handed back, the login screen goes on to home, which shows
        // the activated owner's name, community and role.
        returnResult(active, login);
        assertArrayEquals(new String[]{"孙丽", "阳光花园", "业主"}, home(login));
    }

    @Test
    public void mismatchedPasswordsAndAWrongCodeAreRefused() {
        ActiveActivity active = open(ActiveActivity.class);
        type(active, R.id.et_phonenum, "13800000007");
        type(active, R.id.et_receive_code, "123456");
        type(active, R.id.et_password, "abc12345");
        type(active, R.id.et_password_again, "abc12");
        // A five-character second password keeps the button disabled; a nine-character one enables
        // it even though it differs, and the mismatch is caught on the device, so the server's
        // activation call is never made.
        assertFalse(enabled(active, R.id.btn_regist));
        type(active, R.id.et_password_again, "abc123456");
        press(active, R.id.btn_regist);
        assertEquals("两次输入的密码不一致，请检查", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls.contains("committeeUserService.checkActivateCodeUpdatePassword"));

        type(active, R.id.et_password_again, "abc12345");
        press(active, R.id.btn_regist);
        // With matching passwords the server checks the code and refuses it; the screen stays open
        // and the stored password stays empty.
        waitForToast("激活失败：验证码错误");
        assertFalse(active.isFinishing());
        assertEquals("", server.first("users", "tel", "13800000007").get("password"));
    }
}
