/*
 * Robolectric tests that drive the committee app's profile, password, settings, feedback, logout,
 * web-page, update-check and analytics flows end to end against an in-process test server,
 * asserting on toasts, dialogs, started intents and the rows the server stores. Each test logs in
 * a seeded role through inherited steps, taps real views, and answers system screens such as the
 * picker, camera and crop by feeding results back with receiveResult. State shared across steps
 * lives in the UserInformationManager singleton, the server tables, the ShadowToast record and the
 * recorded analytics events, so tests clear these before each check that depends on them. Network
 * work finishes asynchronously, so each test waits for a toast, dialog or condition before reading
 * server state.
 */
package com.elrebex.property.committee;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.AboutUsActivity;
import com.elrebex.property.committee.ui.activity.ChangePasswordActivity;
import com.elrebex.property.committee.ui.activity.CommonWebViewActivity;
import com.elrebex.property.committee.ui.activity.FeedBackUserListActivity;
import com.elrebex.property.committee.ui.activity.LoginActivity;
import com.elrebex.property.committee.ui.activity.SelectLoginWayActivity;
import com.elrebex.property.committee.ui.activity.SetMeActivity;
import com.elrebex.property.committee.ui.activity.SettingActivity;
import com.elrebex.property.committee.ui.fragment.home.MeFragment;
import com.elrebex.property.committee.util.ztscutil.FileUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jiguang.analytics.android.api.RegisterEvent;
import cn.jpush.android.api.JPushInterface;

import static backend.BackendServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, password, settings, feedback, logout, web pages, update check, analytics. */
public class SettingsJobsTest extends SettingsSteps {

    // ---- jobs ----

    @Test
    public void avatarFromAlbumIsCroppedUploadedAndShown() throws Exception {
        // Logs in as the director and lands on MainActivity; the user id read here names the
        // avatar file and is the key used to find the user's row on the server later.
        MainActivity main = home("COMMITTEE_DIRECTOR");
        String userId = UserInformationManager.getInstance().getUserId();
        tap(main, R.id.iv_user_head);
        SetMeActivity setMe = next(main, SetMeActivity.class);
        // The profile shows the seeded user's name and phone, which confirms SetMeActivity read
        // the logged-in user before anything changes.
        assertEquals("张建国", text(setMe, R.id.tv_nickname));
        assertEquals("13800000001", text(setMe, R.id.tv_phonenum));

        tap(setMe, R.id.rl_edit_head_image);
        // The head-image row opens a chooser dialog; its album button must start an ACTION_PICK
        // intent, which started() looks up.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_photoalbum).performClick();
        Intent pick = started(setMe, Intent.ACTION_PICK);
        File picked = writeImage(new File(setMe.getCacheDir(), "album.jpg"), "album picture");
        // Returning RESULT_OK with the file Uri answers the gallery; the activity must then hand
        // that same Uri to the crop action.
        shadowOf(setMe).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = started(setMe, "com.android.camera.action.CROP");
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop request fixes a 150 pixel output width and targets a per-user file, for example
        // user 20001 crops into the image directory as 20001.png, so each new crop overwrites the
        // previous avatar file.
        assertEquals(150, crop.getIntExtra("outputX", 0));
        Uri output = crop.getParcelableExtra("output");
        assertEquals(new File(FileUtils.getImageDir(), userId + ".png").getAbsolutePath(), output.getPath());
        writeImage(new File(output.getPath()), "cropped avatar");   // the system crop writes its output file
        // The crop result carries no data Intent, so the activity must read the file it named in
        // the output extra; that is why the content written just above is what reaches the server.
        shadowOf(setMe).receiveResult(crop, Activity.RESULT_OK, null);

        // Waiting for the success toast lets the asynchronous upload and profile update finish
        // before the server tables are read.
        waitForToast("头像设置成功");
        String url = str(server.first("users", "propertyUserId", userId).get("headImageUrl"));
        // The stored URL must point at the test server and end in /committee/<userId>.png, so the
        // stored object's key depends only on the user id.
        assertTrue(url, url.startsWith(server.url()) && url.endsWith("/committee/" + userId + ".png"));
        // Comparing the stored bytes proves the cropped file, not the album picture, was uploaded.
        assertEquals("cropped avatar", new String(server.objects.get(Uri.parse(url).getPath()), "UTF-8"));
        assertEquals(url, UserInformationManager.getInstance().getHeadImageUrl());

        tap(setMe, R.id.rl_back);
        // Leaving through the back row sets RESULT_OK; returnTo delivers that result to main,
        // which must stay open, unlike the logout cases below.
        assertEquals(Activity.RESULT_OK, shadowOf(setMe).getResultCode());
        returnTo(main, setMe);
        assertFalse(main.isFinishing());
        // the left menu and a new session show the stored avatar
        assertEquals(url, UserInformationManager.getInstance().getHeadImageUrl());
    }

    @Test
    public void cameraNeedsThePermissionAndItsPhotoIsUploaded() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        String userId = UserInformationManager.getInstance().getUserId();
        SetMeActivity setMe = open(SetMeActivity.class, new Intent().putExtra("from", "me_fragment"));
        // Registers MediaScanner under the MediaStore authority so the camera path has a content
        // provider to resolve.
        org.robolectric.Robolectric.setupContentProvider(MediaScanner.class, android.provider.MediaStore.AUTHORITY);

        // no camera permission: the app asks for it, and the camera button only explains
        tap(setMe, R.id.rl_edit_head_image);
        // Without the CAMERA grant, tapping the head-image row itself requests the permission.
        assertTrue(shadowOf(setMe).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.CAMERA));
        // Drops the permission request from the started queue so the null check below only fails
        // if a camera launch slipped through.
        shadowOf(setMe).getNextStartedActivity();   // the system's permission dialog
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_photograph).performClick();
        // While the permission is denied, the camera button only shows this refusal toast and
        // starts nothing.
        assertEquals("业委会已被禁止权限；调用摄像头，请在设置中心修改 ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setMe).getNextStartedActivity());

        // granted in the system dialog: the camera opens and writes the photo to the per-user file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant callback is invoked directly with request code 100 and result 0, which is
        // PERMISSION_GRANTED; the shadow grant above makes later permission checks pass.
        setMe.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        tap(setMe, R.id.rl_edit_head_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_photograph).performClick();
        Intent camera = started(setMe, android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera intent names its output file in EXTRA_OUTPUT; the test writes the photo there
        // as the camera app would.
        Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        writeImage(new File(photo.getPath()), "camera photo");
        shadowOf(setMe).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = started(setMe, "com.android.camera.action.CROP");
        // A one-second pause gives any early upload time to reach the server, so the null check
        // below can prove none was started.
        Thread.sleep(1000);   // time for an upload to land, were one started
        answered();
        // The camera result alone uploads nothing; the upload must wait until the crop returns.
        assertNull(server.objects.get("/committee/" + userId + ".png"));   // uploaded once, after the crop
        // The crop writes back into the same photo file, so overwriting it with new content shows
        // which bytes the upload took.
        writeImage(new File(photo.getPath()), "cropped photo");
        shadowOf(setMe).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("头像设置成功");
        assertEquals("cropped photo", new String(server.objects.get("/committee/" + userId + ".png"), "UTF-8"));

        // a refusal of the server is shown
        server.first("users", "propertyUserId", userId).put("token", "stale");
        // Resetting the toast record keeps waitForToast from matching the earlier success toast.
        ShadowToast.reset();
        shadowOf(setMe).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("登录已失效，请重新登录");
    }

    @Test
    public void profileShowsEachRole() {
        // Each pair maps a seeded role key to the identity label the profile must show; TEMP_ADMIN
        // shows a combined label.
        String[][] cases = {{"COMMITTEE_DIRECTOR", "主任"}, {"TEMP_ADMIN", "管理员 / 副主任"}, {"COMMITTEE_OWNER", "业主"},
                {"COMMITTEE_PROPERTY", "物业经理"}};
        for (String[] c : cases) {
            // Clearing the singleton between iterations stops the previous role's cached fields
            // from leaking into the next profile.
            UserInformationManager.getInstance().clearUserInfo();
            Map<String, Object> user = loginAs(c[0]);
            SetMeActivity setMe = open(SetMeActivity.class);
            assertEquals("个人信息", text(setMe, R.id.tv_title));
            // Passing the role key as the assertion message names the failing case.
            assertEquals(c[0], c[1], text(setMe, R.id.tv_identificate_msg));
            assertEquals(str(user.get("propertyUserName")), text(setMe, R.id.tv_nickname));
            assertEquals(str(user.get("villageName")), text(setMe, R.id.tv_village));
            assertEquals(str(user.get("roomNo")), text(setMe, R.id.tv_house_name));
        }
    }

    @Test
    public void changePasswordWithSmsCodeThenLoggedOut() {
        MainActivity main = home("COMMITTEE_DIRECTOR");
        tap(main, R.id.rl_tab_me);
        fragmentView(main, MeFragment.class).findViewById(R.id.rl_setting).performClick();
        // Idling the main looper runs the work the fragment's click posted, so next() finds the
        // started SettingActivity.
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings, R.id.ll_account_security);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        assertEquals("13800000001", text(change, R.id.tv_phone_num));

        // Requesting a code disables the button while the countdown runs; the server keeps the
        // issued code in smsCodes keyed by phone.
        tap(change, R.id.tv_get_code);
        waitForToast("获取验证码成功");
        assertFalse(change.findViewById(R.id.tv_get_code).isEnabled());
        type(change, R.id.et_code, server.smsCodes.get("13800000001"));
        // A six-digit code enables the confirm button.
        assertTrue(change.findViewById(R.id.tv_confirm_code).isEnabled());
        tap(change, R.id.tv_confirm_code);
        waitForToast("验证成功");
        // A verified code swaps step 1 for step 2 inside the same activity.
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_step2).getVisibility());
        assertEquals(View.GONE, change.findViewById(R.id.ll_step1).getVisibility());

        type(change, R.id.et_password, "abc789");
        type(change, R.id.et_password2, "abc789");
        tap(change, R.id.tv_change);
        // Confirming the success dialog finishes the password screen; settings then toasts and
        // clears the session, and main routes to the login-way screen and finishes.
        answerDialog("密码修改成功", "确定");
        returnTo(settings, change);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInformationManager.getInstance().isLogin());
        returnTo(main, settings);
        Intent out = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectLoginWayActivity.class.getName(), out.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The old password now fails and the new one logs in, proving the server stored the
        // change.
        assertEquals("密码错误", passwordLogin("13800000001", "123456"));
        assertEquals("登录成功", passwordLogin("13800000001", "abc789"));
    }

    @Test
    public void inputChecksAndRefusals() {
        loginAs("COMMITTEE_SUPERVISOR");
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        // With no code typed the confirm button is disabled, yet the tap still reaches the click
        // handler, which checks the field itself.
        assertFalse(change.findViewById(R.id.tv_confirm_code).isEnabled());
        tap(change, R.id.tv_confirm_code);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_code, "12345");
        assertFalse(change.findViewById(R.id.tv_confirm_code).isEnabled());
        // Five digits leave the button disabled; forcing it on reaches the six-digit length
        // message.
        change.findViewById(R.id.tv_confirm_code).setEnabled(true);
        tap(change, R.id.tv_confirm_code);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());

        // a wrong code is refused by the server, the screen stays on step 1
        tap(change, R.id.tv_get_code);
        waitForToast("获取验证码成功");
        String code = server.smsCodes.get("13800000003");
        // Picks a six-digit code that surely differs from the issued one: 000000, or 111111 if the
        // server happened to issue 000000.
        type(change, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(change, R.id.tv_confirm_code);
        waitForToast("验证失败，请检查");
        assertEquals(View.GONE, change.findViewById(R.id.ll_step2).getVisibility());

        // step 2 checks: empty, too short, not the same twice
        change.findViewById(R.id.tv_change).setEnabled(true);
        tap(change, R.id.tv_change);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Five characters keep the change button disabled, so a new password needs at least six.
        type(change, R.id.et_password, "abc78");
        assertFalse(change.findViewById(R.id.tv_change).isEnabled());
        type(change, R.id.et_password, "abc789");
        type(change, R.id.et_password2, "abc788");
        tap(change, R.id.tv_change);
        assertEquals("两次输入的密码不一致，请检查", ShadowToast.getTextOfLatestToast());
        // without a checked code the server refuses the new password
        type(change, R.id.et_password2, "abc789");
        tap(change, R.id.tv_change);
        waitForToast("请先完成短信验证");
        assertEquals("123456", str(seededUser("COMMITTEE_SUPERVISOR").get("password")));
    }

    @Test
    public void settingsClearCacheAboutUsAccountSecurity() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        // The file holds 300 × 1024 characters, which the size label must report as 300KB.
        File cached = writeImage(new File(FileUtils.getAppCacheDir(), "page.cache"), new String(new char[300 * 1024]));
        SettingActivity settings = open(SettingActivity.class);
        assertEquals("设置", text(settings, R.id.tv_title));
        assertEquals("300KB", text(settings, R.id.tv_catch_size));
        // Opening settings also runs the version check, which answers with the up-to-date toast.
        waitForToast("已是最新版本");

        tap(settings, R.id.set_rl_clean_cache);
        // Clearing shows a progress dialog; idling the looper for 1000 ms lets the delayed
        // completion run, which dismisses it, toasts, resets the label and deletes the file.
        assertNotNull(dialogWith("正在清除缓存"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", text(settings, R.id.tv_catch_size));
        assertFalse(cached.exists());
        assertNull(dialogWith("正在清除缓存"));
        // A second clear with nothing cached only toasts.
        tap(settings, R.id.set_rl_clean_cache);
        assertEquals("当前无缓存", ShadowToast.getTextOfLatestToast());

        tap(settings, R.id.set_rl_about_us);
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("版本号：V1.0.0", text(about, R.id.tv_version));
        // The settings rows are tapped again while About is open; each tap must start its own
        // screen.
        tap(settings, R.id.ll_account_security);
        next(settings, ChangePasswordActivity.class);
        tap(settings, R.id.set_rl_suggestion);
        next(settings, FeedBackUserListActivity.class);
    }

    @Test
    public void feedbackIsStoredAndThanked() {
        loginAs("COMMITTEE_OWNER");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.set_rl_suggestion);
        FeedBackUserListActivity feedback = next(settings, FeedBackUserListActivity.class);
        assertEquals("意见反馈", text(feedback, R.id.tv_title));
        // An empty suggestion is rejected locally and nothing reaches appComments.
        tap(feedback, R.id.tv_commit);
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("appComments").isEmpty());

        type(feedback, R.id.et_suggestion, "消息列表加载太慢");
        type(feedback, R.id.et_phone_num, "13900001111");
        tap(feedback, R.id.tv_commit);
        answerDialog("感谢您的反馈！", "确定");
        assertTrue(feedback.isFinishing());
        Map<String, Object> row = server.table("appComments").get(0);
        // The phone is appended in parentheses to the typed text; appId and commentType are fixed
        // values the app sets, not user input.
        assertEquals("消息列表加载太慢(13900001111)", row.get("commentContent"));
        assertEquals("业委会APP", row.get("appId"));
        assertEquals("性能问题", row.get("commentType"));
        // str() turns the stored id into text so it can be compared with the manager's user id.
        assertEquals(UserInformationManager.getInstance().getUserId(), str(row.get("userId")));
    }

    @Test
    public void refusedFeedbackShowsFailure() {
        loginAs("COMMITTEE_OWNER");
        FeedBackUserListActivity feedback = open(FeedBackUserListActivity.class);
        // A stale token makes the server refuse the submit; the failure dialog keeps the form open
        // and no row is stored.
        UserInformationManager.getInstance().setToken("stale");
        type(feedback, R.id.et_suggestion, "建议");
        tap(feedback, R.id.tv_commit);
        answerDialog("信息提交失败", "确定");
        assertFalse(feedback.isFinishing());
        assertTrue(server.table("appComments").isEmpty());
    }

    @Test
    public void logoutFromSettingsAndFromProfile() {
        MainActivity main = home("COMMITTEE_DIRECTOR");
        // Chat login happens asynchronously after reaching home; the push alias is set by the same
        // login.
        waitFor("chat login", () -> EMClient.getInstance().isLoggedInBefore());
        assertEquals("20001", JPushInterface.getStoredAlias(main));
        tap(main, R.id.rl_tab_me);
        fragmentView(main, MeFragment.class).findViewById(R.id.rl_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity settings = next(main, SettingActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        tap(settings, R.id.tv_log_out);
        // Settings reports the logout through an isLogOut extra in its result; main reacts by
        // opening the login-way screen with needFastLogin "true" and finishing.
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("isLogOut", false));
        loggedOut();
        returnTo(main, settings);
        Intent out = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectLoginWayActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("true", out.getStringExtra("needFastLogin"));
        assertTrue(main.isFinishing());

        // from the profile screen the home tab does the same
        main = home("COMMITTEE_PROPERTY");
        tap(main, R.id.iv_user_head);
        SetMeActivity setMe = next(main, SetMeActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // The profile screen's own logout button must take the same result path back to main.
        tap(setMe, R.id.tv_log_out);
        loggedOut();
        returnTo(main, setMe);
        out = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectLoginWayActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("true", out.getStringExtra("needFastLogin"));
        assertTrue(main.isFinishing());
    }

    /**
     * Checks the four effects of a logout: the local session is cleared, the chat client is logged
     * out (waited for, since it is asynchronous), the push alias is removed, and the launcher
     * badge is back to zero.
     */
    private static void loggedOut() {
        assertFalse(UserInformationManager.getInstance().isLogin());
        waitFor("chat logout", () -> !EMClient.getInstance().isLoggedInBefore());
        assertNull(JPushInterface.getStoredAlias(RuntimeEnvironment.getApplication()));
        assertEquals(0, PushJobsTest.lastBadge());
    }

    @Test
    public void agreementAndPrivacyPagesOpenInTheWebView() {
        // needFastLogin "false" opens the plain chooser, which works without a login.
        SelectLoginWayActivity way = open(SelectLoginWayActivity.class, new Intent().putExtra("needFastLogin", "false"));
        tap(way, R.id.tv_user_agreement);
        CommonWebViewActivity page = next(way, CommonWebViewActivity.class);
        assertEquals("用户协议", text(page, R.id.tv_title));
        // The web view's last loaded URL must equal the API's agreement URL, and the page title
        // comes from the tapped link.
        assertEquals(API.getArticle20190130103059Url(), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(way, R.id.tv_user_privacy);
        page = next(way, CommonWebViewActivity.class);
        assertEquals("隐私协议", text(page, R.id.tv_title));
        assertEquals(API.getArticle9120212454Url(), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(page, R.id.rl_back);
        assertTrue(page.isFinishing());

        // The password login screen carries the same two links and must open the same pages.
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_user_privacy);
        page = next(login, CommonWebViewActivity.class);
        assertEquals("隐私协议", text(page, R.id.tv_title));
        tap(login, R.id.tv_user_agreement);
        page = next(login, CommonWebViewActivity.class);
        assertEquals(API.getArticle20190130103059Url(), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        loginAs("COMMITTEE_ORDINARY");
        // Copying the first appVersion row and raising versionCode to 2 creates a release newer
        // than the installed version code 1.
        Map<String, Object> newer = new java.util.LinkedHashMap<>(server.table("appVersion").get(0));
        newer.put("versionCode", 2);
        newer.put("versionName", "1.1.0");
        newer.put("updateContent", "修复了若干问题");
        newer.put("downloadUrl", "https://www.committee-portal.example/download/committee-1.1.0.apk");
        server.table("appVersion").add(newer);
        SettingActivity settings = open(SettingActivity.class);
        // The check runs when settings opens and answers asynchronously, so the test waits for the
        // dialog.
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title joins a fixed prefix with "V" and the versionName; the message is the row's
        // updateContent.
        assertEquals("发现新版本 V1.1.0", shadowOf(dialog).getTitle().toString());
        assertEquals("修复了若干问题", shadowOf(dialog).getMessage().toString());
        assertTrue(server.calls.contains("dataManager.checkAppVerson"));
        // The positive button opens downloadUrl through an ACTION_VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.committee-portal.example/download/committee-1.1.0.apk", download.getDataString());

        // a forced update stays on screen after its download opens
        newer.put("forceUpdate", true);
        open(SettingActivity.class);
        // Waits for a dialog other than the first one so the assertions apply to the forced one.
        waitFor("the forced update", () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A forced update dialog stays showing after its download opens, so it cannot be left
        // behind.
        assertTrue(forced.isShowing());
    }

    @Test
    public void upToDateIsSaidAndRemembered() {
        loginAs("COMMITTEE_ORDINARY");
        open(SettingActivity.class);
        // With no newer row, the first open only toasts and shows no dialog.
        waitForToast("已是最新版本");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Counting calls before the second open; an equal count afterwards proves the second toast
        // came from the remembered result without a new server call.
        int checks = count(server.calls, "dataManager.checkAppVerson");
        ShadowToast.reset();
        open(SettingActivity.class);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(checks, count(server.calls, "dataManager.checkAppVerson"));
    }

    /**
     * Returns how many recorded calls equal key exactly, 0 when none; it holds the list's monitor
     * while iterating so concurrent appends made under that monitor cannot interleave with the
     * loop.
     */
    private static int count(List<String> calls, String key) {
        synchronized (calls) {
            int n = 0;
            for (String call : calls) {
                n += call.equals(key) ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void loginEventsReachAnalyticsWithTheirFields() {
        // A failed then a successful password login record two LoginEvents in that order, so index
        // 0 is the failure.
        assertEquals("密码错误", passwordLogin("13800000002", "000000"));
        assertEquals("登录成功", passwordLogin("13800000002", "123456"));
        List<Event> events = JAnalyticsInterface.getRecordedEvents();
        LoginEvent failed = (LoginEvent) events.get(0);
        LoginEvent ok = (LoginEvent) events.get(1);
        assertEquals("PWLogin", ok.getLoginMethod());
        assertTrue(ok.isLoginSuccess());
        assertFalse(failed.isLoginSuccess());
        assertEquals("密码错误", failed.getExtMap().get("msg"));
        Map<String, String> fields = ok.getExtMap();
        assertEquals("用户名密码登录", fields.get("methodDesc"));
        assertEquals("13800000002", fields.get("phone"));
        // The recorded password is masked and never holds the typed text.
        assertEquals("******", fields.get("password"));
        assertEquals("登录成功", fields.get("msg"));
        assertEquals("1", fields.get("appVcode"));
        assertEquals("1.0.0", fields.get("appVname"));
        assertTrue(fields.get("machineVer").startsWith("android_os_"));

        // the SMS-code login is recorded as a registration event
        UserInformationManager.getInstance().clearUserInfo();
        JAnalyticsInterface.clearRecords();
        LoginActivity login = open(LoginActivity.class);
        View form = null;
        // Finds the view of the CaptchaLogin fragment among the login activity's fragments; form
        // stays null if that fragment is absent.
        for (android.support.v4.app.Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.elrebex.property.committee.ui.fragment.loginfragment.CaptchaLogin) {
                form = f.getView();
            }
        }
        ((TextView) form.findViewById(R.id.et_username)).setText("13800000003");
        form.findViewById(R.id.btn_getmark).performClick();
        waitForToast("获取验证码成功");
        ((TextView) form.findViewById(R.id.et_password)).setText(server.smsCodes.get("13800000003"));
        form.findViewById(R.id.btn_login).performClick();
        // The event is recorded only after the server answers, so the test waits for it to appear.
        waitFor("the code login event", () -> !JAnalyticsInterface.getRecordedEvents().isEmpty());
        // The SMS-code login is recorded with the CodeLogin method and carries the user's phone,
        // id and name in its extra map.
        RegisterEvent code = (RegisterEvent) JAnalyticsInterface.getRecordedEvents().get(0);
        assertEquals("CodeLogin", code.getRegisterMethod());
        assertTrue(code.isRegisterSuccess());
        assertEquals("验证码登录", code.getExtMap().get("methodDesc"));
        assertEquals("13800000003", code.getExtMap().get("userPhone"));
        assertEquals("20003", code.getExtMap().get("userId"));
        assertEquals("王芳", code.getExtMap().get("userName"));
        assertEquals("验证码登录成功", code.getExtMap().get("msg"));
    }
}
