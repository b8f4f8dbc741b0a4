/*
 * Runs the audit screens end to end as different committee roles and checks both what the screens
 * show and the records the backend keeps. Each test logs in with a role and opens either the tab
 * host or a detail screen by id. It waits for the asynchronous loads, then taps pass or reject
 * through a confirmation dialog. Afterwards it reads the bulletin or vote back from the server's
 * store through the bulletin and vote helpers. A successful audit ends with RESULT_OK so the host
 * reloads its list. Writing straight into a stored record makes the server refuse an audit, and
 * the screen then stays open.
 */
package com.elrebex.property.committee;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elrebex.property.committee.ui.activity.ExamineNoticeDetailActivity;
import com.elrebex.property.committee.ui.activity.ExamineVoteDetailActivity;
import com.elrebex.property.committee.ui.activity.ToExamineActivity;
import com.elrebex.property.committee.ui.fragment.examine.ToExamineNoticeFragment;
import com.elrebex.property.committee.ui.fragment.examine.ToExamineVoteFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static backend.BackendServer.num;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The director or temporary admin audits notices and votes others submitted. */
public class AuditJobsTest extends ListScreenTestBase {

    // ---- jobs ----

    /** The badges, the notice awaiting audit, passed after the confirmation; the list no longer holds it. */
    @Test
    public void directorPassesNotice() {
        loginAs("COMMITTEE_DIRECTOR");
        ToExamineActivity host = open(ToExamineActivity.class);
        // The counts arrive asynchronously, so the test waits for the badge to become visible
        // before reading its text; reading earlier would see the unfilled view.
        waitFor("the badges", () -> host.findViewById(R.id.tv_notice_count).getVisibility() == View.VISIBLE);
        assertEquals("1", text(host, R.id.tv_notice_count));
        assertEquals("1", text(host, R.id.tv_vote_count));
        // The notice list lives inside the fragment on the pager's first page, so its RecyclerView
        // is looked up through that fragment's view.
        View rv = fragmentView(host, ToExamineNoticeFragment.class).findViewById(R.id.rv_option);
        click(waitForRow(rv, "关于成立楼栋联络组的通知"));

        ExamineNoticeDetailActivity detail = next(host, ExamineNoticeDetailActivity.class);
        assertEquals("关于成立楼栋联络组的通知", text(detail, R.id.tv_notice_title));
        assertEquals("业委会成员", text(detail, R.id.tv_objtype));
        // rl_menu holds the pass and reject buttons; its being VISIBLE is how the test checks that
        // the audit is offered for a pending notice.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_menu).getVisibility());
        tap(detail, R.id.tv_pass);
        assertTrue(dialogText().contains("你确定要通过此条公告吗？"));
        dialogTap("确定");
        waitForDialog("审批完成");
        // The stored record is checked, not the screen: the bulletin's status starts at 1 (see the
        // cancel test) and must be 3 after passing.
        assertEquals(3, num(bulletin("94004").get("status")));
        dialogTap("确定");
        // Only after the second dialog is confirmed does the detail finish with RESULT_OK, which
        // returnTo hands back to the host so it reloads.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        returnTo(host, detail);
        // The only pending notice has just been passed, so the reloaded list must end up empty.
        waitFor("the list reloaded", () -> rows(rv).isEmpty());
    }

    /** The temporary admin rejects the vote awaiting audit, after looking at its options. */
    @Test
    public void tempAdminRejectsVote() {
        loginAs("TEMP_ADMIN");
        ToExamineActivity host = open(ToExamineActivity.class);
        // Votes sit on the pager's second page (index 1); the test switches there before looking
        // up that fragment's list.
        host.<ViewPager>findViewById(R.id.vp_examine).setCurrentItem(1);
        View rv = fragmentView(host, ToExamineVoteFragment.class).findViewById(R.id.rv_option);
        click(waitForRow(rv, "关于增设电动车充电桩的表决"));

        ExamineVoteDetailActivity detail = next(host, ExamineVoteDetailActivity.class);
        assertEquals("关于增设电动车充电桩的表决", text(detail, R.id.tv_vote_title));
        View options = detail.findViewById(R.id.rv_item_list);
        // A vote still awaiting audit has had no ballots, so the 同意增设 option row shows 0票; the
        // vote has exactly two options.
        assertTrue(shownTexts(waitForRow(options, "同意增设")).contains("0票"));
        assertEquals(2, rows(options).size());
        tap(detail, R.id.tv_reject);
        assertTrue(dialogText().contains("你确定要驳回此条投票吗？"));
        dialogTap("确定");
        waitForDialog("审批完成");
        // After rejecting, the stored vote's checkStatus is expected to be 2.
        assertEquals(2, num(vote("91003").get("checkStatus")));
        dialogTap("确定");
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        returnTo(host, detail);
        waitFor("the list reloaded", () -> rows(rv).isEmpty());
    }

    // ---- rules ----

    /** From system messages CM0000002 / CM0000003 only the id comes: both screens load the item and offer the audit. */
    @Test
    public void auditDetailsOpenedByIdLoadTheItem() {
        loginAs("COMMITTEE_DIRECTOR");
        // Only an id extra is passed, as a system message does, so the screen has to fetch the
        // notice itself before its title appears.
        ExamineNoticeDetailActivity notice = open(ExamineNoticeDetailActivity.class, new Intent().putExtra("id", "94004"));
        waitFor("the notice", () -> "关于成立楼栋联络组的通知".equals(text(notice, R.id.tv_notice_title)));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.rl_menu).getVisibility());
        ExamineVoteDetailActivity vote = open(ExamineVoteDetailActivity.class, new Intent().putExtra("id", "91003"));
        waitFor("the vote", () -> "关于增设电动车充电桩的表决".equals(text(vote, R.id.tv_vote_title)));
        assertEquals(View.VISIBLE, vote.findViewById(R.id.rl_menu).getVisibility());
        // Waiting for the second option row shows the vote's options are also fetched when the
        // screen is opened by id alone.
        waitForRow(vote.findViewById(R.id.rv_item_list), "不同意增设");
        // an approved vote opened by id shows no audit buttons
        ExamineVoteDetailActivity done = open(ExamineVoteDetailActivity.class, new Intent().putExtra("id", "91001"));
        waitFor("the vote", () -> "关于更换2号楼电梯的表决".equals(text(done, R.id.tv_vote_title)));
        // Vote 91001 is no longer awaiting audit, so its detail hides rl_menu even though it was
        // opened the same way.
        assertEquals(View.GONE, done.findViewById(R.id.rl_menu).getVisibility());
    }

    /** 取消 sends nothing; an item another admin audited meanwhile is refused with the server's reason. */
    @Test
    public void cancelSendsNothingAndSecondAuditIsRefused() {
        loginAs("COMMITTEE_DIRECTOR");
        ExamineNoticeDetailActivity notice = open(ExamineNoticeDetailActivity.class, new Intent().putExtra("id", "94004"));
        waitFor("the notice", () -> notice.findViewById(R.id.rl_menu).getVisibility() == View.VISIBLE);
        tap(notice, R.id.tv_reject);
        assertTrue(dialogText().contains("你确定要驳回此条公告吗？"));
        dialogTap("取消");
        // server.calls records each endpoint name the app hit; the audit endpoint being absent
        // proves that 取消 sent no request.
        assertFalse(server.calls.contains("committeeBulletinAppService.auditCommitteeBulletin"));
        assertEquals(1, num(bulletin("94004").get("status")));

        // Changing the stored status behind the screen's back simulates another admin auditing
        // first; the buttons stay on screen because nothing reloads.
        bulletin("94004").put("status", 2);
        tap(notice, R.id.tv_pass);
        dialogTap("确定");
        // The server's refusal reason arrives as a toast, and the detail does not finish, so the
        // host gets no RESULT_OK.
        waitForToast("该公告已审核过了");
        assertFalse(notice.isFinishing());

        ExamineVoteDetailActivity vote = open(ExamineVoteDetailActivity.class, new Intent().putExtra("id", "91003"));
        waitFor("the vote", () -> vote.findViewById(R.id.rl_menu).getVisibility() == View.VISIBLE);
        // The same race for a vote, made by setting its checkStatus to 1 after the screen has
        // loaded.
        vote("91003").put("checkStatus", 1);
        tap(vote, R.id.tv_pass);
        dialogTap("确定");
        waitForToast("该投票已审核过了");
        assertFalse(vote.isFinishing());
    }

    /** A member who is neither director nor temporary admin gets the server's refusals and no badges. */
    @Test
    public void onlyDirectorAndTempAdminAudit() {
        loginAs("COMMITTEE_SUPERVISOR");
        ToExamineActivity host = open(ToExamineActivity.class);
        // Opening the host loads both pending lists, and each request is refused with its own
        // toast.
        waitFor("both refusals", () -> ShadowToast.showedToast("您没有审核公告的权限") && ShadowToast.showedToast("您没有审核投票的权限"));
        // Waiting for the count call makes sure the badge checks run after the counts were
        // requested, not before; both badges must stay GONE.
        waitFor("the counts", () -> server.calls.contains("committeeCountAppService.committeeCount"));
        assertEquals(View.GONE, host.findViewById(R.id.tv_notice_count).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tv_vote_count).getVisibility());
    }

    /**
     * Returns the first record in the server's bulletins whose bulletinId matches. The tests write
     * into this map with put and expect the server to answer differently, so it is the stored
     * record itself.
     */
    private static Map<String, Object> bulletin(String id) {
        return server.first("bulletins", "bulletinId", id);
    }

    /**
     * Same lookup for votes, keyed by voteSubjectId; writes to the returned map also change what
     * the server answers.
     */
    private static Map<String, Object> vote(String id) {
        return server.first("votes", "voteSubjectId", id);
    }
}
