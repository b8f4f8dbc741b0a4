/*
 * Robolectric tests that follow owners' opinions through the roles that handle them; each test
 * logs in as a seeded role and reads the server's opinions and opinionRates tables. Across the
 * tests rateStatus moves as follows. It is 1 on submission, 2 once a committee user is assigned,
 * and 3 once property staff are assigned or a member reports it unsolved. It is 4 after property
 * staff answer, 5 while it awaits the owner's confirmation, 6 when the owner confirms, and 7 when
 * the owner reports it unsolved. Seeded opinions 95001 to 95007 start at different steps, and some
 * tests set rateStatus directly to place one in a queue.
 */
package com.elrebex.property.committee;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elrebex.property.committee.ui.activity.CommitteeOwnerAssignBackActivity;
import com.elrebex.property.committee.ui.activity.DealSuggestionActivity;
import com.elrebex.property.committee.ui.activity.HomeMessageActivity;
import com.elrebex.property.committee.ui.activity.MyOptionActivity;
import com.elrebex.property.committee.ui.activity.MyOptionDetailActivity;
import com.elrebex.property.committee.ui.activity.PropertyUserDealOptionActivity;
import com.elrebex.property.committee.ui.activity.SuggestionAssignSelectActivity;
import com.elrebex.property.committee.ui.activity.SuggestionBoxActivity;
import com.elrebex.property.committee.ui.activity.SuggestionDealListActivity;
import com.elrebex.property.committee.ui.activity.ToAssignSuggestDetailActivity;
import com.elrebex.property.committee.ui.activity.ToAssignSuggestScheduleDetailActivity;
import com.elrebex.property.committee.ui.fragment.suggest.SuggestToAssignListFragment;
import com.elrebex.property.committee.ui.fragment.suggest.SuggestToDealFragmentList;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static backend.BackendServer.num;
import static backend.BackendServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Owners' opinions, from the opinion box through the committee and the property staff back to the owner. */
public class OpinionJobsTest extends ListScreenTestBase {

    // ---- jobs ----

    /** Title, content and a picked picture; the picture goes to object storage, the opinion to the server. */
    @Test
    public void ownerSubmitsOpinionWithPicture() throws Exception {
        // The returned owner row supplies the propertyUserId that the new opinion must carry as
        // userId.
        Map<String, Object> owner = loginAs("COMMITTEE_OWNER");
        SuggestionBoxActivity box = open(SuggestionBoxActivity.class);
        type(box, R.id.et_title, "路灯不亮");
        type(box, R.id.et_content, "3号楼前路灯坏了两周");
        pickPicture(box);
        // The top-right button submits; the success dialog comes after the picture upload and the
        // server call.
        tap(box, R.id.rl_right_btn);
        waitForDialog("提交成功");

        Map<String, Object> row = server.first("opinions", "opinionTitle", "路灯不亮");
        assertEquals(str(owner.get("propertyUserId")), str(row.get("userId")));
        assertEquals("3号楼前路灯坏了两周", row.get("opinionContent"));
        assertEquals(1, num(row.get("rateStatus")));
        // Exactly one object was stored, and the image URL is the server address followed by the
        // object's key. If server.url() is U and the key is /k, imageUrls is U/k, so cutting U's
        // length off the URL must yield a stored key.
        assertEquals(1, server.objects.size());
        String url = str(row.get("imageUrls"));
        assertTrue(url + " " + server.objects.keySet(), url.startsWith(server.url() + "/") && server.objects.containsKey(url.substring(server.url().length())));
        // Confirming the dialog closes the box.
        dialogTap("确定");
        assertTrue(box.isFinishing());
    }

    /** The owner's list with its statuses; one awaiting confirmation is confirmed solved, with its timeline. */
    @Test
    public void ownerConfirmsOpinionSolved() {
        loginAs("COMMITTEE_OWNER");
        MyOptionActivity list = open(MyOptionActivity.class);
        View rv = list.findViewById(R.id.rv_activity);
        // shownTexts joins a row's visible texts with |, so "待确认|" matches a whole text; the
        // labels 处理中, 已完成 and 待确认 belong to different seeded opinions.
        assertTrue(shownTexts(waitForRow(rv, "楼道灯坏了")).contains("处理中"));
        assertTrue(shownTexts(rowWith(rv, "绿化带杂草过多")).contains("已完成"));
        View waiting = rowWith(rv, "健身器材损坏");
        // The first argument is only the failure message, which shows the row's texts if the check
        // fails.
        assertTrue(shownTexts(waiting), shownTexts(waiting).contains("待确认|") && shownTexts(waiting).contains("已拆除损坏踏板并更换新件。"));

        click(waiting);
        MyOptionDetailActivity detail = next(list, MyOptionDetailActivity.class);
        assertEquals("业委会确认问题已解决，等待业主确认", text(detail, R.id.tv_progress_msg));
        tap(detail, R.id.tv_details);
        ToAssignSuggestScheduleDetailActivity timeline = next(detail, ToAssignSuggestScheduleDetailActivity.class);
        waitForRow(timeline.findViewById(R.id.rv_schedule), "意见已提交，等待业委会处理");
        // At this point the seeded opinion 95005 has five timeline entries.
        assertEquals(5, rows(timeline.findViewById(R.id.rv_schedule)).size());

        // Confirming it solved moves 95005 to 6 and hides the answer row on the open detail.
        tap(detail, R.id.tv_dealed);
        waitForDialog("提交成功");
        assertEquals(6, num(opinion("95005").get("rateStatus")));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_deal).getVisibility());
        dialogTap("确定");
        // Going back hands the detail's result to the list, which reloads and shows the opinion as
        // finished.
        detail.onBackPressed();
        returnTo(list, detail);
        waitFor("the list reloaded", () -> shownTexts(rowWith(rv, "健身器材损坏")).contains("已完成"));
    }

    /** A supervisor assigns a new opinion to the director, who assigns it on to the property staff. */
    @Test
    public void supervisorAndDirectorAssignOpinion() {
        // Seeded rows are read without logging in, to get the names shown in the pick list and the
        // ids to compare.
        Map<String, Object> director = seededUser("COMMITTEE_DIRECTOR");
        Map<String, Object> staff = seededUser("COMMITTEE_PROPERTY");
        loginAs("COMMITTEE_SUPERVISOR");
        // The supervisor assigns the new opinion 95001 to the director by name; it moves to 2 with
        // the director as committee user.
        assign("楼道灯坏了", str(director.get("propertyUserName")));
        assertEquals(2, num(opinion("95001").get("rateStatus")));
        assertEquals(str(director.get("propertyUserId")), str(opinion("95001").get("committeeUserId")));

        loginAs("COMMITTEE_DIRECTOR");
        // The director then assigns it on to the staff member; it moves to 3 with that member as
        // property user.
        SuggestionDealListActivity host = assign("楼道灯坏了", str(staff.get("propertyUserName")));
        assertEquals(3, num(opinion("95001").get("rateStatus")));
        assertEquals(str(staff.get("propertyUserId")), str(opinion("95001").get("propertyUserId")));
        dialogTap("确定");
        View rv = fragmentView(host, SuggestToAssignListFragment.class).findViewById(R.id.rv_list);
        // After the dialog closes, the director's to-assign list reloads without the opinion.
        waitFor("the list reloaded", () -> rowWith(rv, "楼道灯坏了") == null);
    }

    /** The member confirms the property's answer as solved on the to-confirm tab. */
    @Test
    public void memberConfirmsHandledOpinion() {
        loginAs("COMMITTEE_ORDINARY");
        SuggestionDealListActivity host = open(SuggestionDealListActivity.class);
        // Tab 1 holds the list of opinions waiting for the member's confirmation.
        host.<android.support.v4.view.ViewPager>findViewById(R.id.vp_suggest_list).setCurrentItem(1);
        View rv = fragmentView(host, SuggestToDealFragmentList.class).findViewById(R.id.rv_list);
        View row = waitForRow(rv, "小区大门门禁故障");
        assertTrue(shownTexts(row).contains("已更换东门门禁读卡器，现已恢复正常。"));
        click(row.findViewById(R.id.tv_done));
        // A confirmation dialog asks first; only its 确认 button sends the request, which moves
        // 95004 to 5.
        assertTrue(dialogText().contains("你确定当前问题已解决吗？"));
        dialogTap("确认");
        waitForDialog("确认成功");
        assertEquals(5, num(opinion("95004").get("rateStatus")));
        dialogTap("确定");
        waitFor("the list reloaded", () -> rowWith(rv, "小区大门门禁故障") == null);
    }

    /** A pushed system message (CM0000012) opens the detail by id; it shows the member's confirm row. */
    @Test
    public void opinionDetailFromSystemMessageConfirms() {
        loginAs("COMMITTEE_ORDINARY");
        // The notification broadcast carries the message as JSON in the big-text extra and targets
        // opinion 95004; it is limited to the app's package, and the test settles afterwards so
        // the message list already holds the message.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_BIG_TEXT, "{\"content\":{\"msgId\":\"m95004\",\"msgTitle\":\"意见待确认\","
                        + "\"msgContent\":\"物业已处理，请确认\",\"msgTypeCode\":\"OPINION\",\"createTimeStr\":\"2024-12-03 16:20:00\","
                        + "\"targetFlag\":\"CM0000012\",\"targetId\":\"95004\",\"isRead\":0}}"));
        settle();
        HomeMessageActivity messages = open(HomeMessageActivity.class);
        click(waitForRow(messages.findViewById(R.id.rv_message), "意见待确认"));
        ToAssignSuggestDetailActivity detail = next(messages, ToAssignSuggestDetailActivity.class);
        // Opened from the message, the detail loads by id; for a member it shows the confirm row
        // and hides assignment.
        waitFor("the opinion", () -> "小区大门门禁故障".equals(text(detail, R.id.tv_suggest_title)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_deal).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_assign).getVisibility());
        // Reporting it unsolved sends 95004 back to 3, to the property staff.
        tap(detail, R.id.tv_not_have_done);
        assertTrue(dialogText().contains("你确定当前问题未解决吗？"));
        dialogTap("确认");
        waitForDialog("确认成功");
        assertEquals(3, num(opinion("95004").get("rateStatus")));
        dialogTap("确定");
        tap(detail, R.id.rl_back);
        // Leaving the detail after an action gives the caller RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** The property staff answer one opinion, then two at once in batch mode. */
    @Test
    public void propertyStaffHandleSingleAndBatch() {
        loginAs("COMMITTEE_PROPERTY");
        // Putting 95007 and 95004 at 3 places them in the staff's queue beside 95003.
        opinion("95007").put("rateStatus", 3);
        opinion("95004").put("rateStatus", 3);
        PropertyUserDealOptionActivity list = open(PropertyUserDealOptionActivity.class);
        View rv = list.findViewById(R.id.rv_list);
        // A single answer moves 95003 to 4 and records the reply as its newest rate row.
        click(waitForRow(rv, "地下车库漏水").findViewById(R.id.tv_dealed));
        DealSuggestionActivity deal = next(list, DealSuggestionActivity.class);
        type(deal, R.id.et_desc, "已修补车库顶板");
        tap(deal, R.id.tv_right_btn);
        waitForToast("提交成功");
        assertEquals(4, num(opinion("95003").get("rateStatus")));
        assertEquals("已修补车库顶板", lastRate("95003").get("rateReply"));
        returnTo(list, deal);
        waitFor("the list reloaded", () -> rowWith(rv, "地下车库漏水") == null);

        // The right button enters batch mode; asking to deal with nothing ticked is refused with a
        // toast.
        tap(list, R.id.tv_right_btn);
        tap(list, R.id.rl_deal_all);
        waitForToast("您未选中任何意见");
        // every row checked by hand and one unchecked again: select-all then picks them all
        for (View row : rows(rv)) {
            click(row.findViewById(R.id.rl_select));
        }
        click(rows(rv).get(0).findViewById(R.id.rl_select));
        tap(list, R.id.rl_select_all);
        tap(list, R.id.rl_deal_all);
        DealSuggestionActivity batch = next(list, DealSuggestionActivity.class);
        type(batch, R.id.et_desc, "均已处理");
        tap(batch, R.id.tv_right_btn);
        waitForToast("提交成功");
        assertEquals(4, num(opinion("95007").get("rateStatus")));
        assertEquals(4, num(opinion("95004").get("rateStatus")));
        // Both answers go to the server in one list request.
        assertTrue(server.calls.contains("opinion/propertyRateOpinionList"));
        returnTo(list, batch);
        // The back button shows again after the batch answer.
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_back).getVisibility());
    }

    /** A member answers an opinion himself ("handled"), which goes to the owner to confirm. */
    @Test
    public void memberRepliesHandled() {
        loginAs("COMMITTEE_ORDINARY");
        SuggestionDealListActivity host = open(SuggestionDealListActivity.class);
        View rv = fragmentView(host, SuggestToAssignListFragment.class).findViewById(R.id.rv_list);
        // A member answering directly moves 95002 to 5, to wait for the owner, and the answer
        // screen returns RESULT_OK.
        click(waitForRow(rv, "垃圾清运不及时").findViewById(R.id.tv_dealed));
        DealSuggestionActivity deal = next(host, DealSuggestionActivity.class);
        type(deal, R.id.et_desc, "已联系保洁每日清运两次");
        tap(deal, R.id.tv_right_btn);
        waitForToast("提交成功");
        assertEquals(Activity.RESULT_OK, shadowOf(deal).getResultCode());
        assertEquals(5, num(opinion("95002").get("rateStatus")));
        assertEquals("已联系保洁每日清运两次", lastRate("95002").get("rateReply"));
        returnTo(host, deal);
        waitFor("the list reloaded", () -> rowWith(rv, "垃圾清运不及时") == null);
    }

    /** The timeline, newest first, with "role + name 回复：" over each reply. */
    @Test
    public void progressTimelineNewestFirst() {
        loginAs("COMMITTEE_SUPERVISOR");
        // Opened straight by id; the timeline of 95007 has six entries.
        ToAssignSuggestDetailActivity detail = open(ToAssignSuggestDetailActivity.class, new Intent().putExtra("id", "95007"));
        waitFor("the opinion", () -> "电梯异响".equals(text(detail, R.id.tv_suggest_title)));
        tap(detail, R.id.tv_details);
        ToAssignSuggestScheduleDetailActivity timeline = next(detail, ToAssignSuggestScheduleDetailActivity.class);
        View rv = timeline.findViewById(R.id.rv_schedule);
        waitForRow(rv, "业主反馈问题未解决");
        String newest = shownTexts(rows(rv).get(0));
        // The newest entry comes first and holds the owner's unsolved report, with the reply under
        // the role-and-name line; the oldest, last, is the submission.
        assertTrue(newest, newest.startsWith("业主反馈问题未解决|") && newest.contains("业主孙丽回复：|异响依旧存在，尤其是早晚高峰。"));
        assertEquals(6, rows(rv).size());
        assertTrue(shownTexts(rows(rv).get(5)).contains("意见已提交，等待业委会处理"));
    }

    // ---- rules ----

    /** The opinion form's checks, in order, before anything is sent; then the server's refusal for property staff. */
    @Test
    public void opinionFormChecksAndRefusal() throws Exception {
        // Property staff pass every form check, so once the form is complete the refusal comes
        // from the server.
        loginAs("COMMITTEE_PROPERTY");
        SuggestionBoxActivity box = open(SuggestionBoxActivity.class);
        // Each tap stops at the first missing field, in the order title, content, picture; nothing
        // is uploaded or submitted before all three are set.
        tap(box, R.id.rl_right_btn);
        waitForToast("请输入意见标题");
        type(box, R.id.et_title, "路灯不亮");
        tap(box, R.id.rl_right_btn);
        waitForToast("请输入意见内容");
        type(box, R.id.et_content, "3号楼前路灯坏了");
        tap(box, R.id.rl_right_btn);
        waitForToast("请至少选择一张图片");
        assertTrue(server.objects.isEmpty());
        assertFalse(server.calls.contains("opinion/addOpinion"));
        pickPicture(box);
        tap(box, R.id.rl_right_btn);
        waitForToast("物业人员不能提交意见");
        // The refusal leaves the box open.
        assertFalse(box.isFinishing());
    }

    /** "Not solved": a reply is required; it goes back to the committee; a finished opinion offers no answer. */
    @Test
    public void ownerSendsBackUnsolvedWithReply() {
        loginAs("COMMITTEE_OWNER");
        MyOptionActivity list = open(MyOptionActivity.class);
        View rv = list.findViewById(R.id.rv_activity);
        click(waitForRow(rv, "健身器材损坏"));
        MyOptionDetailActivity detail = next(list, MyOptionDetailActivity.class);
        tap(detail, R.id.tv_not_dealed);
        // Not solved opens a feedback screen; an empty reply is refused without calling the finish
        // endpoint.
        CommitteeOwnerAssignBackActivity back = next(detail, CommitteeOwnerAssignBackActivity.class);
        tap(back, R.id.tv_right_btn);
        waitForToast("请输入反馈内容");
        assertFalse(server.calls.contains("opinion/finishOpinion"));
        type(back, R.id.et_desc, "踏板仍然松动");
        tap(back, R.id.tv_right_btn);
        waitForDialog("提交成功");
        // The reply moves 95005 to 7 and becomes its newest rate row; on return, the detail hides
        // its answer row.
        assertEquals(7, num(opinion("95005").get("rateStatus")));
        assertEquals("踏板仍然松动", lastRate("95005").get("rateReply"));
        dialogTap("确定");
        assertTrue(back.isFinishing());
        returnTo(detail, back);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_deal).getVisibility());

        // A finished opinion, 95006, offers no answer row at all.
        click(rowWith(rv, "绿化带杂草过多"));
        MyOptionDetailActivity done = next(list, MyOptionDetailActivity.class);
        assertEquals(View.GONE, done.findViewById(R.id.rl_deal).getVisibility());
    }

    /** The answer form's checks, then a server refusal shown as "错误：" with the screen kept open. */
    @Test
    public void dealReplyChecksAndRefusal() {
        loginAs("COMMITTEE_ORDINARY");
        // Opened by id on 95006, which is finished, so the form checks pass locally and only the
        // server refuses.
        DealSuggestionActivity deal = open(DealSuggestionActivity.class, new Intent().putExtra("id", "95006"));
        tap(deal, R.id.tv_right_btn);
        waitForToast("请输入反馈内容");
        // One character is refused as shorter than 2, again without a server call.
        type(deal, R.id.et_desc, "好");
        tap(deal, R.id.tv_right_btn);
        waitForToast("请输入至少2字");
        assertFalse(server.calls.contains("opinion/superDealOpinion"));
        type(deal, R.id.et_desc, "已处理完毕");
        tap(deal, R.id.tv_right_btn);
        // The refusal appears in a dialog naming the opinion's title; the screen stays open and
        // the status stays 6.
        waitForDialog("错误：意见“绿化带杂草过多”当前不能由您处理");
        assertFalse(deal.isFinishing());
        assertEquals(6, num(opinion("95006").get("rateStatus")));
    }

    /** The committee's batch answer: none ticked is refused; the ticked ones are answered in one request. */
    @Test
    public void tempAdminBatchReply() {
        loginAs("TEMP_ADMIN");
        SuggestionDealListActivity host = open(SuggestionDealListActivity.class);
        View frag = fragmentView(host, SuggestToAssignListFragment.class);
        View rv = frag.findViewById(R.id.rv_list);
        waitForRow(rv, "楼道灯坏了");
        // A temporary administrator's to-assign list holds 95001, 95002 and 95007 together.
        assertTrue(rowWith(rv, "垃圾清运不及时") != null && rowWith(rv, "电梯异响") != null);
        // Batch mode swaps the button label to 取消, and it goes back to 批量处理 after the answer.
        tap(host, R.id.rl_right_btn);
        assertEquals("取消", text(host, R.id.tv_right_btn));
        click(frag.findViewById(R.id.rl_deal_all));
        waitForToast("您未选中任何意见");
        // Ticking 95001 and 95007 answers only those two in one list request, moving both to 5;
        // the unticked 95002 stays at 2.
        click(rowWith(rv, "楼道灯坏了").findViewById(R.id.rl_select));
        click(rowWith(rv, "电梯异响").findViewById(R.id.rl_select));
        click(frag.findViewById(R.id.rl_deal_all));
        DealSuggestionActivity deal = next(host, DealSuggestionActivity.class);
        type(deal, R.id.et_desc, "已统一安排处理");
        tap(deal, R.id.tv_right_btn);
        waitForToast("提交成功");
        assertTrue(server.calls.contains("opinion/superDealOpinionList"));
        assertEquals(5, num(opinion("95001").get("rateStatus")));
        assertEquals(5, num(opinion("95007").get("rateStatus")));
        assertEquals(2, num(opinion("95002").get("rateStatus")));
        returnTo(host, deal);
        waitFor("the list reloaded", () -> rowWith(rv, "楼道灯坏了") == null);
        assertEquals("批量处理", text(host, R.id.tv_right_btn));
    }

    /** Role branches: whose queue holds what, whom a member may pick, which action row the detail offers. */
    @Test
    public void roleBranchesOfAssignAndDetail() {
        loginAs("COMMITTEE_SUPERVISOR");
        SuggestionDealListActivity supervisor = open(SuggestionDealListActivity.class);
        View rv = fragmentView(supervisor, SuggestToAssignListFragment.class).findViewById(R.id.rv_list);
        // The supervisor's queue has the new 95001 but not 95002, which already has a committee
        // user.
        waitForRow(rv, "楼道灯坏了");
        assertNull(rowWith(rv, "垃圾清运不及时"));
        // the detail of a new opinion offers the supervisor the assignment
        ToAssignSuggestDetailActivity fresh = open(ToAssignSuggestDetailActivity.class, new Intent().putExtra("id", "95001"));
        // For a new opinion the supervisor's detail offers assignment; picking the director by the
        // name-position label assigns 95001 to user 20001 and hides the assign row.
        waitFor("the opinion", () -> fresh.findViewById(R.id.rl_assign).getVisibility() == View.VISIBLE);
        tap(fresh, R.id.tv_assign);
        SuggestionAssignSelectActivity pick = next(fresh, SuggestionAssignSelectActivity.class);
        click(waitForRow(pick.findViewById(R.id.rv_obj_type), "张建国-主任").findViewById(R.id.rl_check));
        tap(pick, R.id.tv_confirm);
        returnTo(fresh, pick);
        waitForDialog("指派成功");
        assertEquals("20001", str(opinion("95001").get("committeeUserId")));
        assertEquals(View.GONE, fresh.findViewById(R.id.rl_assign).getVisibility());
        fresh.onBackPressed();
        // Going back after the assignment returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(fresh).getResultCode());

        // a member picks among the property staff; confirming with nobody picked is refused by the server
        loginAs("COMMITTEE_ORDINARY");
        SuggestionDealListActivity member = open(SuggestionDealListActivity.class);
        View rv2 = fragmentView(member, SuggestToAssignListFragment.class).findViewById(R.id.rv_list);
        click(waitForRow(rv2, "垃圾清运不及时").findViewById(R.id.tv_assign));
        // A member's queue holds 95002 but not 95001.
        assertNull(rowWith(rv2, "楼道灯坏了"));
        SuggestionAssignSelectActivity select = next(member, SuggestionAssignSelectActivity.class);
        View members = select.findViewById(R.id.rv_obj_type);
        waitForRow(members, "赵磊-物业经理");
        // The member's pick list offers only property staff, here one person.
        assertEquals(1, rows(members).size());
        tap(select, R.id.tv_confirm);
        returnTo(member, select);
        // Confirming with nobody ticked still reaches the server, which refuses, and 95002 stays
        // at 2.
        waitForDialog("指派失败：请选择指派对象");
        assertEquals(2, num(opinion("95002").get("rateStatus")));

        loginAs("COMMITTEE_PROPERTY");
        ToAssignSuggestDetailActivity staff = open(ToAssignSuggestDetailActivity.class, new Intent().putExtra("id", "95003"));
        waitFor("the opinion", () -> staff.findViewById(R.id.rl_prop_deal).getVisibility() == View.VISIBLE);
        // Property staff see only their own answer row, which opens the answer screen with the
        // opinion id.
        assertEquals(View.GONE, staff.findViewById(R.id.rl_assign).getVisibility());
        assertEquals(View.GONE, staff.findViewById(R.id.rl_deal).getVisibility());
        tap(staff, R.id.rl_prop_deal);
        assertEquals("95003", next(staff, DealSuggestionActivity.class).getIntent().getStringExtra("id"));

        // a temporary administrator is offered the confirmation of a handled opinion, as a member is
        loginAs("TEMP_ADMIN");
        ToAssignSuggestDetailActivity handled = open(ToAssignSuggestDetailActivity.class, new Intent().putExtra("id", "95004"));
        waitFor("the opinion", () -> "小区大门门禁故障".equals(text(handled, R.id.tv_suggest_title)));
        assertEquals(View.VISIBLE, handled.findViewById(R.id.rl_deal).getVisibility());
        assertEquals(View.GONE, handled.findViewById(R.id.rl_assign).getVisibility());
    }

    // ---- helpers ----

    /** On the to-assign tab: the row's assign button, the member picked by name, confirmed; waits for 指派成功. */
    private SuggestionDealListActivity assign(String title, String member) {
        SuggestionDealListActivity host = open(SuggestionDealListActivity.class);
        View rv = fragmentView(host, SuggestToAssignListFragment.class).findViewById(R.id.rv_list);
        click(waitForRow(rv, title).findViewById(R.id.tv_assign));
        SuggestionAssignSelectActivity select = next(host, SuggestionAssignSelectActivity.class);
        View members = select.findViewById(R.id.rv_obj_type);
        View row = null;
        // Polls for up to 15 seconds, settling between passes, for a row whose texts begin with
        // the name and a dash, as in name-position labels. If several match, the last one is kept;
        // if none appears, row stays null and the click below fails the test.
        for (long end = System.currentTimeMillis() + 15000; row == null && System.currentTimeMillis() < end; settle()) {
            for (View r : rows(members)) {
                if (shownTexts(r).startsWith(member + "-")) {
                    row = r;
                }
            }
        }
        click(row.findViewById(R.id.rl_check));
        tap(select, R.id.tv_confirm);
        returnTo(host, select);
        waitForDialog("指派成功");
        // The host is returned so callers can check its list afterwards.
        return host;
    }

    /**
     * The newest rate row of an opinion is taken to be the last one the table lists for it; with
     * none, get(-1) throws.
     */
    private static Map<String, Object> lastRate(String opinionId) {
        java.util.List<Map<String, Object>> rates = server.where("opinionRates", "opinionId", opinionId);
        return rates.get(rates.size() - 1);
    }
}
