/*
 * Robolectric tests of the notice screens: the published list an owner reads, the two-tab list of
 * a user's own notices, the form that applies for, initiates or edits a notice, and the detail
 * screen. The server's bulletins table is the shared state. Tests change its rows between loads,
 * either setting status to 3 or removing a row, so the screens meet a notice that was published or
 * deleted after they loaded; they then check what the screens show. Form checks are exercised in
 * field order, and server.calls confirms that a refused form sends nothing.
 */
package com.elrebex.property.committee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.elrebex.property.committee.bean.NoticeListBean;
import com.elrebex.property.committee.ui.activity.CommonWebViewActivity;
import com.elrebex.property.committee.ui.activity.InitiateNoticeActivity;
import com.elrebex.property.committee.ui.activity.InitiateNoticeListActivity;
import com.elrebex.property.committee.ui.activity.NoticeActivity;
import com.elrebex.property.committee.ui.activity.NoticeDetailActivity;
import com.elrebex.property.committee.ui.activity.SelectReleaseObjTypeActivity;

import org.junit.Test;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Read notices, initiate or apply for a notice, my notices, the notice detail screen. */
public class NoticeJobsTest extends ScreenTestBase {

    /**
     * Prefix of the page URL a notice opens; the bulletin id is appended to it.
     */
    private static final String ARTICLE = "https://www.committee-portal.example/pub-service/Article?articleId=";

    /** The list of my notices' tab (0 history, 1 drafts) once it holds rows rows. */
    private static RecyclerView myNotices(InitiateNoticeListActivity screen, int tab, int rows) {
        // Reads the list from the fragment of the given view-pager tab and returns only once that
        // list holds the requested number of rows, so callers may index rows at once.
        RecyclerView list = list(page(screen, R.id.vp_notice_list, tab).getView(), R.id.rv_vote);
        waitForRows(list, rows);
        return list;
    }

    private static void assertWebPage(CommonWebViewActivity page, String title, String bulletinId) {
        assertEquals(title, text(page, R.id.tv_title));
        // Compares the URL the WebView last loaded, as recorded by Robolectric's shadow, with the
        // prefix plus the id.
        assertEquals(ARTICLE + bulletinId, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void readNoticesAndTheirPages() throws Exception {
        loginAs("COMMITTEE_OWNER");
        NoticeActivity notices = open(NoticeActivity.class);
        assertEquals("公告", text(notices, R.id.tv_title));
        RecyclerView list = list(notices.getWindow().getDecorView(), R.id.rv_notice);
        // the owner of a flat in 4号楼 sees the notices to all owners and the one to 4号楼
        waitForRows(list, 3);
        // The first row shows the title, the start of the content and the full timestamp; clicking
        // it opens the web page of bulletin 94001.
        View first = row(list, 0);
        assertEquals("关于小区停水的通知", text(first, R.id.tv_tltle));
        assertTrue(text(first, R.id.tv_content).startsWith("因市政管网检修"));
        assertEquals("2024-12-14 09:00:00", text(first, R.id.tv_data));
        assertEquals("4号楼外墙维修公告", text(row(list, 1), R.id.tv_tltle));
        click(first);
        assertWebPage(next(notices, CommonWebViewActivity.class), "关于小区停水的通知", "94001");

        // a notice published meanwhile shows after a pull
        server.first("bulletins", "bulletinId", "94005").put("status", 3);
        // Status 3 makes draft 94005 published, so after a pull the list grows to four and the
        // notice lands second.
        pullToRefresh(notices.getWindow().getDecorView(), R.id.srl);
        waitForRows(list, 4);
        assertEquals("冬季防火安全提示", text(row(list, 1), R.id.tv_tltle));
    }

    @Test
    public void applyForANoticeToAllOwnersWithAPicture() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        InitiateNoticeListActivity notices = open(InitiateNoticeListActivity.class);
        // Waiting for the one history row first lets the later wait for two rows detect the new
        // notice.
        RecyclerView history = myNotices(notices, 0, 1);
        tap(notices, R.id.rl_add);
        InitiateNoticeActivity form = next(notices, InitiateNoticeActivity.class);
        assertEquals("申请公告", text(form, R.id.tv_title));
        type(form, R.id.et_notice_tittle, "电梯年检通知");
        type(form, R.id.et_notice_content, "本周五上午电梯年检，请走楼梯。");
        tap(form, R.id.rl_select_release_objtype);
        SelectReleaseObjTypeActivity target = next(form, SelectReleaseObjTypeActivity.class);
        // Row 1 of the target types, through its all-area choice, is what the form then shows as
        // 全部业主.
        click(row(list(target.getWindow().getDecorView(), R.id.rv_obj_type), 1).findViewById(R.id.rl_all_area));
        tap(target, R.id.tv_confirm);
        returnTo(form, target);
        assertEquals("全部业主", text(form, R.id.tv_target_user));
        pickPicture(form);
        tap(form, R.id.tv_send);
        waitForToast("保存成功");
        assertTrue(form.isFinishing());

        Map<String, Object> notice = server.first("bulletins", "title", "电梯年检通知");
        // Sending stores status 1 and release target type 1, and the image field ends with the
        // uploaded object's key.
        assertEquals("本周五上午电梯年检，请走楼梯。", notice.get("describe"));
        assertEquals(1, BackendServer.num(notice.get("status")));
        assertEquals(1, BackendServer.num(notice.get("releaseObjType")));
        assertTrue(BackendServer.str(notice.get("images")).endsWith(storedObject()));

        returnTo(notices, form);
        waitForRows(history, 2);
        assertEquals("电梯年检通知", text(row(history, 0), R.id.tv_title));
    }

    @Test
    public void myNoticesHistoryAndDraftsEditAndDelete() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        InitiateNoticeListActivity notices = open(InitiateNoticeListActivity.class);
        assertEquals("申请公告列表", text(notices, R.id.tv_title));
        RecyclerView history = myNotices(notices, 0, 1), drafts = myNotices(notices, 1, 1);
        View waiting = row(history, 0);
        assertEquals("关于成立楼栋联络组的通知", text(waiting, R.id.tv_title));
        // A notice a member applied for carries the 申请时间 label, and while it waits for review its
        // status and action rows are hidden.
        assertEquals("申请时间", text(waiting, R.id.tv1));
        assertEquals("2024-12-11 16:40", text(waiting, R.id.tv_time));
        assertEquals(View.GONE, waiting.findViewById(R.id.rl_status).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.rl_do).getVisibility());
        click(waiting.findViewById(R.id.rl_to_detail));
        assertWebPage(next(notices, CommonWebViewActivity.class), "关于成立楼栋联络组的通知", "94004");

        View draft = row(drafts, 0);
        assertEquals(View.VISIBLE, draft.findViewById(R.id.rl_do).getVisibility());
        // Only drafts show the edit and delete actions; editing loads the title and the target
        // back into the form.
        click(draft.findViewById(R.id.tv_edit));
        InitiateNoticeActivity form = next(notices, InitiateNoticeActivity.class);
        assertEquals("冬季防火安全提示", text(form, R.id.et_notice_tittle));
        assertEquals("全部业主", text(form, R.id.tv_target_user));
        type(form, R.id.et_notice_content, "冬季天干物燥，请勿在楼道堆放杂物，电动车请勿入户充电。");
        pickPicture(form);
        // Saving rewrites row 94005 rather than adding one, and keeps it a draft with status 0.
        tap(form, R.id.tv_save);
        answerDialog("提交成功", "确定");
        Map<String, Object> saved = server.first("bulletins", "bulletinId", "94005");
        assertEquals(0, BackendServer.num(saved.get("status")));
        assertEquals(1, BackendServer.num(saved.get("releaseObjType")));
        assertTrue(BackendServer.str(saved.get("describe")).endsWith("电动车请勿入户充电。"));
        returnTo(notices, form);
        // The drafts list reloads asynchronously after the return, so the new content is polled
        // for.
        waitFor("the edited draft", () -> text(row(drafts, 0), R.id.tv_content).endsWith("电动车请勿入户充电。"));

        click(row(drafts, 0).findViewById(R.id.tv_delete));
        answerDialog("您确认要删除这条内容吗？", "确定");
        answerDialog("删除成功", "确定");
        // After both dialogs the row is gone from the server and the drafts tab is empty.
        assertNull(server.first("bulletins", "bulletinId", "94005"));
        waitForRows(drafts, 0);
    }

    /** Nothing in the app starts NoticeDetailActivity; opened here with the notice bean it reads. */
    @Test
    public void noticeDetailScreenShowsTheNoticeHandedToIt() {
        loginAs("COMMITTEE_ORDINARY");
        InitiateNoticeListActivity notices = open(InitiateNoticeListActivity.class);
        RecyclerView drafts = myNotices(notices, 1, 1);
        // The bean is the first element of the drafts adapter's data, the object the list row
        // shows, and it is passed under the "bean" extra as a Serializable.
        NoticeListBean.ResultBean.ListBean bean = (NoticeListBean.ResultBean.ListBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) drafts.getAdapter()).getData().get(0);
        Bundle extras = new Bundle();
        extras.putSerializable("bean", bean);
        NoticeDetailActivity detail = open(NoticeDetailActivity.class, new Intent().putExtras(extras));
        assertEquals("公告详情", text(detail, R.id.tv_title));
        assertEquals("冬季防火安全提示", text(detail, R.id.tv_notice_title));
        assertEquals("冬季天干物燥，请勿在楼道堆放杂物。", text(detail, R.id.tv_notice_content));
        assertEquals("2024-12-13 08:20:00", text(detail, R.id.tv_notice_time));
        // Opened this way, the screen hides its action row.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_do).getVisibility());
    }

    @Test
    public void noticeFormChecksEachFieldInTurnThenSavesANewDraft() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        InitiateNoticeActivity form = open(InitiateNoticeActivity.class);
        // Each press fails on the first unmet check, in field order: title missing, title under 2
        // characters, content missing, content under 2 characters, no picture; saving and sending
        // run the same checks.
        tap(form, R.id.tv_send);
        waitForToast("请输入事项名称");
        type(form, R.id.et_notice_tittle, "停");
        tap(form, R.id.tv_send);
        waitForToast("事项名称至少2位");
        type(form, R.id.et_notice_tittle, "停电通知");
        tap(form, R.id.tv_save);
        waitForToast("请输入事项详情");
        type(form, R.id.et_notice_content, "停");
        tap(form, R.id.tv_send);
        waitForToast("事项详情至少2位");
        type(form, R.id.et_notice_content, "周六停电检修");
        tap(form, R.id.tv_send);
        waitForToast("请至少选择一张图片");
        // None of the refused attempts reached the server's add call.
        assertTrue(server.calls.stream().noneMatch(c -> c.startsWith("committeeBulletinAppService.add")));

        pickPicture(form);
        // Saved with no target chosen, the draft gets status 0 and release target type 0.
        tap(form, R.id.tv_save);
        answerDialog("提交成功", "确定");
        assertTrue(form.isFinishing());
        Map<String, Object> draft = server.first("bulletins", "title", "停电通知");
        assertEquals(0, BackendServer.num(draft.get("status")));
        assertEquals(0, BackendServer.num(draft.get("releaseObjType")));
    }

    @Test
    public void serverRefusalsOfANoticeShowTheirMessage() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        InitiateNoticeListActivity notices = open(InitiateNoticeListActivity.class);
        RecyclerView drafts = myNotices(notices, 1, 1);
        click(row(drafts, 0).findViewById(R.id.tv_edit));
        InitiateNoticeActivity form = next(notices, InitiateNoticeActivity.class);
        // The picture is picked before the status changes, so the send passes the form checks and
        // only the server refuses it.
        pickPicture(form);
        // published meanwhile: no longer editable
        server.first("bulletins", "bulletinId", "94005").put("status", 3);
        tap(form, R.id.tv_send);
        waitForToast("公告已发布，不能再修改");
        // The refusal keeps the form open.
        assertFalse(form.isFinishing());

        // gone meanwhile: the delete fails with the server's reason
        server.table("bulletins").removeIf(b -> "94005".equals(b.get("bulletinId")));
        click(row(drafts, 0).findViewById(R.id.tv_delete));
        answerDialog("您确认要删除这条内容吗？", "确定");
        waitForDialog("删除失败：公告不存在或已删除");
    }

    @Test
    public void directorInitiatesOthersApplyAndTheAuditStateShows() {
        loginAs("COMMITTEE_DIRECTOR");
        InitiateNoticeListActivity notices = open(InitiateNoticeListActivity.class);
        assertEquals("发起公告列表", text(notices, R.id.tv_title));
        // The director's history tab holds two rows; the first, a published notice, shows 发起时间,
        // the approved status and its picture.
        View published = row(myNotices(notices, 0, 2), 0);
        assertEquals("关于小区停水的通知", text(published, R.id.tv_title));
        assertEquals("发起时间", text(published, R.id.tv1));
        assertEquals("审核已通过", text(published, R.id.tv_status));
        assertEquals(View.VISIBLE, published.findViewById(R.id.iv_image).getVisibility());
        tap(notices, R.id.rl_add);
        assertEquals("发起公告", text(next(notices, InitiateNoticeActivity.class), R.id.tv_title));

        // A temporary administrator gets the same initiate title as the director.
        loginAs("TEMP_ADMIN");
        assertEquals("发起公告列表", text(open(InitiateNoticeListActivity.class), R.id.tv_title));

        loginAs("COMMITTEE_SUPERVISOR");
        notices = open(InitiateNoticeListActivity.class);
        assertEquals("申请公告列表", text(notices, R.id.tv_title));
        // A supervisor applies instead of initiating, and a rejected application shows its status
        // row but no picture.
        View rejected = row(myNotices(notices, 0, 1), 0);
        assertEquals("申请时间", text(rejected, R.id.tv1));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.rl_status).getVisibility());
        assertEquals("审核未通过", text(rejected, R.id.tv_status));
        assertEquals(View.GONE, rejected.findViewById(R.id.iv_image).getVisibility());
    }
}
