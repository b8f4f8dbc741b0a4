/*
 * Opens every activity the app's manifest declares under Robolectric, one intent at a time, and
 * gathers each failure instead of stopping at the first. callersIntents builds the extras for
 * screens that read them, partly from seeded ids and partly from beans that ask fetches from the
 * test backend, keyed by full class name; screens missing from that map open with an empty Intent.
 * openAndBind takes each screen through creation, a few rounds of answered requests, a forced
 * layout and teardown. Exceptions from the test thread and uncaught ones from other threads land
 * in one list, reported together in a single failure at the end.
 */
package com.elrebex.property.committee;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.elrebex.property.committee.bean.ChatgroupMemberListBean;
import com.elrebex.property.committee.bean.DeptMemberBean;
import com.elrebex.property.committee.bean.ExamNoticeBean;
import com.elrebex.property.committee.bean.MyOptionListBean;
import com.elrebex.property.committee.bean.NoticeListBean;
import com.elrebex.property.committee.bean.QearyAuthStatusBean;
import com.elrebex.property.committee.bean.VoteListBean;
import com.elrebex.property.committee.bean.suggestion.SuggestListBean;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.VoteDetailActivity;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Every activity the manifest declares opens, with the extras its callers send, inflates and binds. */
public class ScreensTest extends AppTestBase {

    /**
     * Used both to query the package manager for declared activities and as the prefix that put
     * adds to short names.
     */
    private static final String PKG = "com.elrebex.property.committee";
    /**
     * Stripped from failure labels and added by put, so map keys match ActivityInfo.name.
     */
    private static final String UI = PKG + ".ui.activity.";
    /**
     * One parser is shared by every ask call; Gson instances hold no per-call state.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void everyDeclaredScreenOpensWithItsCallersExtras() throws Exception {
        // The chat client's login is awaited so the chat group created in callersIntents is made
        // by a signed-in client.
        loginAs("COMMITTEE_DIRECTOR");
        waitFor("chat login", () -> EMClient.getInstance().isLoggedInBefore());
        // Built before the try: if a seeded query returns an empty list, get(0) throws and the
        // test errors before any screen opens.
        Map<String, List<Intent>> sent = callersIntents();
        // Synchronized because the uncaught-exception handler can add from other threads while the
        // loop adds on the test thread.
        List<String> failures = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A one-element array, since the handler lambda can only capture effectively final locals;
        // it lets a crash on another thread be labelled with the screen open when it was reported.
        String[] current = {""};
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failures.add(current[0] + " (thread " + t.getName() + "): " + trace(e)));
        // The list also holds activities from other packages, such as the picture viewers keyed by
        // full name in callersIntents.
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(PKG, PackageManager.GET_ACTIVITIES).activities;
        try {
            for (ActivityInfo info : declared) {
                // Screens that take no extras, or that are missing from the map, get exactly one
                // run with an empty Intent.
                List<Intent> intents = sent.containsKey(info.name) ? sent.get(info.name) : Arrays.asList(new Intent());
                for (Intent intent : intents) {
                    // Label for failure messages, e.g. "GroupChatActivity [chatGroupId]"; the key
                    // order is whatever the Bundle yields.
                    current[0] = info.name.replace(UI, "") + extrasOf(intent);
                    try {
                        // A declared class that is not an Activity fails in asSubclass and is
                        // recorded like any other failure.
                        openAndBind(Class.forName(info.name).asSubclass(Activity.class), intent);
                    } catch (Throwable e) {
                        // Throwable rather than Exception, so assertion errors and linkage errors
                        // of one screen do not stop the others.
                        failures.add(current[0] + ": " + trace(e));
                    }
                }
            }
        } finally {
            // Restored even when the loop ends early, so later tests keep the usual handler.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        if (!failures.isEmpty()) {
            // The count is of failure entries, so one screen with several intents or thread
            // crashes adds several.
            fail(failures.size() + " of " + declared.length + " screens failed:\n" + String.join("\n", failures));
        }
    }

    /** Creates the screen, lets its requests come back, lays it out (lists bind their rows), then closes it. */
    private static void openAndBind(Class<? extends Activity> type, Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = controller(type, intent);
        // Each round runs answered(), pauses 50 ms for work on other threads, then runs what was
        // posted to the main looper; a request sent from an earlier response's callback gets its
        // turn in a later round.
        for (int i = 0; i < 3; i++) {
            answered();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = controller.get().getWindow().getDecorView();
        // The window has no real size here, so an exact 720 by 1280 measure and layout are forced;
        // without a layout a RecyclerView creates no rows and its adapter's bind code never runs.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        // Teardown runs onPause, onStop and onDestroy of the screen; the idle after it drains
        // their posted work before the next screen starts.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intents the app's callers build for the screens that read extras (seeded ids, beans from the server's answers). */
    private static Map<String, List<Intent>> callersIntents() throws Exception {
        Map<String, List<Intent>> m = new HashMap<>();
        // Seeded user ids: the logged-in director, and a user without a committee for the
        // registration screens.
        String director = "20001", unregistered = "20008";
        // a chat group of the director, as BuildGroupChatSelectPersonActivity creates it
        String groupId = EMMessageHelper.getInstance().createChatGroup("业委会群", "新建群聊", new String[]{"20002", "20003"}).getGroupId();
        // Three member rows followed by two entries marked "add" and "delete" with empty ids; the
        // same list goes to both the add and the delete screen.
        ArrayList<ChatgroupMemberListBean> members = new ArrayList<>();
        for (String hx : new String[]{"20001", "20002", "20003"}) {
            members.add(new ChatgroupMemberListBean("", hx));
        }
        members.add(new ChatgroupMemberListBean("add", ""));
        members.add(new ChatgroupMemberListBean("delete", ""));
        // Both group-member screens and the three below reuse the real group id created above.
        put(m, "AddChatGroupMemberActivity", new Intent().putParcelableArrayListExtra("memberList", members).putExtra("groupId", groupId));
        put(m, "DeleteChatGroupMemberActivity", new Intent().putParcelableArrayListExtra("memberList", members).putExtra("groupId", groupId));
        put(m, "ChangeChatGroupNameActivity", new Intent().putExtra("groupId", groupId).putExtra("groupName", "业委会群"));
        put(m, "GroupChatActivity", new Intent().putExtra("chatGroupId", groupId));
        put(m, "GroupChatManageActivity", new Intent().putExtra("groupId", groupId));
        put(m, "ChatActivity", new Intent().putExtra("friendHuanxinId", "20002").putExtra("friendName", "李明")
                .putExtra("friendIcon", "").putExtra("userId", "20002"));
        put(m, "CommonWebViewActivity", new Intent().putExtra("title", "用户协议").putExtra("url", API.getArticle20190130103059Url()));
        put(m, "MultiplePictureActivity", new Intent().putExtra("hasCount", 1));
        // registration after a fast login, by a user that has no committee yet
        Intent area = new Intent().putExtra("userId", unregistered).putExtra("token", "t" + unregistered)
                .putExtra("provinceCode", "110000").putExtra("provinceName", "北京市").putExtra("cityCode", "110100")
                .putExtra("cityName", "北京市").putExtra("countyCode", "110105").putExtra("countyName", "朝阳区");
        // Copied, so the two registration screens get distinct Intent objects carrying the same
        // area extras.
        put(m, "AddVillageActivity", new Intent(area));
        put(m, "RegistCommitteeSearchCommunitiesActivity", new Intent(area));
        // This screen gets only the three area codes, without user id or token.
        put(m, "RegistCommitteeMemberSearchCommunitiesActivity", new Intent().putExtra("provinceCode", "110000")
                .putExtra("cityCode", "110100").putExtra("countyCode", "110105"));
        put(m, "FastRegistCommitteeActivity", new Intent().putExtra("userId", unregistered).putExtra("token", "t" + unregistered));
        put(m, "FastRegistCommitteeMemberActivity", new Intent().putExtra("userId", unregistered));
        put(m, "SelectRegistPartActivity", new Intent().putExtra("userId", unregistered).putExtra("token", "t" + unregistered));
        put(m, "SelectLoginWayActivity", new Intent().putExtra("needFastLogin", "false"));
        // organisation management of the director's committee
        put(m, "ChildrenDeptManageActivity", new Intent().putExtra("deptId", "40005").putExtra("deptName", "宣传组").putExtra("deptLevel", 2));
        put(m, "DeptAddMemberSelectPositionActivity", new Intent().putExtra("deptName", "宣传组").putExtra("deptId", "40005"));
        put(m, "PositonManageActivity", new Intent().putExtra("deptName", "宣传组").putExtra("deptId", "40005"));
        put(m, "SelectMemberActivity", new Intent().putExtra("deptName", "宣传组").putExtra("deptId", "40005")
                .putExtra("positionName", "宣传委员").putExtra("positionId", "50007"));
        put(m, "SelectDeptActivity", new Intent().putExtra("deptId", "40001"));
        put(m, "SelectPositionActivity", new Intent().putExtra("deptId", "40002"));
        // The first member of dept 40002 in the server's answer is handed on to the member detail
        // screen below.
        DeptMemberBean deptMembers = ask(DeptMemberBean.class, "prop-service/Service", director, "service", "userService",
                "function", "dept_user_query", "dept_id", "40002");
        // The name starts with "com.", so put keeps it whole instead of adding the ui.activity
        // prefix.
        put(m, PKG + ".bean.vote.CommitteeMemberDetailManageActivity", bean(deptMembers.getResult().getPropertyUserList().get(0)));
        QearyAuthStatusBean auth = ask(QearyAuthStatusBean.class, "pub-app-service/orgIden/queryOrgIden", director, "topCompanyId", "80001");
        put(m, "OfficeAuthMsgCommitActivity", bean(auth.getResult().getList().get(0)));
        // votes and notices
        String voteUrl = "pub-service/Service?service=Vote&function=queryVoteSubject";
        VoteListBean running = ask(VoteListBean.class, voteUrl, director, "villageId", "30001", "businessId", "committee",
                "timeType", "1", "startTime", "2000-01-01", "endTime", "2100-01-01", "voteStatus", "1");
        VoteListBean ended = ask(VoteListBean.class, voteUrl, director, "villageId", "30001", "businessId", "committee",
                "timeType", "1", "startTime", "2000-01-01", "endTime", "2100-01-01", "voteStatus", "2");
        // Three runs of one screen: a bean with voteStatus 1, a bean with voteStatus 2, and an
        // intent carrying only an id.
        put(m, "VoteDetailActivity", bean(running.getResult().getVoteSubjectList().get(0)).putExtra("form_tag", VoteDetailActivity.RESULT_MODE),
                bean(ended.getResult().getVoteSubjectList().get(0)).putExtra("form_tag", VoteDetailActivity.RESULT_MODE),
                new Intent().putExtra("id", "91001").putExtra("form_tag", VoteDetailActivity.RESULT_MODE));
        // Unlike the two queries above, these bounds include a time of day.
        VoteListBean toAudit = ask(VoteListBean.class, voteUrl, director, "villageId", "30001", "businessId", "committee",
                "timeType", "1", "startTime", "2000-01-01 00:00:00", "endTime", "2100-01-01 00:00:00", "checkStatus", "3");
        put(m, "ExamineVoteDetailActivity", bean(toAudit.getResult().getVoteSubjectList().get(0)), new Intent().putExtra("id", "91003"));
        VoteListBean drafts = ask(VoteListBean.class, voteUrl, "20002", "villageId", "30001", "businessId", "committee",
                "createUserId", "20002", "checkStatus", "2");
        // An empty intent for a new vote, then the first draft of user 20002.
        put(m, "InitiateVoteActivity", new Intent(), bean(drafts.getResult().getVoteSubjectList().get(0)));
        String bulletins = "pub-service/Service?service=committeeBulletinAppService&function=";
        ExamNoticeBean noticesToAudit = ask(ExamNoticeBean.class, bulletins + "queryCommitteeBulletinListByRegist", director, "status", "1");
        put(m, "ExamineNoticeDetailActivity", bean(noticesToAudit.getResult().getList().get(0)), new Intent().putExtra("id", "94004"));
        NoticeListBean mine = ask(NoticeListBean.class, bulletins + "queryCommitteeBulletinBySelf", director, "status", "1");
        put(m, "NoticeDetailActivity", bean(mine.getResult().getList().get(0)));
        NoticeListBean noticeDrafts = ask(NoticeListBean.class, bulletins + "queryCommitteeBulletinBySelf", "20002", "status", "0");
        put(m, "InitiateNoticeActivity", new Intent(), bean(noticeDrafts.getResult().getList().get(0)));
        // opinions: the owner's own, and the supervisor's queue
        MyOptionListBean own = ask(MyOptionListBean.class, "pub-app-service/opinion/queryOpinionForOwner", "20005", "pageNum", "1", "pageCount", "1000");
        put(m, "MyOptionDetailActivity", bean(own.getResult().getList().get(0)));
        SuggestListBean queue = ask(SuggestListBean.class, "pub-app-service/opinion/queryOpinionForSuper", "20003", "queryType", "1",
                "villageId", "30001", "pageNum", "1", "pageCount", "1000");
        // The same first row twice, the second time also with status "deal", plus an id-only
        // intent.
        put(m, "ToAssignSuggestDetailActivity", bean(queue.getResult().getList().get(0)),
                bean(queue.getResult().getList().get(0)).putExtra("status", "deal"), new Intent().putExtra("id", "95002"));
        put(m, "ToAssignSuggestScheduleDetailActivity", new Intent().putExtra("optionId", "95003"));
        put(m, "DealSuggestionActivity", new Intent().putExtra("id", "95002"));
        put(m, "CommitteeOwnerAssignBackActivity", new Intent().putExtra("id", "95004"));
        put(m, "SelectReleaseObjTypeActivity", new Intent().putExtra("releaseObjType", "0"));
        // the picture viewers: images of a seeded vote, and a picked local file
        File picked = File.createTempFile("picked", ".jpg");
        // A remote image path under the seeded vote 91001.
        put(m, "com.rentalio.loadingview.photoslook.PictureLookActivity", new Intent()
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("https://committee-oss.example/vote/91001/elevator.jpg")))
                .putExtra("position", 0));
        put(m, "com.rentalio.loadingview.photoselect.FilePictureLookActivity", new Intent()
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(picked.getAbsolutePath()))).putExtra("position", 0));
        return m;
    }

    /**
     * Names starting with "com." are taken as full class names; others get the UI prefix, e.g.
     * "ChatActivity" becomes PKG + ".ui.activity.ChatActivity". A key that matches no declared
     * name leaves that screen on the empty-Intent fallback.
     */
    private static void put(Map<String, List<Intent>> m, String name, Intent... intents) {
        m.put(name.startsWith("com.") ? name : UI + name, Arrays.asList(intents));
    }

    /** A bean in a Bundle under "bean", as the list screens hand their rows on. */
    private static Intent bean(Serializable row) {
        // Wrapping in a Bundle stores the row under "bean" through putSerializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", row);
        return new Intent().putExtras(bundle);
    }

    /** The server's answer to a request by this seeded user, parsed as the app's JsonCallback does. */
    private static <T> T ask(Class<T> type, String path, String userId, String... params) throws Exception {
        // The seeded user's row supplies the token that goes with its id in every request.
        Map<String, Object> user = server.first("users", "propertyUserId", userId);
        FormBody.Builder form = new FormBody.Builder().add("userId", userId).add("token", BackendServer.str(user.get("token")));
        // Parameters come in name, value pairs: ("status", "1") adds status=1; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // The path is appended after the server URL and a slash, so it may carry its own query
        // string, as voteUrl does.
        Request request = new Request.Builder().url(server.url() + "/" + path).post(form.build()).build();
        // A synchronous call on the test thread; try-with-resources closes the response and its
        // body.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return GSON.fromJson(response.body().string(), type);
        }
    }

    private static String extrasOf(Intent intent) {
        // Gives a space and the key set, e.g. " [groupId, groupName]", or nothing when the intent
        // has no extras.
        return intent.getExtras() == null ? "" : " " + intent.getExtras().keySet();
    }

    private static String trace(Throwable e) {
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        StringBuilder b = new StringBuilder();
        String[] lines = w.toString().split("\n");
        // Keeps only the first 14 lines, the exception line and its top frames, so the joined
        // failure message stays readable with many screens.
        for (int i = 0; i < lines.length && i < 14; i++) {
            b.append(lines[i]).append('\n');
        }
        return b.toString();
    }
}
