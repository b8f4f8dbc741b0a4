/*
 * Walks registration through its screens: the login screen, the committee and member forms, the
 * village search, the department and position pickers, and the screens that finish a registration
 * after a fast login. Each step opens the next screen from the current one with next, does its
 * work, and hands the pick back with returnResult. The helpers must therefore be called in the
 * order the app opens screens. Verification codes are read from the server's smsCodes once they
 * arrive. Each successful path checks both the home screen's name, village and role and the user
 * row the server stored. The helpers at the end share the village, department and position picks,
 * seed villages and simulate a pull-to-refresh.
 */
package com.elrebex.property.committee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.activity.AddVillageActivity;
import com.elrebex.property.committee.ui.activity.FastRegistCommitteeActivity;
import com.elrebex.property.committee.ui.activity.FastRegistCommitteeMemberActivity;
import com.elrebex.property.committee.ui.activity.LoginActivity;
import com.elrebex.property.committee.ui.activity.RegistCommitteeActivity;
import com.elrebex.property.committee.ui.activity.RegistCommitteeMemberActivity;
import com.elrebex.property.committee.ui.activity.RegistCommitteeMemberSearchCommunitiesActivity;
import com.elrebex.property.committee.ui.activity.RegistCommitteeSearchCommunitiesActivity;
import com.elrebex.property.committee.ui.activity.SelectDeptActivity;
import com.elrebex.property.committee.ui.activity.SelectLoginWayActivity;
import com.elrebex.property.committee.ui.activity.SelectPositionActivity;
import com.elrebex.property.committee.ui.activity.SelectRegistPartActivity;
import com.elrebex.property.committee.ui.fragment.loginfragment.CaptchaLogin;
import com.elrebex.property.committee.ui.fragment.loginfragment.PasswordLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a committee or a member, completing either after a fast login, and picking or adding a village. */
public class RegistrationJobsTest extends ScreenSteps {

    /**
     * Eighteen characters long. The forms keep the register button disabled for the 17-character
     * ID_CARD.substring(1), which the tests use to check that rule.
     */
    private static final String ID_CARD = "110108199001011234";

    /**
     * A committee registration for a village without one logs straight in. The home row shows the
     * contact, the village and the role, the stored user is a committee director, and a committee
     * row now exists for village 30003.
     */
    @Test
    public void registerACommitteeLogsInAtHome() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.ll_regist_committee);
        RegistCommitteeActivity form = next(login, RegistCommitteeActivity.class);
        pickArea(form, "海淀区");
        assertEquals("北京市,北京市,海淀区", text(form, R.id.tv_area_name));
        pickVillage(form, RegistCommitteeSearchCommunitiesActivity.class, "翠湖苑");
        type(form, R.id.et_contacts, "王五");
        type(form, R.id.et_id_card_num, ID_CARD);
        type(form, R.id.et_phone_num, "13912345678");
        press(form, R.id.tv_send_code);
        // The code is known only once the server has recorded an SMS for the number.
        waitFor("the code", () -> server.smsCodes.containsKey("13912345678"));
        type(form, R.id.et_code, server.smsCodes.get("13912345678"));
        type(form, R.id.et_password, "abc12345");
        // With only the first password typed, register stays disabled; typing the second enables
        // it.
        assertFalse(enabled(form, R.id.btn_regist));
        type(form, R.id.et_password_again, "abc12345");
        press(form, R.id.btn_regist);
        waitForToast("登录成功");
        // Returns the form's result to the login screen, which then shows home.
        returnResult(form, login);
        assertArrayEquals(new String[]{"王五", "翠湖苑", "主任"}, home(login));
        Map<String, Object> user = server.first("users", "tel", "13912345678");
        assertEquals("COMMITTEE_DIRECTOR", user.get("userTypeCode"));
        assertNotNull(server.first("committees", "villageId", "30003"));
    }

    /**
     * Client-side checks come first, then a server refusal for a village that already has a
     * committee.
     */
    @Test
    public void committeeFormChecksAndARefusal() {
        RegistCommitteeActivity form = open(RegistCommitteeActivity.class);
        // The form refuses an empty phone with a toast, and also the four-digit one below; the
        // server sees no call for either.
        press(form, R.id.tv_send_code);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone_num, "1234");
        press(form, R.id.tv_send_code);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls.isEmpty());

        // a village that has a committee already
        pickArea(form, "朝阳区");
        pickVillage(form, RegistCommitteeSearchCommunitiesActivity.class, "阳光花园");
        type(form, R.id.et_contacts, "王五");
        type(form, R.id.et_id_card_num, ID_CARD.substring(1));
        type(form, R.id.et_phone_num, "13912345678");
        press(form, R.id.tv_send_code);
        waitFor("the code", () -> server.smsCodes.containsKey("13912345678"));
        type(form, R.id.et_code, server.smsCodes.get("13912345678"));
        type(form, R.id.et_password, "abc12345");
        type(form, R.id.et_password_again, "abc12345");
        // Every other field is filled, so the short id number alone keeps the button disabled.
        assertFalse(enabled(form, R.id.btn_regist));
        type(form, R.id.et_id_card_num, ID_CARD);
        press(form, R.id.btn_regist);
        // This village already has a committee, so the server refuses. The form stays open and no
        // user is stored.
        waitForToast("注册失败：该小区已注册业委会，请以成员身份注册");
        assertFalse(form.isFinishing());
        assertNull(server.first("users", "tel", "13912345678"));
    }

    /**
     * The department is picked through the nested level, and the stored user gets deptId 40006 and
     * committeeRegist 0.
     */
    @Test
    public void registerAMemberLogsInAtHome() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.ll_regist_committee_member);
        RegistCommitteeMemberActivity form = next(login, RegistCommitteeMemberActivity.class);
        pickArea(form, "朝阳区");
        pickVillage(form, RegistCommitteeMemberSearchCommunitiesActivity.class, "阳光花园");
        pickDeptAndPosition(form, "楼栋联络组", "联络员");
        type(form, R.id.et_contacts, "周七");
        type(form, R.id.et_id_card_num, ID_CARD);
        type(form, R.id.et_phone_num, "13912345678");
        press(form, R.id.tv_send_code);
        waitFor("the code", () -> server.smsCodes.containsKey("13912345678"));
        type(form, R.id.et_code, server.smsCodes.get("13912345678"));
        type(form, R.id.et_password, "abc12345");
        type(form, R.id.et_password_again, "abc12345");
        press(form, R.id.btn_regist);
        waitForToast("登录成功");
        returnResult(form, login);
        assertArrayEquals(new String[]{"周七", "阳光花园", "联络员"}, home(login));
        Map<String, Object> user = server.first("users", "tel", "13912345678");
        assertEquals("40006", user.get("deptId"));
        assertEquals(0, BackendServer.num(user.get("committeeRegist")));
    }

    @Test
    public void memberFormOrderChecksEmptyPicksAndAWrongCode() {
        RegistCommitteeMemberActivity form = open(RegistCommitteeMemberActivity.class);
        // The department picker needs a village first, and the position picker needs a department.
        // Both refusals come as toasts, and no screen is started.
        tap(form, R.id.rl_select_dept);
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.rl_select_position);
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).peekNextStartedActivity());

        pickArea(form, "朝阳区");
        pickVillage(form, RegistCommitteeMemberSearchCommunitiesActivity.class, "阳光花园");
        tap(form, R.id.rl_select_dept);
        SelectDeptActivity dept = next(form, SelectDeptActivity.class);
        waitFor("departments", () -> rows(list(dept), R.id.tv_name).contains("监事会"));
        tap(dept, R.id.tv_confirm);
        // Confirming with no department ticked is refused with a toast.
        assertEquals("您未选择部门，请选择", ShadowToast.getTextOfLatestToast());
        tapRow(list(dept), R.id.tv_name, "监事会", R.id.rl_check);
        tap(dept, R.id.tv_confirm);
        returnResult(dept, form);
        tap(form, R.id.rl_select_position);
        SelectPositionActivity position = next(form, SelectPositionActivity.class);
        waitFor("positions", () -> rows(list(position), R.id.tv_name).contains("监事"));
        tap(position, R.id.tv_confirm);
        assertEquals("您未选择岗位，请选择", ShadowToast.getTextOfLatestToast());
        // The position picker stays open after the refused confirm.
        assertFalse(position.isFinishing());

        // Positions are ticked through rl_select_area, while departments use rl_check.
        tapRow(list(position), R.id.tv_name, "监事", R.id.rl_select_area);
        tap(position, R.id.tv_confirm);
        returnResult(position, form);
        type(form, R.id.et_contacts, "周七");
        type(form, R.id.et_id_card_num, ID_CARD);
        type(form, R.id.et_phone_num, "13912345678");
        // This code was never sent, so the server refuses the registration and stores no user.
        type(form, R.id.et_code, "000000");
        type(form, R.id.et_password, "abc12345");
        type(form, R.id.et_password_again, "abc12345");
        press(form, R.id.btn_regist);
        waitForToast("注册失败：验证码错误");
        assertNull(server.first("users", "tel", "13912345678"));

        // a village picked anew drops the department and position picked for the old one
        pickVillage(form, RegistCommitteeMemberSearchCommunitiesActivity.class, "阳光花园");
        assertEquals("", text(form, R.id.tv_position_name));
        tap(form, R.id.rl_select_position);
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeLoginOfANewNumberLeadsIntoRegistration() {
        LoginActivity login = open(LoginActivity.class);
        View codeForm = fragmentView(login, CaptchaLogin.class);
        type(login, R.id.et_username, "13912345678");
        press(codeForm, R.id.btn_getmark);
        waitFor("the code", () -> server.smsCodes.containsKey("13912345678"));
        type(login, R.id.et_password, server.smsCodes.get("13912345678"));
        press(codeForm, R.id.btn_login);
        // Logging in with a number that has no account leads to the screen that chooses what to
        // register.
        waitForStart(login, SelectRegistPartActivity.class);
        Map<String, Object> account = server.first("users", "tel", "13912345678");
        SelectRegistPartActivity part = next(login, SelectRegistPartActivity.class);
        // The chooser forwards to the committee form with the new account's propertyUserId and
        // token, both read from the stored user row.
        Intent forwarded = assertStarted(part, FastRegistCommitteeActivity.class, "userId", BackendServer.str(account.get("propertyUserId")));
        assertEquals(account.get("token"), forwarded.getStringExtra("token"));

        // leaving the form ("退出") goes back to the login ways, without one-tap login
        FastRegistCommitteeActivity form = open(FastRegistCommitteeActivity.class, forwarded);
        // The right button leaves the form. Its result makes the chooser start the login ways with
        // needFastLogin "false" and finish, leaving nobody logged in.
        tap(form, R.id.tv_right_btn);
        returnResult(form, part);
        assertStarted(part, SelectLoginWayActivity.class, "needFastLogin", "false");
        assertTrue(part.isFinishing());
        assertFalse(UserInformationManager.getInstance().isLogin());
    }

    @Test
    public void completeCommitteeInfoAfterOneTapLogin() {
        // One-tap login takes its number from this property; the user stored later under this
        // number shows that it was used.
        System.setProperty("committee.device.phone", "13912345678");
        SelectLoginWayActivity way = open(SelectLoginWayActivity.class, new Intent().putExtra("needFastLogin", "true"));
        waitForStart(way, SelectRegistPartActivity.class);
        SelectRegistPartActivity part = next(way, SelectRegistPartActivity.class);
        FastRegistCommitteeActivity form = next(part, FastRegistCommitteeActivity.class);
        // The village pick is refused until an area is chosen.
        tap(form, R.id.rl_select_village);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        pickArea(form, "海淀区");
        pickVillage(form, RegistCommitteeSearchCommunitiesActivity.class, "翠湖苑");
        // A one-character contact name keeps register disabled, and two characters enable it.
        type(form, R.id.et_contacts, "王");
        assertFalse(enabled(form, R.id.btn_regist));
        type(form, R.id.et_contacts, "王五");
        press(form, R.id.btn_regist);
        waitForToast("注册成功");
        returnResult(form, part);
        // The chooser finishes with RESULT_OK once the form reports success.
        assertTrue(part.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(part).getResultCode());
        assertArrayEquals(new String[]{"王五", "翠湖苑", "主任"}, home(form));
        assertEquals("COMMITTEE_DIRECTOR", server.first("users", "tel", "13912345678").get("userTypeCode"));
    }

    @Test
    public void completeMemberInfoAfterPasswordLoginOfAnUnregisteredUser() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.rl_select_password);
        View passwordForm = fragmentView(login, PasswordLogin.class);
        type(passwordForm, R.id.et_username, "13800000008");
        type(passwordForm, R.id.et_password, "123456");
        press(passwordForm, R.id.btn_login);
        // Password login of an account that is not yet registered opens a dialog offering
        // registration. Its member button opens the fast member form.
        waitFor("the registration dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_regist_member).performClick();
        waitForStart(login, FastRegistCommitteeMemberActivity.class);
        FastRegistCommitteeMemberActivity form = next(login, FastRegistCommitteeMemberActivity.class);
        tap(form, R.id.rl_select_dept);
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.rl_select_position);
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
        pickArea(form, "朝阳区");
        pickVillage(form, RegistCommitteeMemberSearchCommunitiesActivity.class, "阳光花园");
        pickDeptAndPosition(form, "业委会委员", "委员");
        type(form, R.id.et_contacts, "郑八");
        type(form, R.id.et_id_card_num, ID_CARD.substring(1));
        assertFalse(enabled(form, R.id.btn_regist));
        type(form, R.id.et_id_card_num, ID_CARD);
        press(form, R.id.btn_regist);
        waitForToast("注册成功");
        assertTrue(form.isFinishing());
        assertArrayEquals(new String[]{"郑八", "阳光花园", "委员"}, home(form));
        // The user keeps id 20008, is now marked registered, and holds the chosen position.
        Map<String, Object> user = server.first("users", "propertyUserId", "20008");
        assertEquals(1, BackendServer.num(user.get("isRegist")));
        assertEquals("50003", user.get("positionId"));
    }

    @Test
    public void pickAVillageBySearchRefreshAndLoadMore() {
        // Seeds 25 more villages under area code 110108, next to the one already there, giving 26
        // in all and more than one page. The names use successive characters after '甲', so each is
        // distinct.
        for (int i = 1; i <= 25; i++) {
            addVillage("海淀" + (char) ('甲' + i) + "苑", "110108");
        }
        RegistCommitteeActivity form = open(RegistCommitteeActivity.class);
        pickArea(form, "海淀区");
        tap(form, R.id.rl_select_village);
        RegistCommitteeSearchCommunitiesActivity search = next(form, RegistCommitteeSearchCommunitiesActivity.class);
        RecyclerView list = list(search);
        // The first page holds 20 rows, with 翠湖苑 first.
        waitFor("the first page", () -> rows(list, R.id.tv_remark).size() == 20);
        assertEquals("翠湖苑", rows(list, R.id.tv_remark).get(0));

        // Scrolling needs a measured and laid-out list. Scrolling 100000 px then runs it to its
        // end, which loads the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
        // 20 + 6 = 26: the second page holds the rest.
        waitFor("the second page", () -> rows(list, R.id.tv_remark).size() == 26);

        // Refreshing drops the loaded second page and reloads page one.
        pull(search.findViewById(R.id.srl));
        waitFor("the refreshed first page", () -> rows(list, R.id.tv_remark).size() == 20);

        type(search, R.id.et_search_house, "翠湖");
        // The search text narrows the list down to the one matching village.
        waitFor("the search", () -> rows(list, R.id.tv_remark).equals(Arrays.asList("翠湖苑")));
        tapRow(list, R.id.tv_remark, "翠湖苑", 0);
        // The picked village's id is set as the search screen's result before it closes.
        assertEquals("30003", shadowOf(search).getResultIntent().getStringExtra("villageId"));
        returnResult(search, form);
        assertEquals("翠湖苑", text(form, R.id.tv_village_name));
    }

    /**
     * Opens the form directly with a user id and token. A village added through the search screen
     * then becomes the registered village.
     */
    @Test
    public void addAVillageAndPickIt() {
        FastRegistCommitteeActivity form = open(FastRegistCommitteeActivity.class, new Intent().putExtra("userId", "20008").putExtra("token", "t"));
        pickArea(form, "朝阳区");
        tap(form, R.id.rl_select_village);
        RegistCommitteeSearchCommunitiesActivity search = next(form, RegistCommitteeSearchCommunitiesActivity.class);
        tap(search, R.id.tv_right_btn);
        AddVillageActivity add = next(search, AddVillageActivity.class);
        assertEquals("北京市;北京市;朝阳区;", text(add, R.id.tv_village_area));
        type(add, R.id.et_village_name, "新");
        // A one-character name is refused with a toast, before any server call.
        press(add, R.id.btn_add);
        assertEquals("小区名称需在两字以上", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls.contains("villageBaseDataService.appVillageAdd"));

        type(add, R.id.et_village_name, "朝阳新村");
        tap(add, R.id.rl_select_street);
        answered();
        Dialog streets = ShadowDialog.getLatestDialog();
        // Confirming the street dialog with nothing moved leaves the not-chosen text.
        streets.findViewById(R.id.tv_confirm).performClick();   // as the wheel opens
        assertEquals("暂不选择", text(add, R.id.tv_street));
        tap(add, R.id.rl_select_street);
        WheelPicker wheel = streets.findViewById(R.id.peer_street_select);
        // Finds the street by its label and clicks that row, so the wheel selects it; other rows
        // are left alone.
        for (int row = 0; row < wheel.getAdapter().getCount(); row++) {
            if ("呼家楼街道".equals(String.valueOf(wheel.getAdapter().getItem(row)))) {
                wheel.performItemClick(null, row, row);
            }
        }
        streets.findViewById(R.id.tv_confirm).performClick();
        assertEquals("呼家楼街道", text(add, R.id.tv_street));
        type(add, R.id.et_detail_address, "金台路20号");
        press(add, R.id.btn_add);
        waitFor("the new village", () -> add.isFinishing());
        Map<String, Object> village = server.first("villages", "villageName", "朝阳新村");
        // The street is stored by its code, and the detail text is stored as the address.
        assertEquals("110105003", village.get("streetCode"));
        assertEquals("金台路20号", village.get("address"));
        // Results flow back from the add screen to the search screen to the form.
        returnResult(add, search);
        returnResult(search, form);
        assertEquals("朝阳新村", text(form, R.id.tv_village_name));
        type(form, R.id.et_contacts, "王五");
        press(form, R.id.btn_regist);
        waitForToast("注册成功");
        // User 20008 gets the new village's generated id.
        assertEquals(village.get("villageId"), server.first("users", "propertyUserId", "20008").get("villageId"));
    }

    // ---- steps ----

    private static RecyclerView list(Activity activity) {
        // The department and position pickers hold their rows in rv_data, while both village
        // search screens use lv_search_communities.
        int id = activity instanceof SelectDeptActivity || activity instanceof SelectPositionActivity ? R.id.rv_data : R.id.lv_search_communities;
        return activity.findViewById(id);
    }

    /** Opens the form's village search (of this type), waits for the village and taps it. */
    private static void pickVillage(Activity form, Class<? extends Activity> searchType, String village) {
        // Waits for the name among the loaded rows before tapping, since the list fills only after
        // the server answers.
        tap(form, R.id.rl_select_village);
        Activity search = next(form, searchType);
        waitFor("village " + village, () -> rows(list(search), R.id.tv_remark).contains(village));
        tapRow(list(search), R.id.tv_remark, village, 0);
        // Returning the search's result to the form fills tv_village_name.
        returnResult(search, form);
        assertEquals(village, text(form, R.id.tv_village_name));
    }

    /** Picks the department (a child of 宣传组 when it is 楼栋联络组, through the nested level) and its position. */
    private static void pickDeptAndPosition(Activity form, String deptName, String positionName) {
        tap(form, R.id.rl_select_dept);
        SelectDeptActivity dept = next(form, SelectDeptActivity.class);
        // Waits for 宣传组 whichever department is asked for, so the list is known to be loaded
        // before any tap.
        waitFor("departments", () -> rows(list(dept), R.id.tv_name).contains("宣传组"));
        if ("楼栋联络组".equals(deptName)) {
            // Tapping rl_select_next_list opens a second SelectDeptActivity, started from the
            // first, that holds 宣传组's children.
            tapRow(list(dept), R.id.tv_name, "宣传组", R.id.rl_select_next_list);
            SelectDeptActivity child = next(dept, SelectDeptActivity.class);
            waitFor("sub-departments", () -> rows(list(child), R.id.tv_name).contains(deptName));
            tapRow(list(child), R.id.tv_name, deptName, R.id.rl_check);
            tap(child, R.id.tv_confirm);
            // The child's pick goes back to the first picker, which then returns it to the form
            // below.
            returnResult(child, dept);
        } else {
            tapRow(list(dept), R.id.tv_name, deptName, R.id.rl_check);
            tap(dept, R.id.tv_confirm);
        }
        returnResult(dept, form);
        assertEquals(deptName, text(form, R.id.tv_dept_name));
        // Position comes after department, since the form refuses the position picker without one.
        tap(form, R.id.rl_select_position);
        SelectPositionActivity position = next(form, SelectPositionActivity.class);
        waitFor("positions", () -> rows(list(position), R.id.tv_name).contains(positionName));
        tapRow(list(position), R.id.tv_name, positionName, R.id.rl_select_area);
        tap(position, R.id.tv_confirm);
        returnResult(position, form);
        assertEquals(positionName, text(form, R.id.tv_position_name));
    }

    /**
     * Writes the village straight into the server's villages table with a fresh id, fixed province
     * and city codes, and the given area code.
     */
    private static void addVillage(String name, String areaCode) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("villageId", server.newId());
        row.put("villageName", name);
        row.put("provinceCode", "110000");
        row.put("cityCode", "110100");
        row.put("areaCode", areaCode);
        server.table("villages").add(row);
    }

    /** Pulls the list down past the refresh distance and lets go. */
    private static void pull(View layout) {
        // All four events share one down time and event time t. x stays at 50 while y goes 5, 200
        // and 600, and the finger lifts at 600, a drag of 595 px.
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 600},
                {MotionEvent.ACTION_UP, 600}}) {
            MotionEvent event = MotionEvent.obtain(t, t, step[0], 50, step[1], 0);
            layout.dispatchTouchEvent(event);
            // Returns each event to the pool once it has been dispatched.
            event.recycle();
        }
        // Runs the refresh work the gesture posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
