/*
 * Robolectric tests check MainActivity's home fragment, its "Me" tab and its sliding left menu for
 * each seeded role, against the backend seed data. Every test starts through home(), which logs in
 * as the role, clears the shared server.calls record, starts MainActivity, waits until both home
 * requests are seen, then measures and lays out the whole window so the RecyclerView grids have
 * child views. entries() and entry() read only those laid-out children: the first lists each
 * tile's title with its visible badge count, and the second finds a tile by its exact title. Each
 * tap that should open a screen is followed by next(main, type), which takes the started screen of
 * the expected type.
 */
package com.elrebex.property.committee;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.activity.BindHouseActivity;
import com.elrebex.property.committee.ui.activity.CommonWebViewActivity;
import com.elrebex.property.committee.ui.activity.DeptManageActivity;
import com.elrebex.property.committee.ui.activity.HomeMessageActivity;
import com.elrebex.property.committee.ui.activity.IndustryCommitteeMembersActivity;
import com.elrebex.property.committee.ui.activity.InitiateNoticeListActivity;
import com.elrebex.property.committee.ui.activity.InitiateVoteListActivity;
import com.elrebex.property.committee.ui.activity.LoginActivity;
import com.elrebex.property.committee.ui.activity.MyOptionActivity;
import com.elrebex.property.committee.ui.activity.NoticeActivity;
import com.elrebex.property.committee.ui.activity.OfficeAuthActivity;
import com.elrebex.property.committee.ui.activity.PropertyUserDealOptionActivity;
import com.elrebex.property.committee.ui.activity.SetMeActivity;
import com.elrebex.property.committee.ui.activity.SettingActivity;
import com.elrebex.property.committee.ui.activity.SuggestionBoxActivity;
import com.elrebex.property.committee.ui.activity.SuggestionDealListActivity;
import com.elrebex.property.committee.ui.activity.ToExamineActivity;
import com.elrebex.property.committee.ui.activity.VoteActivity;
import com.elrebex.property.committee.ui.fragment.home.HomeFragment;
import com.elrebex.property.committee.ui.fragment.home.MeFragment;
import com.elrebex.property.committee.ui.fragment.leftfragment.LeftFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, the "Me" tab and the left menu. */
public class HomeJobsTest extends AppTestBase {

    /** The director's home: greeting, name, village, role, the notice ticker, badges; each menu entry opens its screen. */
    @Test
    public void homeShowsTheUserTickerAndBadgesAndEachEntryOpensItsScreen() {
        MainActivity main = home("COMMITTEE_DIRECTOR").get();
        View home = fragmentView(main, HomeFragment.class);
        // The expected greeting is worked out from the test's own clock in the same hour bands:
        // 6–10 morning, 11–12 noon, 13–17 afternoon, and anything else evening. For example, hour
        // 12 gives 中午好~ and hour 5 gives 晚上好~.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String greeting = hour >= 6 && hour < 11 ? "上午好~" : hour >= 11 && hour < 13 ? "中午好~" : hour >= 13 && hour < 18 ? "下午好~" : "晚上好~";
        assertEquals(greeting, text(home, R.id.tv_welecome));
        assertEquals("张建国", text(home, R.id.tv_user_name));
        assertEquals("阳光花园", text(home, R.id.tv_committee_name));
        assertEquals("主任", text(home, R.id.tv_committee_position));
        // the committee's certification was turned down (validStatus 3), the member is admitted
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(home.findViewById(R.id.tv_auth_status).isShown(),
                home.findViewById(R.id.rl_is_auth).isShown(), home.findViewById(R.id.tv_no_auth).isShown()));

        // the ticker: the published notices the director may read, each opening its page
        ViewFlipper ticker = home.findViewById(R.id.viewflipper);
        // Titles are collected in the flipper's child order, so the assertion below also fixes the
        // order in which the published notices appear.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ticker.getChildCount(); i++) {
            titles.add(text(ticker.getChildAt(i), R.id.tv_ad_title_top));
        }
        assertEquals(Arrays.asList("关于小区停水的通知", "4号楼外墙维修公告", "业委会2024年度工作报告"), titles);
        // Tapping the first ticker child should open the web page of that notice, which is checked
        // through the article id at the end of the loaded URL.
        ticker.getChildAt(0).performClick();
        CommonWebViewActivity page = next(main, CommonWebViewActivity.class);
        assertEquals("公告详情", text(page, R.id.tv_title));
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("articleId=94001"));

        // badges: a notice and a vote await the audit, two running votes the director has not voted in
        assertEquals(Arrays.asList("意见处理", "审核 2", "投票 2"), entries(home, R.id.rv_will_do));

        // Each row holds the menu title to tap, the activity it must start, and the title bar text
        // of that activity. Several labels differ from their screens, such as 机构管理 opening 部门列表
        // and 查看公告 opening 公告.
        Object[][] screens = {{"意见处理", SuggestionDealListActivity.class, "意见处理"}, {"审核", ToExamineActivity.class, "审核"},
                {"投票", VoteActivity.class, "投票"}, {"发起投票", InitiateVoteListActivity.class, "发起投票列表"},
                {"发起公告", InitiateNoticeListActivity.class, "发起公告列表"}, {"查看公告", NoticeActivity.class, "公告"},
                {"意见箱", SuggestionBoxActivity.class, "意见箱"}, {"业主信息", IndustryCommitteeMembersActivity.class, "业主信息"},
                {"机构管理", DeptManageActivity.class, "部门列表"}, {"机构认证", OfficeAuthActivity.class, "机构认证"}};
        for (Object[] screen : screens) {
            // entry() matches only tv_home_title, so "审核" still finds the tile that is displayed
            // as "审核 2".
            entry(home, (String) screen[0]).performClick();
            // asSubclass narrows the stored Class<?> so it can be passed to next(). Each pass
            // takes the screen started by this pass's tap.
            Activity opened = next(main, ((Class<?>) screen[1]).asSubclass(Activity.class));
            assertEquals(screen[0] + " opens", screen[2], text(opened, R.id.tv_title));
        }
        home.findViewById(R.id.iv_user_head).performClick();
        next(main, SetMeActivity.class);
    }

    /** Each role sees its own menus (entry and badge), its role line, and the property staff's 意见处理 leads to its own list. */
    @Test
    public void eachRoleSeesItsOwnMenusAndBadges() {
        // Roles whose settings block is hidden are expected to have this empty list as their
        // settings entries.
        List<String> none = new ArrayList<>();
        List<String> admin = Arrays.asList("机构管理", "机构认证");
        List<String> start = Arrays.asList("发起投票", "发起公告", "查看公告", "意见箱", "业主信息");
        List<String> apply = Arrays.asList("申请投票", "申请公告", "查看公告", "意见箱", "业主信息");
        // badges from the seed: opinions in the user's queue or to confirm (property: handed to him), notices and votes
        // awaiting the audit, running votes of his audience he has not voted in
        Object[][] roles = {
                {"COMMITTEE_DIRECTOR", "主任", Arrays.asList("意见处理", "审核 2", "投票 2"), start, admin},
                {"COMMITTEE_SUPERVISOR", "监事", Arrays.asList("意见处理 2", "投票 1"), apply, none},
                {"COMMITTEE_ORDINARY", "委员", Arrays.asList("意见处理 3", "投票 1"), apply, none},
                {"COMMITTEE_PROPERTY", "物业经理", Arrays.asList("意见处理 1"), Arrays.asList("业主信息"), none},
                {"COMMITTEE_OWNER", "业主", Arrays.asList("投票"), Arrays.asList("查看公告", "意见箱", "业主信息"), none},
                {"TEMP_ADMIN", "管理员 / 副主任", Arrays.asList("意见处理 4", "审核 2", "投票 2"), start, admin},
        };
        for (Object[] role : roles) {
            MainActivity main = home((String) role[0]).get();
            View home = fragmentView(main, HomeFragment.class);
            // seen is built in the same shape as a roles row, so a single assertEquals compares
            // the whole role and a failure prints everything that differs. rv_setting is read only
            // when rl_setting is visible.
            List<Object> seen = Arrays.asList(role[0], text(home, R.id.tv_committee_position), entries(home, R.id.rv_will_do),
                    entries(home, R.id.rv_workbench), home.findViewById(R.id.rl_setting).getVisibility() == View.VISIBLE
                            ? entries(home, R.id.rv_setting) : none);
            assertEquals(Arrays.asList(role), seen);
            // For property staff, 意见处理 starts PropertyUserDealOptionActivity rather than the
            // SuggestionDealListActivity that the director's entry opens.
            if ("COMMITTEE_PROPERTY".equals(role[0])) {
                entry(home, "意见处理").performClick();
                next(main, PropertyUserDealOptionActivity.class);
            }
        }
    }

    /** The "Me" tab shows the bound house and opens its entries; without a house it prompts to bind (property staff: no 我的意见). */
    @Test
    public void meTabShowsTheBoundHouseOrTheBindPromptAndOpensItsEntries() {
        MainActivity main = home("COMMITTEE_DIRECTOR").get();
        tap(main, R.id.rl_tab_me);
        View me = fragmentView(main, MeFragment.class);
        assertTrue(me.isShown());
        // A bound house hides the bind prompt, and the four lines below come from that house's
        // record.
        assertEquals(View.GONE, me.findViewById(R.id.ll_user_unbind_house).getVisibility());
        assertEquals(Arrays.asList("阳光花园", "张建国", "13800000001", "1号楼1单元101"), Arrays.asList(text(me, R.id.tv_village_name),
                text(me, R.id.tv_user_name), text(me, R.id.tv_phone_num), text(me, R.id.tv_house_name)));
        me.findViewById(R.id.rl_edit_house_bind_msg).performClick();
        next(main, BindHouseActivity.class);
        me.findViewById(R.id.rl_my_suggestion).performClick();
        next(main, MyOptionActivity.class);
        me.findViewById(R.id.rl_setting).performClick();
        next(main, SettingActivity.class);

        // Second case: property staff have no house, so the prompt replaces the house block and
        // the opinion row is hidden.
        main = home("COMMITTEE_PROPERTY").get();
        tap(main, R.id.rl_tab_me);
        me = fragmentView(main, MeFragment.class);
        assertTrue(me.findViewById(R.id.ll_user_unbind_house).isShown());
        assertEquals(View.GONE, me.findViewById(R.id.rl_user_bind_house).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_my_suggestion).getVisibility());
        me.findViewById(R.id.tv_bind_house).performClick();
        next(main, BindHouseActivity.class);
    }

    /** The left menu shows the user and opens messages, settings and the profile; after logging out there it offers login. */
    @Test
    public void leftMenuShowsTheUserOpensItsEntriesAndOffersLoginAfterLogout() {
        ActivityController<MainActivity> controller = home("COMMITTEE_DIRECTOR");
        MainActivity main = controller.get();
        // The menu is opened directly through the SlidingMenu, not by a swipe gesture.
        main.getSlidingMenu().showMenu();
        assertTrue(main.getSlidingMenu().isMenuShowing());
        View menu = fragmentView(main, LeftFragment.class);
        assertEquals("张建国", text(menu, R.id.tv_user_name));
        assertEquals("阳光花园 - 主任", text(menu, R.id.tv_user_role));
        assertNotNull(((ImageView) menu.findViewById(R.id.profile_image)).getDrawable());
        menu.findViewById(R.id.rl_my_message).performClick();
        next(main, HomeMessageActivity.class);
        menu.findViewById(R.id.rl_system_setting).performClick();
        next(main, SettingActivity.class);

        menu.findViewById(R.id.rl_user_photo).performClick();
        // The intent is only peeked, so next() below still gets SetMeActivity. It is kept so the
        // result can be routed back to main on the matching request.
        Intent profile = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals("me_fragment", profile.getStringExtra("from"));
        SetMeActivity setMe = next(main, SetMeActivity.class);
        tap(setMe, R.id.tv_log_out);
        assertTrue(setMe.isFinishing());
        // The shadow does not pass results between activities by itself, so SetMe's result code
        // and intent are handed to main by hand.
        shadowOf(main).receiveResult(profile, shadowOf(setMe).getResultCode(), shadowOf(setMe).getResultIntent());
        // Main's handling of the log-out result must start LoginActivity, and cancelling it leaves
        // the user logged out.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        // The activity is paused and resumed, and the main looper is run, before the menu is
        // checked for its logged-out texts.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserInformationManager.getInstance().isLogin());
        assertEquals("登录/账户激活", text(menu, R.id.tv_user_name));
        assertEquals(View.GONE, menu.findViewById(R.id.tv_user_role).getVisibility());
        menu.findViewById(R.id.rl_user_photo).performClick();
        // Once logged out, tapping the photo must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Logs in as the role, starts the launcher, waits for the ticker and the counts, and lays the screen out. */
    private static ActivityController<MainActivity> home(String role) {
        loginAs(role);
        // Clearing the record here means the wait below only sees requests made by this launch,
        // not by the login or an earlier test.
        server.calls.clear();
        ActivityController<MainActivity> controller = controller(MainActivity.class, new Intent());
        waitFor("home requests", () -> server.calls.contains("committeeCountAppService.committeeCount")
                && server.calls.contains("committeeBulletinAppService.queryCommitteeBulletinByPub"));
        for (int i = 0; i < 3; i++) {
            answered();
        }
        View root = controller.get().getWindow().getDecorView();
        // An exact 720×4000 window is tall enough for the RecyclerViews to lay out every tile at
        // once. They only create child views for rows inside their bounds, and entries() and
        // entry() read children only.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        // Runs the work that the layout pass posted to the main looper, so adapters and badges are
        // final before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A grid's entries as shown: the title, and the badge count when one is shown. */
    private static List<String> entries(View home, int grid) {
        // Reads laid-out children only, so it relies on home() having measured the window. A tile
        // with a visible badge of 2 yields "审核 2", and one without a badge yields just its title.
        RecyclerView list = home.findViewById(grid);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView badge = item.findViewById(R.id.tv_msg_count);
            shown.add(text(item, R.id.tv_home_title) + (badge.getVisibility() == View.VISIBLE ? " " + badge.getText() : ""));
        }
        return shown;
    }

    private static View entry(View home, String title) {
        // The grids are searched in the order will-do, workbench, settings, and the first exact
        // title match wins. If a title appears in two grids, the earlier grid's tile is returned.
        for (int grid : new int[]{R.id.rv_will_do, R.id.rv_workbench, R.id.rv_setting}) {
            RecyclerView list = home.findViewById(grid);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (title.equals(text(list.getChildAt(i), R.id.tv_home_title))) {
                    return list.getChildAt(i);
                }
            }
        }
        // A missing title fails the test with that title, instead of letting a null view be
        // clicked.
        throw new AssertionError("no menu entry " + title);
    }
}
