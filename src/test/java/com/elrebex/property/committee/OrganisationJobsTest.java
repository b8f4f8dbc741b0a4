package com.elrebex.property.committee;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrebex.property.committee.bean.vote.CommitteeMemberDetailManageActivity;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.activity.BindHouseActivity;
import com.elrebex.property.committee.ui.activity.ChatActivity;
import com.elrebex.property.committee.ui.activity.ChildrenDeptManageActivity;
import com.elrebex.property.committee.ui.activity.DeptAddMemberSelectPositionActivity;
import com.elrebex.property.committee.ui.activity.DeptManageActivity;
import com.elrebex.property.committee.ui.activity.IndustryCommitteeMembersActivity;
import com.elrebex.property.committee.ui.activity.OfficeAuthActivity;
import com.elrebex.property.committee.ui.activity.OfficeAuthMsgCommitActivity;
import com.elrebex.property.committee.ui.activity.PositonManageActivity;
import com.elrebex.property.committee.ui.activity.SelectMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import static backend.BackendServer.num;
import static backend.BackendServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33-J40: owner directory, departments, positions, members, certification, house binding. */
@Config(qualifiers = "w360dp-h2400dp")
public class OrganisationJobsTest extends AppTestBase {

    /** The preferences helper is a singleton that outlives a test: start each one logged out. */
    @Before
    public void loggedOut() {
        UserInformationManager.getInstance().clearUserInfo();
    }

    // ---- J33 owner / member directory ----

    @Test
    public void j33_directorSearchesPagesApprovesDeletesAndChats() {
        loginAs("COMMITTEE_DIRECTOR");
        addOwners(3);
        MainActivity main = open(MainActivity.class);
        touch(row(main.findViewById(R.id.rv_workbench), "业主信息"), 0);
        IndustryCommitteeMembersActivity screen = next(main, IndustryCommitteeMembersActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_member);
        View srl = screen.findViewById(R.id.srl);
        waitForRows(list, 10);
        pull(srl, -200);                          // drag up at the end: next page
        waitForRows(list, 12);
        pull(srl, 400);                           // drag down at the top: first page again
        waitForRows(list, 10);
        type(screen, R.id.et_search_member, "郑华");
        waitForRows(list, 1);

        View owner = row(list, "郑华");
        assertEquals(View.VISIBLE, owner.findViewById(R.id.tv_pass).getVisibility());
        click(owner.findViewById(R.id.tv_pass));
        assertTrue(dialogTexts().contains("您确定要通过该业主的认证吗？确认后，将成为已认证业主"));
        tapDialog("确定");
        waitForDialog("审核成功");
        assertEquals(1, num(server.first("users", "propertyUserId", "20010").get("committeeAdmit")));
        owner = row(list, "郑华");
        assertEquals(View.GONE, owner.findViewById(R.id.tv_pass).getVisibility());
        assertEquals(View.VISIBLE, owner.findViewById(R.id.iv_is_actived).getVisibility());
        tapDialog("确定");

        type(screen, R.id.et_search_member, "");
        waitForRows(list, 10);
        longPress(row(list, "孙丽"));
        assertTrue(dialogTexts().contains("您确定要删除该成员吗？"));
        tapDialog("确定");
        waitForDialog("删除成功");
        assertNull(server.first("users", "propertyUserId", "20007"));
        assertNull(findRow(list, "孙丽"));
        tapDialog("确定");

        touch(row(list, "李明").findViewById(R.id.tv_send_msg), 0);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20002", chat.getStringExtra("friendHuanxinId"));
        assertEquals("李明", chat.getStringExtra("friendName"));
        assertEquals("20002", chat.getStringExtra("userId"));
    }

    @Test
    public void j33_rolesTagsAndRefusals() {
        // a committee member sees no approve button, and a long press does nothing
        loginAs("COMMITTEE_ORDINARY");
        IndustryCommitteeMembersActivity screen = open(IndustryCommitteeMembersActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_member);
        waitForRows(list, 9);
        assertEquals(View.GONE, row(list, "郑华").findViewById(R.id.tv_pass).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        longPress(row(list, "孙丽"));
        assertTrue(before == ShadowDialog.getLatestDialog() && (before == null || !before.isShowing()));
        // tags: temporary member "/临", manager, owner, room or "未完善信息"
        assertEquals("委员/临", text(row(list, "吴敏"), R.id.tv_positon));
        assertEquals("未完善信息", text(row(list, "吴敏"), R.id.tv_house_name));
        assertEquals(View.VISIBLE, row(list, "刘洋").findViewById(R.id.tv_is_manager).getVisibility());
        assertEquals("业主", text(row(list, "陈静"), R.id.tv_positon));
        assertEquals("4号楼1单元502", text(row(list, "陈静"), R.id.tv_house_name));
        // the send button is hidden on one's own row; its guard still refuses
        View own = row(list, "李明").findViewById(R.id.tv_send_msg);
        assertEquals(View.GONE, own.getVisibility());
        click(own);
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        server.first("users", "propertyUserId", "20005").put("huanxinId", "");
        pull(screen.findViewById(R.id.srl), 400);
        waitFor("the list again", () -> calls("committeeUserService.queryColleagueList") == 2);
        touch(row(list, "陈静").findViewById(R.id.tv_send_msg), 0);
        assertEquals("对方没有注册环信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // the temporary administrator approves; an owner approved meanwhile is refused
        loggedOut();
        loginAs("TEMP_ADMIN");
        screen = open(IndustryCommitteeMembersActivity.class);
        RecyclerView adminList = screen.findViewById(R.id.rv_member);
        waitForRows(adminList, 9);
        server.first("users", "propertyUserId", "20010").put("committeeAdmit", 1);
        touch(row(adminList, "郑华").findViewById(R.id.tv_pass), 0);
        tapDialog("确定");
        waitForDialog("请求失败，请重试");
        // a stale token: the server's message
        server.first("users", "propertyUserId", "20006").put("token", "old");
        type(screen, R.id.et_search_member, "陈");
        waitForToast("登录已失效，请重新登录");
    }

    // ---- J34 departments ----

    @Test
    public void j34_departmentsAddRenameDelete() {
        loginAs("COMMITTEE_DIRECTOR");
        MainActivity main = open(MainActivity.class);
        touch(row(main.findViewById(R.id.rv_setting), "机构管理"), 0);
        DeptManageActivity screen = next(main, DeptManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_data);
        waitForRows(list, 4);
        assertNotNull(row(list, "宣传组"));

        tap(screen, R.id.tv_add_dept);
        editDialog("");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.tv_add_dept);
        editDialog("财务组");
        waitForDialog("添加成功");
        tapDialog("确定");
        waitForRows(list, 5);
        Map<String, Object> added = server.first("departments", "dept_name", "财务组");
        assertEquals("40001", str(added.get("parent_dept_id")));

        longPress(row(list, "财务组"));
        popupTap(R.id.tv_edit);
        assertEquals("财务组", text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_edit_name)));
        editDialog("财务监督组");
        waitForDialog("更新成功");
        tapDialog("确定");
        assertNotNull(row(list, "财务监督组"));
        assertEquals("财务监督组", str(added.get("dept_name")));

        longPress(row(list, "财务监督组"));
        popupTap(R.id.tv_delete);
        assertTrue(dialogTexts().contains("你确定要删除本部门吗？"));
        tapDialog("确定");
        waitForDialog("删除成功");
        tapDialog("确定");
        waitForRows(list, 4);
        assertNull(server.first("departments", "dept_name", "财务监督组"));

        longPress(row(list, "监事会"));
        assertEquals("不可操作", ShadowToast.getTextOfLatestToast());
    }

    // ---- J35 sub-departments and their members ----

    @Test
    public void j35_subDepartmentsDownTheLevels() {
        loginAs("COMMITTEE_DIRECTOR");
        DeptManageActivity top = open(DeptManageActivity.class);
        touch(row(top.findViewById(R.id.rv_data), "业委会委员"), 0);
        ChildrenDeptManageActivity members = next(top, ChildrenDeptManageActivity.class);
        assertEquals("业委会委员", text(members, R.id.tv_title));
        RecyclerView people = members.findViewById(R.id.rv_person);
        waitForRows(people, 2);
        assertEquals("委员", text(row(people, "李明"), R.id.tv_positon));
        assertEquals(View.VISIBLE, row(people, "吴敏").findViewById(R.id.tv_tag).getVisibility());

        touch(row(top.findViewById(R.id.rv_data), "宣传组"), 0);
        ChildrenDeptManageActivity group = next(top, ChildrenDeptManageActivity.class);
        RecyclerView subs = group.findViewById(R.id.rv_data);
        waitForRows(subs, 1);
        touch(row(subs, "楼栋联络组"), 0);
        ChildrenDeptManageActivity level3 = next(group, ChildrenDeptManageActivity.class);
        assertEquals("楼栋联络组", text(level3, R.id.tv_title));
        tap(level3, R.id.tv_add_dept);
        editDialog("一号楼小组");
        waitForDialog("添加成功");
        tapDialog("确定");
        RecyclerView level3Subs = level3.findViewById(R.id.rv_data);
        waitForRows(level3Subs, 1);
        Map<String, Object> dept = server.first("departments", "dept_name", "一号楼小组");
        assertEquals("40006", str(dept.get("parent_dept_id")));
        assertEquals(4, num(dept.get("dept_level")));

        longPress(row(level3Subs, "一号楼小组"));
        popupTap(R.id.tv_edit);
        editDialog("一号楼");
        waitForDialog("更新成功");
        tapDialog("确定");
        assertNotNull(row(level3Subs, "一号楼"));
        longPress(row(level3Subs, "一号楼"));
        popupTap(R.id.tv_delete);
        assertTrue(dialogTexts().contains("你确定要删除本部门吗？"));
        tapDialog("确定");
        waitForDialog("删除成功");
        tapDialog("确定");
        waitForRows(level3Subs, 0);
        assertNull(server.first("departments", "dept_name", "一号楼"));
    }

    @Test
    public void j34_j35_departmentChecksAndRefusals() {
        loginAs("COMMITTEE_DIRECTOR");
        // a name taken under the same parent: the top list shows the server's reason, the sub list a fixed text
        DeptManageActivity top = open(DeptManageActivity.class);
        waitForRows(top.findViewById(R.id.rv_data), 4);
        tap(top, R.id.tv_add_dept);
        editDialog("宣传组");
        waitForDialog("添加失败:已有同名部门");
        tapDialog("确定");
        touch(row(top.findViewById(R.id.rv_data), "宣传组"), 0);
        ChildrenDeptManageActivity group = next(top, ChildrenDeptManageActivity.class);
        waitForRows(group.findViewById(R.id.rv_data), 1);
        tap(group, R.id.tv_add_dept);
        editDialog("楼栋联络组");
        waitForDialog("添加失败，请重试");
        tapDialog("确定");
        tap(group, R.id.tv_add_dept);
        editDialog("");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        // a department that still has members cannot go
        server.first("users", "propertyUserId", "20010").put("deptId", "40006");
        longPress(row(group.findViewById(R.id.rv_data), "楼栋联络组"));
        popupTap(R.id.tv_delete);
        tapDialog("确定");
        waitForDialog("删除失败:楼栋联络组下还有成员，不能删除");
        tapDialog("确定");
        // the system departments of a sub list cannot be touched either
        server.table("departments").add(dept("40010", "委员一组", "40002", 3, true));
        touch(row(top.findViewById(R.id.rv_data), "业委会委员"), 0);
        ChildrenDeptManageActivity committee = next(top, ChildrenDeptManageActivity.class);
        longPress(row(committee.findViewById(R.id.rv_data), "委员一组"));
        assertEquals("不可操作", ShadowToast.getTextOfLatestToast());
        // at level 5 no deeper department can be added
        server.table("departments").add(dept("40011", "五级组", "40010", 5, false));
        Intent intent = new Intent().putExtra("deptId", "40011").putExtra("deptName", "五级组").putExtra("deptLevel", 5);
        ChildrenDeptManageActivity level5 = open(ChildrenDeptManageActivity.class, intent);
        assertEquals(View.GONE, level5.findViewById(R.id.tv_add_dept).getVisibility());
    }

    // ---- J36 member detail ----

    @Test
    public void j36_memberDetailApproveAndDelete() {
        loginAs("COMMITTEE_DIRECTOR");
        DeptManageActivity top = open(DeptManageActivity.class);
        touch(row(top.findViewById(R.id.rv_data), "业委会委员"), 0);
        ChildrenDeptManageActivity dept = next(top, ChildrenDeptManageActivity.class);
        RecyclerView people = dept.findViewById(R.id.rv_person);
        waitForRows(people, 2);

        touch(row(people, "吴敏"), 0);
        CommitteeMemberDetailManageActivity detail = next(dept, CommitteeMemberDetailManageActivity.class);
        assertEquals("吴敏", text(detail, R.id.tv_name));
        assertEquals("13800000009", text(detail, R.id.tv_phonenum));
        assertEquals("110105198001010009", text(detail, R.id.tv_id_card));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_pass).getVisibility());
        tap(detail, R.id.tv_pass);
        waitForDialog("审核成功");
        tapDialog("确定");
        backWithResult(dept, detail);
        waitFor("吴敏 approved", () -> row(people, "吴敏").findViewById(R.id.tv_tag).getVisibility() == View.GONE);
        assertEquals(1, num(server.first("users", "propertyUserId", "20009").get("committeeRegist")));

        touch(row(people, "李明"), 0);
        detail = next(dept, CommitteeMemberDetailManageActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pass).getVisibility());
        tap(detail, R.id.rl_delete);
        assertTrue(dialogTexts().contains("你确定要删除该成员吗？"));
        tapDialog("确定");
        waitForDialog("删除成功");
        tapDialog("确定");
        backWithResult(dept, detail);
        waitForRows(people, 1);
        assertNull(server.first("users", "propertyUserId", "20002"));
    }

    @Test
    public void j36_detailHidesDeleteForAdminsAndShowsRefusal() {
        loginAs("COMMITTEE_DIRECTOR");
        Intent intent = new Intent().putExtra("deptId", "40001").putExtra("deptName", "阳光花园业主委员会").putExtra("deptLevel", 1);
        ChildrenDeptManageActivity root = open(ChildrenDeptManageActivity.class, intent);
        RecyclerView people = root.findViewById(R.id.rv_person);
        waitForRows(people, 2);
        touch(row(people, "刘洋"), 0);
        CommitteeMemberDetailManageActivity admin = next(root, CommitteeMemberDetailManageActivity.class);
        assertEquals(View.GONE, admin.findViewById(R.id.rl_delete).getVisibility());
        touch(row(people, "张建国"), 0);
        CommitteeMemberDetailManageActivity self = next(root, CommitteeMemberDetailManageActivity.class);
        tap(self, R.id.rl_delete);
        tapDialog("确定");
        waitForDialog("请求失败，请重试");
        assertFalse(self.isFinishing());
    }

    // ---- J37 add a member to a position ----

    @Test
    public void j37_addMemberToPosition() {
        loginAs("COMMITTEE_DIRECTOR");
        DeptManageActivity top = open(DeptManageActivity.class);
        touch(row(top.findViewById(R.id.rv_data), "宣传组"), 0);
        ChildrenDeptManageActivity dept = next(top, ChildrenDeptManageActivity.class);
        tap(dept, R.id.rl_right_btn);
        popupTap(R.id.ll_add_member);
        DeptAddMemberSelectPositionActivity positions = next(dept, DeptAddMemberSelectPositionActivity.class);
        RecyclerView positionList = positions.findViewById(R.id.rv_data);
        waitForRows(positionList, 1);
        touch(row(positionList, "宣传委员"), 0);
        SelectMemberActivity select = next(positions, SelectMemberActivity.class);
        RecyclerView members = select.findViewById(R.id.rv_member);
        waitForRows(members, 9);
        type(select, R.id.et_search_member, "郑");
        waitForRows(members, 1);
        touch(row(members, "郑华"), 0);
        assertTrue(dialogTexts().contains("确定将 郑华 设为此岗位吗？"));
        tapDialog("确定");
        waitForDialog("编辑成功");
        tapDialog("确定");
        Map<String, Object> user = server.first("users", "propertyUserId", "20010");
        assertEquals("50007", str(user.get("positionId")));
        assertEquals("40005", str(user.get("deptId")));
        backWithResult(positions, select);
        backWithResult(dept, positions);
        waitForRows(dept.findViewById(R.id.rv_person), 1);
        assertEquals("宣传委员", text(row(dept.findViewById(R.id.rv_person), "郑华"), R.id.tv_positon));
    }

    @Test
    public void j37_assignRefusedAndCancelled() {
        loginAs("COMMITTEE_DIRECTOR");
        Intent intent = new Intent().putExtra("deptName", "宣传组").putExtra("deptId", "40005")
                .putExtra("positionName", "宣传委员").putExtra("positionId", "50007");
        SelectMemberActivity select = open(SelectMemberActivity.class, intent);
        RecyclerView members = select.findViewById(R.id.rv_member);
        waitForRows(members, 9);
        touch(row(members, "郑华"), 0);
        tapDialog("取消");
        assertEquals("", str(server.first("users", "propertyUserId", "20010").get("positionId")));
        touch(row(members, "张建国"), 0);
        tapDialog("确定");
        waitForDialog("编辑失败:不能更改主任的岗位");
        tapDialog("确定");
        assertFalse(select.isFinishing());
    }

    // ---- J38 positions ----

    @Test
    public void j38_positionsAddRenameDelete() {
        loginAs("COMMITTEE_DIRECTOR");
        DeptManageActivity top = open(DeptManageActivity.class);
        touch(row(top.findViewById(R.id.rv_data), "宣传组"), 0);
        ChildrenDeptManageActivity dept = next(top, ChildrenDeptManageActivity.class);
        tap(dept, R.id.rl_right_btn);
        popupTap(R.id.ll_position_manage);
        PositonManageActivity screen = next(dept, PositonManageActivity.class);
        assertEquals("宣传组", text(screen, R.id.tv_title));
        RecyclerView list = screen.findViewById(R.id.rv_data);
        waitForRows(list, 1);

        tap(screen, R.id.tv_add_position);
        editDialog("摄影委员");
        waitForDialog("添加成功");
        tapDialog("确定");
        waitForRows(list, 2);
        Map<String, Object> added = server.first("positions", "position_name", "摄影委员");
        assertEquals("40005", str(added.get("dept_id")));

        longPress(row(list, "摄影委员"));
        popupTap(R.id.tv_edit);
        editDialog("摄影组长");
        waitForDialog("更新成功");
        tapDialog("确定");
        assertNotNull(row(list, "摄影组长"));
        assertEquals("摄影组长", str(added.get("position_name")));

        longPress(row(list, "摄影组长"));
        popupTap(R.id.tv_delete);
        assertTrue(dialogTexts().contains("你确定要删除本岗位吗？"));
        tapDialog("确定");
        waitForDialog("删除成功");
        tapDialog("确定");
        waitForRows(list, 1);
        assertNull(server.first("positions", "position_name", "摄影组长"));
    }

    @Test
    public void j38_positionChecksAndRefusals() {
        loginAs("COMMITTEE_DIRECTOR");
        PositonManageActivity committee = open(PositonManageActivity.class,
                new Intent().putExtra("deptName", "业委会委员").putExtra("deptId", "40002"));
        waitForRows(committee.findViewById(R.id.rv_data), 1);
        longPress(row(committee.findViewById(R.id.rv_data), "委员"));
        assertEquals("不可操作", ShadowToast.getTextOfLatestToast());

        PositonManageActivity screen = open(PositonManageActivity.class,
                new Intent().putExtra("deptName", "宣传组").putExtra("deptId", "40005"));
        RecyclerView list = screen.findViewById(R.id.rv_data);
        waitForRows(list, 1);
        tap(screen, R.id.tv_add_position);
        editDialog("");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.tv_add_position);
        editDialog("宣传委员");
        waitForDialog("添加失败:该部门已有同名岗位");
        tapDialog("确定");
        server.first("users", "propertyUserId", "20010").put("positionId", "50007");
        longPress(row(list, "宣传委员"));
        popupTap(R.id.tv_delete);
        tapDialog("确定");
        waitForDialog("删除失败:该岗位下还有成员，不能删除");
    }

    // ---- J39 organisation certification ----

    @Test
    public void j39_refusedCertificationResubmittedWithImages() throws Exception {
        loginAs("COMMITTEE_DIRECTOR");
        MainActivity main = open(MainActivity.class);
        touch(row(main.findViewById(R.id.rv_setting), "机构认证"), 0);
        OfficeAuthActivity status = next(main, OfficeAuthActivity.class);
        waitFor("status", () -> status.findViewById(R.id.ll_office_authentication).getVisibility() == View.VISIBLE);
        assertEquals("您的认证信息未通过审核", text(status, R.id.tv_auth_status));
        assertEquals("【驳回理由】备案证明照片不清晰，请重新上传", text(status, R.id.tv_auth_describe));
        assertEquals("去修改", text(status, R.id.tv_office_authentication_do));

        tap(status, R.id.tv_office_authentication_do);
        OfficeAuthMsgCommitActivity commit = next(status, OfficeAuthMsgCommitActivity.class);
        RecyclerView photos = commit.findViewById(R.id.rv_photos_select);
        waitForRows(photos, 2);                   // the kept picture and the add tile
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(photos.getChildAt(1));
        Intent pick = shadowOf(commit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(image("a.jpg")));
        picked.addItem(new ClipData.Item(Uri.fromFile(image("b.jpg"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(commit).receiveResult(pick, Activity.RESULT_OK, result);
        waitForRows(photos, 4);

        tap(commit, R.id.tv_send);
        waitForDialog("提交成功");
        tapDialog("确定");
        List<Map<String, Object>> idens = server.table("orgIdens");
        Map<String, Object> sent = idens.get(idens.size() - 1);
        assertEquals(1, num(sent.get("validStatus")));
        String[] urls = str(sent.get("idenImagesUrl")).split(",");
        assertEquals(3, urls.length);
        assertEquals("https://committee-oss.example/org/80001/iden-1.jpg", urls[0]);
        assertEquals(2, server.objects.size());
        for (int i = 1; i < 3; i++) {
            assertTrue(urls[i] + " " + server.objects.keySet(), server.objects.containsKey(Uri.parse(urls[i]).getPath()));
        }
        backWithResult(status, commit);
        assertEquals("您的机构认证信息正在被我司审核", text(status, R.id.tv_auth_status));
        assertEquals("预计审核时间为3-7天，请耐心等待", text(status, R.id.tv_auth_describe));
        assertEquals(View.GONE, status.findViewById(R.id.tv_office_authentication_do).getVisibility());
    }

    @Test
    public void j39_statusesAndRefusals() {
        loginAs("COMMITTEE_DIRECTOR");
        Map<String, Object> iden = server.table("orgIdens").get(0);
        server.table("orgIdens").clear();
        OfficeAuthActivity none = openStatus();
        assertEquals("机构认证", text(none, R.id.tv_auth_status));
        assertEquals("去认证", text(none, R.id.tv_office_authentication_do));

        server.table("orgIdens").add(iden);
        iden.put("validStatus", 1);
        assertEquals("预计审核时间为3-7天，请耐心等待", text(openStatus(), R.id.tv_auth_describe));

        iden.put("validStatus", 2);
        OfficeAuthActivity certified = openStatus();
        assertEquals("已认证", text(certified, R.id.tv_auth_describe));
        assertEquals(View.VISIBLE, certified.findViewById(R.id.rl_is_auth).getVisibility());
        assertEquals("通过认证时间：" + new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                .format(new java.util.Date(1707012000000L)), text(certified, R.id.tv_time));

        iden.put("validStatus", 3);
        iden.put("checkReasonContent", "");
        OfficeAuthActivity refused = openStatus();
        assertEquals("【驳回理由】请提供正确的资料证明", text(refused, R.id.tv_auth_describe));

        // submitting while another administrator's submission is in review
        tap(refused, R.id.tv_office_authentication_do);
        OfficeAuthMsgCommitActivity commit = next(refused, OfficeAuthMsgCommitActivity.class);
        iden.put("validStatus", 1);
        tap(commit, R.id.tv_send);
        waitForDialog("提交失败：认证资料正在审核中，请耐心等待");

        server.first("users", "propertyUserId", "20001").put("topCompanyId", "");
        open(OfficeAuthActivity.class);
        waitForDialog("查询失败：您还没有加入业委会");
    }

    // ---- J40 bind a house ----

    @Test
    public void j40_bindHouseFromMeTab() {
        Map<String, Object> user = loginAs("COMMITTEE_PROPERTY");
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.rl_tab_me);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_user_unbind_house).getVisibility());
        tap(main, R.id.tv_bind_house);
        BindHouseActivity bind = next(main, BindHouseActivity.class);
        assertEquals("赵磊", text(bind, R.id.et_name));
        assertEquals("13800000004", text(bind, R.id.tv_phone_num));
        assertEquals("阳光花园", text(bind, R.id.tv_village_name));
        type(bind, R.id.et_building_num, "2");
        type(bind, R.id.et_unit, "1");
        type(bind, R.id.et_floor_num, "3");
        type(bind, R.id.et_house_num, "301");
        tap(bind, R.id.tv_commit);
        waitForDialog("绑定成功");
        tapDialog("确定");
        assertEquals("2号楼1单元301", str(user.get("roomNo")));
        assertFalse(str(user.get("houseId")).isEmpty());
        backWithResult(main, bind);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_user_bind_house).getVisibility());
        View house = main.findViewById(R.id.rl_user_bind_house);
        assertEquals("2号楼1单元301", text(house, R.id.tv_house_name));
        assertEquals("赵磊", text(house, R.id.tv_user_name));
    }

    @Test
    public void j40_emptyFieldsAndRefusal() {
        loginAs("COMMITTEE_PROPERTY");
        BindHouseActivity bind = open(BindHouseActivity.class);
        String[][] steps = {{"请输入姓名", null}, {"请输入楼号", "赵磊"}, {"请输入单元号", "99"}, {"请输入楼层", "1"},
                {"请输入房间号", "2"}};
        int[] fields = {R.id.et_name, R.id.et_building_num, R.id.et_unit, R.id.et_floor_num, R.id.et_house_num};
        type(bind, R.id.et_name, " ");
        for (int i = 0; i < steps.length; i++) {
            if (steps[i][1] != null) {
                type(bind, fields[i - 1], steps[i][1]);
            }
            tap(bind, R.id.tv_commit);
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(server.calls.contains("committeeUserMngService.saveHouseBindNew"));
        type(bind, R.id.et_house_num, "201");
        tap(bind, R.id.tv_commit);
        waitForDialog("绑定失败：小区内没有这个楼栋：99");
        assertTrue(android.text.TextUtils.isEmpty(UserInformationManager.getInstance().getUserHouseId()));
    }

    // ---- helpers ----

    private static long calls(String key) {
        synchronized (server.calls) {
            return server.calls.stream().filter(key::equals).count();
        }
    }

    private OfficeAuthActivity openStatus() {
        OfficeAuthActivity screen = open(OfficeAuthActivity.class);
        waitFor("status", () -> screen.findViewById(R.id.ll_office_authentication).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void addOwners(int count) {
        Map<String, Object> model = server.first("users", "propertyUserId", "20010");
        for (int i = 1; i <= count; i++) {
            Map<String, Object> owner = new LinkedHashMap<>(model);
            owner.put("propertyUserId", "2010" + i);
            owner.put("huanxinId", "2010" + i);
            owner.put("propertyUserName", "业主" + i);
            owner.put("tel", "1390000000" + i);
            owner.put("phoneNum", "1390000000" + i);
            server.table("users").add(owner);
        }
    }

    private static Map<String, Object> dept(String id, String name, String parent, int level, boolean sys) {
        Map<String, Object> row = new LinkedHashMap<>(server.first("departments", "dept_id", "40005"));
        row.put("dept_id", id);
        row.put("dept_name", name);
        row.put("parent_dept_id", parent);
        row.put("dept_level", level);
        row.put("sys", sys);
        return row;
    }

    private static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The child finished: hand its result to the activity that started it. */
    private static void backWithResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    /** A finger on the middle of the view: a tap, or held for a long press. */
    private static void touch(View view, long holdMillis) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis + 10));
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
    }

    private static void longPress(View view) {
        touch(view, 800);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        settle();
    }

    private static void waitForRows(RecyclerView list, int count) {
        try {
            waitFor(count + " rows", () -> {
                settle();
                return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
            });
        } catch (AssertionError e) {
            synchronized (server.calls) {
                throw new AssertionError(e.getMessage() + " (have " + list.getAdapter().getItemCount() + "/" + list.getChildCount()
                        + ", toast " + ShadowToast.getTextOfLatestToast() + ", calls " + server.calls + ")");
            }
        }
    }

    private static View row(RecyclerView list, String text) {
        waitFor("row " + text, () -> {
            settle();
            return findRow(list, text) != null;
        });
        return findRow(list, text);
    }

    private static View findRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!texts(list.getChildAt(i)).isEmpty() && texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    private static void waitForDialog(String text) {
        waitFor("dialog " + text, () -> dialogTexts().contains(text));
    }

    private static void tapDialog(String label) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull("no button " + label + " in " + dialogTexts(), button);
        click(button);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the name dialog (add / rename) and confirms. */
    private static void editDialog(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.et_edit_name)).setText(name);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void popupTap(int id) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(content.findViewById(id));
    }

    /** A finger drag over the refresh layout: positive dy pulls down, negative pulls up. */
    private static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = 20;
        float y = dy > 0 ? 100 : 600;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + Integer.signum(dy) * 40, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }
}
