/*
 * Drives the vote screens end to end against the in-process back end. Each test logs in as a
 * seeded role, opens an activity, taps and types into views, and then checks two things: the texts
 * on screen and the rows the server holds in votes, voteOptions and voteRecords. Helpers read one
 * pager tab's list, or total voteRecords per option or for user 20002. Some tests change server
 * tables directly, before opening a screen or after a list is loaded, to set up the case being
 * checked.
 */
package com.elrebex.property.committee;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.elrebex.property.committee.ui.activity.InitiateVoteActivity;
import com.elrebex.property.committee.ui.activity.InitiateVoteListActivity;
import com.elrebex.property.committee.ui.activity.SelectBuildingActivity;
import com.elrebex.property.committee.ui.activity.SelectReleaseObjTypeActivity;
import com.elrebex.property.committee.ui.activity.VoteActivity;
import com.elrebex.property.committee.ui.activity.VoteDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Browse votes, vote, initiate or apply for a vote, my votes. Logged in as the member 李明 (20002). */
public class VoteJobsTest extends ScreenTestBase {

    /**
     * The activity is cast to VoteActivity, so passing any other screen throws ClassCastException.
     * The list is only returned after waitForRows has seen the given row count, so callers can
     * read rows at once.
     */
    private static RecyclerView tabList(Activity activity, int pager, int tab, int rows) {
        Fragment page = page((VoteActivity) activity, pager, tab);
        RecyclerView list = list(page.getView(), R.id.rv_vote);
        waitForRows(list, rows);
        return list;
    }

    /** The options of a vote the member 李明 holds on the server: option id -> voters. */
    private static Map<String, Integer> votes(String voteId) {
        // Every record of the vote counts, whoever cast it; merge adds 1 per record. For example,
        // records on 92012, 92014 and 92014 give {92012=1, 92014=2}.
        Map<String, Integer> counts = new HashMap<>();
        for (Map<String, Object> r : server.where("voteRecords", "voteSubjectId", voteId)) {
            // Gson reads seed numbers as Double; str turns a whole value such as 92013.0 into
            // "92013", so keys match the ids the tests use.
            counts.merge(BackendServer.str(r.get("voteOptionId")), 1, Integer::sum);
        }
        return counts;
    }

    private static List<String> myOptions(String voteId) {
        // Only user 20002's records are kept. The ids are sorted so that a comparison with List.of
        // does not depend on the order the server stored them in.
        return server.where("voteRecords", "voteSubjectId", voteId).stream()
                .filter(r -> "20002".equals(BackendServer.str(r.get("userId"))))
                .map(r -> BackendServer.str(r.get("voteOptionId"))).sorted().collect(Collectors.toList());
    }

    @Test
    public void browseRunningAndEndedVotesAndRefresh() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        VoteActivity screen = open(VoteActivity.class);
        assertEquals("投票", text(screen, R.id.tv_title));
        // The badge appears once the count has loaded, so its text is read only after it is
        // visible.
        waitFor("the not-voted badge", () -> screen.findViewById(R.id.tv_vote_count).getVisibility() == View.VISIBLE);
        assertEquals("1", text(screen, R.id.tv_vote_count));
        // Tab 0 holds the running votes and tab 1 the ended ones; the rows keep the server's
        // order, multiple choice first.
        RecyclerView running = tabList(screen, R.id.vp_vote, 0, 2);
        View multi = row(running, 0), elevator = row(running, 1);
        assertEquals("小区公共活动选择（可多选）", text(multi, R.id.tv_title));
        assertEquals("未投票", text(multi, R.id.tv_status));
        assertEquals("1人参与了投票", text(multi, R.id.tv_part_count));
        assertEquals("关于更换2号楼电梯的表决", text(elevator, R.id.tv_title));
        assertEquals("已投票", text(elevator, R.id.tv_status));
        assertEquals("2人参与了投票", text(elevator, R.id.tv_part_count));
        assertEquals("投票截止", text(elevator, R.id.tv1));
        assertEquals("2099年12月31日 18:00", text(elevator, R.id.tv_time));

        View ended = row(tabList(screen, R.id.vp_vote, 1, 1), 0);
        assertEquals("2024年物业服务合同续签表决", text(ended, R.id.tv_title));
        assertEquals("已投票", text(ended, R.id.tv_status));
        assertEquals("4人参与了投票", text(ended, R.id.tv_part_count));
        assertEquals("投票时间", text(ended, R.id.tv1));
        assertEquals("2024-03-01 09:00-2024-03-15 18:00", text(ended, R.id.tv_time));

        // someone else votes meanwhile; a pull shows the new count
        Map<String, Object> record = new HashMap<>(server.table("voteRecords").get(6));
        record.put("userId", "20003");
        server.table("voteRecords").add(record);
        pullToRefresh(page(screen, R.id.vp_vote, 0).getView(), R.id.srl);
        // The row is looked up again on every poll, since a refresh may rebind or replace the
        // view.
        waitFor("the refreshed count", () -> "2人参与了投票".equals(text(row(running, 0), R.id.tv_part_count)));
    }

    @Test
    public void voteSingleAndMultipleChoiceAndSeeEndedResults() {
        loginAs("COMMITTEE_ORDINARY");
        VoteActivity screen = open(VoteActivity.class);
        RecyclerView running = tabList(screen, R.id.vp_vote, 0, 2);

        // multiple choice: 小区公共活动选择 (two of four)
        click(row(running, 0));
        // next takes the activity that the click started from screen and returns it created.
        VoteDetailActivity detail = next(screen, VoteDetailActivity.class);
        assertEquals("投票", text(detail, R.id.tv_title));
        RecyclerView options = list(detail.getWindow().getDecorView(), R.id.rv_item_list);
        waitForRows(options, 4);
        assertEquals("0票", text(row(options, 1), R.id.tv_count));
        // Ticking an option's check box casts the vote at once; no confirm step is involved.
        click(row(options, 1).findViewById(R.id.iv_check));
        waitForToast("投票成功");
        assertEquals(List.of("92013"), myOptions("91006"));
        assertEquals("1票", text(row(options, 1), R.id.tv_count));
        ProgressBar bar = row(options, 1).findViewById(R.id.progressbar);
        // In this test each bar's max equals the largest option count of its vote: 1 here, 2 in
        // the single-choice vote, 3 in the ended one. It is not the participant count.
        assertEquals(1, bar.getProgress());
        assertEquals(1, bar.getMax());
        assertEquals("3人参与了投票", text(detail, R.id.tv_part_count));
        tap(detail, R.id.rl_back);
        // returnTo brings the list screen back from the detail screen; the status of row 0 changes
        // only once the list has reloaded.
        returnTo(screen, detail);
        waitFor("the list reloaded", () -> "已投票".equals(text(row(running, 0), R.id.tv_status)));

        // single choice: 电梯 (李明 voted 同意更换 before) moves the vote
        click(row(running, 1));
        detail = next(screen, VoteDetailActivity.class);
        RecyclerView single = list(detail.getWindow().getDecorView(), R.id.rv_item_list);
        waitForRows(single, 3);
        // User 20002 held row 0 (92001 side) before this. Choosing row 1 moves that vote, so row 0
        // drops to 0 and row 1 rises to 2, instead of adding a second vote.
        click(row(single, 1).findViewById(R.id.iv_check));
        waitForToast("已改投该选项");
        assertEquals(List.of("92002"), myOptions("91001"));
        assertEquals("0票", text(row(single, 0), R.id.tv_count));
        assertEquals("2票", text(row(single, 1), R.id.tv_count));
        assertEquals(2, ((ProgressBar) row(single, 1).findViewById(R.id.progressbar)).getMax());

        // an ended vote shows its results
        click(row(tabList(screen, R.id.vp_vote, 1, 1), 0));
        VoteDetailActivity result = next(screen, VoteDetailActivity.class);
        assertEquals("投票结果", text(result, R.id.tv_title));
        assertEquals("已投票", text(result, R.id.tv_status));
        RecyclerView counts = list(result.getWindow().getDecorView(), R.id.rv_item_list);
        waitForRows(counts, 2);
        assertEquals("同意续签", text(row(counts, 0), R.id.tv_content));
        assertEquals("3票", text(row(counts, 0), R.id.tv_count));
        assertEquals("1票", text(row(counts, 1), R.id.tv_count));
        assertEquals(3, ((ProgressBar) row(counts, 0).findViewById(R.id.progressbar)).getMax());
    }

    @Test
    public void applyForAVoteToSomeBuildingsWithAPicture() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        InitiateVoteListActivity votes = open(InitiateVoteListActivity.class);
        tap(votes, R.id.rl_add);
        InitiateVoteActivity form = next(votes, InitiateVoteActivity.class);
        assertEquals("申请投票", text(form, R.id.tv_title));
        type(form, R.id.et_vote_tittle, "增设快递柜");
        type(form, R.id.et_content, "拟在东门增设快递柜，请表决。");
        // Each option is typed into the same field and then added. The adapter count of 2 proves
        // that both taps took effect.
        for (String option : new String[]{"同意", "不同意"}) {
            type(form, R.id.et_option_name, option);
            tap(form, R.id.btn_add_option);
        }
        assertEquals(2, list(form.getWindow().getDecorView(), R.id.rv_options).getAdapter().getItemCount());

        tap(form, R.id.rl_select_target_user);
        SelectReleaseObjTypeActivity target = next(form, SelectReleaseObjTypeActivity.class);
        // Row 2 of the target types leads on to the building picker. Ticking rows 1 and 3 there
        // stores releaseObjType 2 and buildingIds "60002,60004", and the form shows 部分业主.
        click(row(list(target.getWindow().getDecorView(), R.id.rv_obj_type), 2).findViewById(R.id.rl_all_area));
        SelectBuildingActivity buildings = next(target, SelectBuildingActivity.class);
        RecyclerView rows = list(buildings.getWindow().getDecorView(), R.id.rv_obj_type);
        waitForRows(rows, 6);
        assertEquals("2号楼", text(row(rows, 1), R.id.tv_obj));
        click(row(rows, 1).findViewById(R.id.rl_check));
        click(row(rows, 3).findViewById(R.id.rl_check));
        tap(buildings, R.id.tv_confirm);
        returnTo(target, buildings);
        tap(target, R.id.tv_confirm);
        returnTo(form, target);
        assertEquals("部分业主", text(form, R.id.tv_target_user));

        pickDate(form, R.id.rl_select_start_time, 1);
        pickDate(form, R.id.rl_select_end_time, 10);
        // Whatever day is picked, the end time is set to the last second of that day.
        assertTrue(text(form, R.id.tv_end_time).endsWith(" 23:59:59"));
        pickPicture(form);
        tap(form, R.id.tv_send);
        answerDialog("提交成功", "确定");
        // Confirming the success dialog closes the form; it is still finishing when checked, so no
        // returnTo has happened yet.
        assertTrue(form.isFinishing());

        Map<String, Object> vote = server.first("votes", "voteSubject", "增设快递柜");
        // A sent application is stored as isDraft 0 and checkStatus 0. The start time on the
        // server is byte-equal to the text the form shows.
        assertEquals(0, BackendServer.num(vote.get("isDraft")));
        assertEquals(0, BackendServer.num(vote.get("checkStatus")));
        assertEquals(2, BackendServer.num(vote.get("releaseObjType")));
        assertEquals("60002,60004", vote.get("buildingIds"));
        assertEquals(text(form, R.id.tv_start_time), vote.get("voteStartTime"));
        // The image URL must end with the key of the object uploaded through object storage, which
        // proves the picture went up before the vote was saved.
        assertTrue(BackendServer.str(vote.get("imageUrl")).endsWith(storedObject()));
        assertEquals(2, server.where("voteOptions", "voteSubjectId", vote.get("voteSubjectId")).size());

        // the list shows it after the form returns
        returnTo(votes, form);
        RecyclerView history = list(page(votes, R.id.vp_vote_list, 0).getView(), R.id.rv_vote);
        // After the form returns, the history page holds two rows: the new application first, then
        // the one already there.
        waitForRows(history, 2);
        assertEquals("增设快递柜", text(row(history, 0), R.id.tv_title));
    }

    @Test
    public void myVotesEditADraftAndDeleteIt() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        // The seeded draft is given releaseObjType 1 before the screen opens. The form therefore
        // shows 全部业主, and saving must keep 1.
        server.first("votes", "voteSubjectId", "91004").put("releaseObjType", 1);
        InitiateVoteListActivity votes = open(InitiateVoteListActivity.class);
        assertEquals("申请投票列表", text(votes, R.id.tv_title));
        Fragment historyPage = page(votes, R.id.vp_vote_list, 0), draftPage = page(votes, R.id.vp_vote_list, 1);
        RecyclerView history = list(historyPage.getView(), R.id.rv_vote);
        waitForRows(history, 1);
        View pending = row(history, 0);
        assertEquals("关于增设电动车充电桩的表决", text(pending, R.id.tv_title));
        assertEquals("申请时间", text(pending, R.id.tv1));
        assertEquals("2024-12-10", text(pending, R.id.tv_time));
        // A pending application offers only the detail link; its action row (edit, delete) stays
        // hidden.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tv_look_detail).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.rl_do).getVisibility());

        RecyclerView drafts = list(draftPage.getView(), R.id.rv_vote);
        waitForRows(drafts, 1);
        // Edit opens the form filled from the draft: title, start time, target and both options.
        click(row(drafts, 0).findViewById(R.id.tv_edit));
        InitiateVoteActivity form = next(votes, InitiateVoteActivity.class);
        assertEquals("小区绿化改造方案", text(form, R.id.et_vote_tittle));
        assertEquals("2030-01-05 09:00:00", text(form, R.id.tv_start_time));
        assertEquals("全部业主", text(form, R.id.tv_target_user));
        assertEquals(2, list(form.getWindow().getDecorView(), R.id.rv_options).getAdapter().getItemCount());
        type(form, R.id.et_vote_tittle, "小区绿化改造方案（修订）");
        pickPicture(form);
        // tv_save keeps the vote a draft (isDraft 1), while tv_send submits it; the edited title
        // and the new picture must both be stored.
        tap(form, R.id.tv_save);
        answerDialog("提交成功", "确定");
        Map<String, Object> draft = server.first("votes", "voteSubjectId", "91004");
        assertEquals("小区绿化改造方案（修订）", draft.get("voteSubject"));
        assertEquals(1, BackendServer.num(draft.get("isDraft")));
        assertEquals(1, BackendServer.num(draft.get("releaseObjType")));
        assertTrue(BackendServer.str(draft.get("imageUrl")).endsWith(storedObject()));
        returnTo(votes, form);
        // The draft list refreshes on return; the row is re-read until its title changes.
        waitFor("the edited draft", () -> "小区绿化改造方案（修订）".equals(text(row(drafts, 0), R.id.tv_title)));

        click(row(drafts, 0).findViewById(R.id.tv_delete));
        // Cancelling the confirm dialog must leave the draft on the server untouched.
        answerDialog("您确认要删除这条内容吗？", "取消");
        assertEquals(1, BackendServer.num(server.first("votes", "voteSubjectId", "91004").get("isDraft")));
        click(row(drafts, 0).findViewById(R.id.tv_delete));
        answerDialog("您确认要删除这条内容吗？", "确定");
        // A confirmed delete shows its own success dialog, then removes the row from the server
        // and from the list.
        answerDialog("删除成功", "确定");
        assertNull(server.first("votes", "voteSubjectId", "91004"));
        waitForRows(drafts, 0);
    }
    @Test
    public void tappingOptionsFollowsSingleAndMultipleChoiceRules() {
        loginAs("COMMITTEE_ORDINARY");
        VoteActivity screen = open(VoteActivity.class);
        RecyclerView running = tabList(screen, R.id.vp_vote, 0, 2);
        // single choice: tapping the option voted before withdraws the vote
        click(row(running, 1));
        VoteDetailActivity single = next(screen, VoteDetailActivity.class);
        RecyclerView options = list(single.getWindow().getDecorView(), R.id.rv_item_list);
        waitForRows(options, 3);
        // In a single-choice vote, tapping the option already voted for withdraws the vote. The
        // user then holds no option, and the participants drop from 2 to 1.
        click(row(options, 0).findViewById(R.id.iv_check));
        waitForToast("已取消该选项的投票");
        assertEquals(List.of(), myOptions("91001"));
        assertEquals("0票", text(row(options, 0), R.id.tv_count));
        assertEquals("1人参与了投票", text(single, R.id.tv_part_count));

        // multiple choice: at most optionCount (2) options; the server refuses a third
        click(row(running, 0));
        VoteDetailActivity multi = next(screen, VoteDetailActivity.class);
        RecyclerView four = list(multi.getWindow().getDecorView(), R.id.rv_item_list);
        waitForRows(four, 4);
        // Rows 1 and 2 (92013, 92014) are voted in turn. The toast is cleared after each one, so
        // the next wait cannot end on the old "投票成功".
        for (int i = 1; i <= 2; i++) {
            click(row(four, i).findViewById(R.id.iv_check));
            waitForToast("投票成功");
            ShadowToast.reset();
        }
        // The third pick is refused: the limit is the vote's option count of 2, so the options
        // already held stay as they were.
        click(row(four, 3).findViewById(R.id.iv_check));
        waitForToast("最多只能选择2项");
        assertEquals(List.of("92013", "92014"), myOptions("91006"));
        assertEquals("0票", text(row(four, 3), R.id.tv_count));
        // Totals across all voters: 92012 keeps its 1 from another voter, 92014 has that voter's
        // vote plus this one, and 92013 has only this one.
        assertEquals(Map.of("92012", 1, "92013", 1, "92014", 2), votes("91006"));
    }

    @Test
    public void voteFormChecksEachFieldInTurnThenSavesANewDraft() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        InitiateVoteActivity form = open(InitiateVoteActivity.class);
        // The form checks its fields in a fixed order and stops at the first failure. Each step
        // fixes one field and expects the next message.
        tap(form, R.id.tv_send);
        waitForToast("请输入事项名称");
        type(form, R.id.et_vote_tittle, "改");
        // Saving a draft applies the same checks as sending: a one-character title is refused, and
        // two characters pass.
        tap(form, R.id.tv_save);
        waitForToast("事项名称至少2字");
        type(form, R.id.et_vote_tittle, "改造");
        tap(form, R.id.tv_send);
        waitForToast("请输入事项详情");
        type(form, R.id.et_content, "好");
        tap(form, R.id.tv_send);
        waitForToast("事项详情至少2字");
        type(form, R.id.et_content, "改造方案");
        tap(form, R.id.btn_add_option);
        waitForToast("请输入选项内容");
        for (String option : new String[]{"甲", "乙"}) {
            type(form, R.id.et_option_name, option);
            tap(form, R.id.btn_add_option);
        }
        RecyclerView options = list(form.getWindow().getDecorView(), R.id.rv_options);
        // Deleting 甲 leaves 乙 as the only option, so sending fails on the two-option rule until 丙
        // is added.
        click(row(options, 0).findViewById(R.id.iv_delete));
        assertEquals("乙", text(row(options, 0), R.id.tv_option_name));
        tap(form, R.id.tv_send);
        waitForToast("请添加至少两个选项");
        type(form, R.id.et_option_name, "丙");
        tap(form, R.id.btn_add_option);
        tap(form, R.id.tv_send);
        waitForToast("请选择起始时间");
        pickDate(form, R.id.rl_select_start_time, 0);
        tap(form, R.id.tv_send);
        waitForToast("请选择终止时间");
        pickDate(form, R.id.rl_select_end_time, 30);
        tap(form, R.id.tv_send);
        waitForToast("请至少选择一张图片");
        // No Vote.add key reached server.calls, so every failure so far was caught in the app
        // before any request was sent.
        assertTrue(server.calls.stream().noneMatch(c -> c.startsWith("Vote.add")));

        // some owners without a building ticked
        tap(form, R.id.rl_select_target_user);
        SelectReleaseObjTypeActivity target = next(form, SelectReleaseObjTypeActivity.class);
        click(row(list(target.getWindow().getDecorView(), R.id.rv_obj_type), 2).findViewById(R.id.rl_all_area));
        SelectBuildingActivity buildings = next(target, SelectBuildingActivity.class);
        waitForRows(list(buildings.getWindow().getDecorView(), R.id.rv_obj_type), 6);
        tap(buildings, R.id.tv_confirm);
        returnTo(target, buildings);
        tap(target, R.id.tv_confirm);
        // Choosing some owners with no building ticked is refused on the target screen, which
        // stays open. The form keeps its earlier target text, 业委会.
        waitForToast("请选择楼栋");
        assertFalse(target.isFinishing());
        assertEquals("业委会", text(form, R.id.tv_target_user));

        pickPicture(form);
        // With a picture and all fields valid, saving stores a draft. Only 乙 and 丙 are stored as
        // options, in the order they were added.
        tap(form, R.id.tv_save);
        waitForToast("保存成功");
        assertTrue(form.isFinishing());
        Map<String, Object> draft = server.first("votes", "voteSubject", "改造");
        assertEquals(1, BackendServer.num(draft.get("isDraft")));
        assertEquals(List.of("乙", "丙"), server.where("voteOptions", "voteSubjectId", draft.get("voteSubjectId")).stream()
                .map(o -> o.get("optionContent")).collect(Collectors.toList()));
    }

    @Test
    public void serverRefusalsOfAVoteShowTheirMessage() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        InitiateVoteActivity form = open(InitiateVoteActivity.class);
        type(form, R.id.et_vote_tittle, "增设快递柜");
        type(form, R.id.et_content, "请表决");
        // The form accepts the same option text twice; only the server refuses the duplicate. The
        // message it sends back is shown, and no vote is stored.
        for (String option : new String[]{"同意", "同意"}) {
            type(form, R.id.et_option_name, option);
            tap(form, R.id.btn_add_option);
        }
        pickDate(form, R.id.rl_select_start_time, 1);
        pickDate(form, R.id.rl_select_end_time, 2);
        pickPicture(form);
        tap(form, R.id.tv_send);
        waitForToast("投票选项不能重复");
        assertFalse(form.isFinishing());
        assertNull(server.first("votes", "voteSubject", "增设快递柜"));

        // a draft already gone from the server
        InitiateVoteListActivity votes = open(InitiateVoteListActivity.class);
        RecyclerView drafts = list(page(votes, R.id.vp_vote_list, 1).getView(), R.id.rv_vote);
        waitForRows(drafts, 1);
        // The draft is removed on the server after the list has loaded, so its row is still on
        // screen. The delete then gets the server's refusal as a failure dialog.
        server.table("votes").removeIf(v -> "91004".equals(v.get("voteSubjectId")));
        click(row(drafts, 0).findViewById(R.id.tv_delete));
        answerDialog("您确认要删除这条内容吗？", "确定");
        waitForDialog("删除失败：投票不存在或已删除");
    }

    @Test
    public void directorAndTemporaryAdminInitiateOthersApply() {
        loginAs("COMMITTEE_DIRECTOR");
        InitiateVoteListActivity votes = open(InitiateVoteListActivity.class);
        // The director's list and add button say 发起 (initiate), where the ordinary member's say 申请
        // (apply).
        assertEquals("发起投票列表", text(votes, R.id.tv_title));
        assertEquals("+ 发起投票", text(votes, R.id.tv_add));
        RecyclerView history = list(page(votes, R.id.vp_vote_list, 0).getView(), R.id.rv_vote);
        waitForRows(history, 1);
        View ended = row(history, 0);
        assertEquals("发起时间", text(ended, R.id.tv1));
        assertEquals("已结束", text(ended, R.id.tv_status));
        assertEquals("4人参与了投票", text(ended, R.id.tv_part_count));
        // The detail link of an ended vote opens the results view, which shows 已结束 and the voting
        // period.
        click(ended.findViewById(R.id.tv_look_detail));
        VoteDetailActivity detail = next(votes, VoteDetailActivity.class);
        assertEquals("投票结果", text(detail, R.id.tv_title));
        assertEquals("已结束", text(detail, R.id.tv_status));
        assertEquals("投票时间", text(detail, R.id.tv1));
        tap(votes, R.id.rl_add);
        assertEquals("发起投票", text(next(votes, InitiateVoteActivity.class), R.id.tv_title));

        // TEMP_ADMIN, opening the form directly, also gets the 发起 title.
        loginAs("TEMP_ADMIN");
        assertEquals("发起投票", text(open(InitiateVoteActivity.class), R.id.tv_title));

        // a rejected application shows its audit state instead of the vote's
        loginAs("COMMITTEE_SUPERVISOR");
        votes = open(InitiateVoteListActivity.class);
        assertEquals("申请投票列表", text(votes, R.id.tv_title));
        View rejected = row(waitedList(votes), 0);
        // The supervisor's rejected application shows its audit status row and hides the vote tag
        // and the participant count.
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.rl_examine_status).getVisibility());
        assertEquals(View.GONE, rejected.findViewById(R.id.rl_tag).getVisibility());
        assertEquals(View.GONE, rejected.findViewById(R.id.tv_part_count).getVisibility());
    }

    /** A system message (CM0000005) opens the detail by id. */
    @Test
    public void voteOpenedByIdLoadsItOrSaysItIsGone() {
        loginAs("COMMITTEE_ORDINARY");
        // The id and RESULT_MODE in the intent make the screen fetch the vote itself instead of
        // taking it from a list row. The end time then appears as 年/月/日 text.
        Intent byId = new Intent().putExtra("id", "91002").putExtra("form_tag", VoteDetailActivity.RESULT_MODE);
        VoteDetailActivity detail = open(VoteDetailActivity.class, byId);
        waitFor("the vote", () -> "2024年物业服务合同续签表决".equals(text(detail, R.id.tv_vote_title)));
        assertEquals("投票结果", text(detail, R.id.tv_title));
        assertEquals("2024年03月15日 18:00", text(detail, R.id.tv_end_time));
        waitForRows(list(detail.getWindow().getDecorView(), R.id.rv_item_list), 2);

        // An id missing on the server ends in a toast saying the vote no longer exists.
        open(VoteDetailActivity.class, new Intent().putExtra("id", "99999").putExtra("form_tag", VoteDetailActivity.RESULT_MODE));
        waitForToast("投票不存在或已删除");
    }

    private static RecyclerView waitedList(InitiateVoteListActivity votes) {
        // This is the history tab (page 0) of the list screen; the list is returned once it holds
        // one row.
        RecyclerView history = list(page(votes, R.id.vp_vote_list, 0).getView(), R.id.rv_vote);
        waitForRows(history, 1);
        return history;
    }
}
