/*
 * Robolectric tests of the committee organisation screens: each logs in as a role, walks the
 * screens with the OrgScreens gestures, then checks both what the screens show and what the test
 * server holds. Setups and refusals are staged by editing server rows directly, through the user,
 * dept and addOwners helpers, before or between taps. The 2400dp-tall qualifier keeps every list
 * row laid out, which waitForRows and findRow need because they read only attached children. Call
 * counts from the server's log prove when a refused or cancelled action never reached it.
 */
package com.elrebex.property.committee;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.num;
import static backend.BackendServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.elrebex.property.committee.OrgScreens.*;
import static org.robolectric.Shadows.shadowOf;

/** Owner directory, departments, members, positions, certification, house binding. */
@Config(qualifiers = "w360dp-h2400dp")
public class OrganisationJobsTest extends AppTestBase {

    /**
     * Director path over owners: paging, search, approval, deletion by long press and the chat
     * launch, each checked on screen and in the server rows.
     */
    @Test
    public void directorSearchesPagesApprovesDeletesAndChats() {
        loginAs("COMMITTEE_DIRECTOR");
        // The nine seeded owners the other tests see, plus three, make twelve: a first page of
        // ten, then two more when the end is dragged up.
        addOwners(3);
        MainActivity main = open(MainActivity.class);
        touch(row(main.findViewById(R.id.rv_workbench), "业主信息"));
        IndustryCommitteeMembersActivity screen = next(main, IndustryCommitteeMembersActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_member);
        waitForRows(list, 10);
        pull(screen.findViewById(R.id.srl), -200);   // drag up at the end: the next page
        waitForRows(list, 12);
        pull(screen.findViewById(R.id.srl), 400);    // drag down at the top: the first page again
        waitForRows(list, 10);
        type(screen, R.id.et_search_member, "郑华");
        waitForRows(list, 1);
        // The pass button belongs to user 20010, whose committeeAdmit the server sets to 1; the
        // row is then redrawn without the button and with the activated icon.
        touch(row(list, "郑华").findViewById(R.id.tv_pass));
        confirm("您确定要通过该业主的认证吗？确认后，将成为已认证业主");
        done("审核成功");
        assertEquals(1, num(user("20010").get("committeeAdmit")));
        assertFalse(shown(row(list, "郑华"), R.id.tv_pass));
        assertTrue(shown(row(list, "郑华"), R.id.iv_is_actived));

        // Clearing the search reloads the first page, so there are ten rows again.
        type(screen, R.id.et_search_member, "");
        waitForRows(list, 10);
        // A long press on a row asks to delete that owner; on success the user row is gone from
        // both the server and the list.
        longPress(row(list, "孙丽"));
        confirm("您确定要删除该成员吗？");
        done("删除成功");
        assertNull(user("20007"));
        assertNull(findRow(list, "孙丽"));

        touch(row(list, "李明").findViewById(R.id.tv_send_msg));
        // The chat screen receives the row owner's huanxinId and name as extras.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20002", chat.getStringExtra("friendHuanxinId"));
        assertEquals("李明", chat.getStringExtra("friendName"));
    }

    /**
     * An ordinary member first, then the temporary administrator, each seeing the nine seeded
     * owners on one page.
     */
    @Test
    public void rolesTagsAndRefusals() {
        loginAs("COMMITTEE_ORDINARY");
        IndustryCommitteeMembersActivity screen = open(IndustryCommitteeMembersActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_member);
        waitForRows(list, 9);
        // a member may neither approve nor delete
        assertFalse(shown(row(list, "郑华"), R.id.tv_pass));
        longPress(row(list, "孙丽"));
        // Null means no dialog at all has been shown in this test, so the long press did nothing
        // for this role.
        assertNull(ShadowDialog.getLatestDialog());
        // tags: temporary member, administrator, owner, room or "未完善信息"
        assertEquals("委员/临", text(row(list, "吴敏"), R.id.tv_positon));
        assertEquals("未完善信息", text(row(list, "吴敏"), R.id.tv_house_name));
        assertTrue(shown(row(list, "刘洋"), R.id.tv_is_manager));
        assertEquals("业主", text(row(list, "陈静"), R.id.tv_positon));
        assertEquals("4号楼1单元502", text(row(list, "陈静"), R.id.tv_house_name));
        // no chat with oneself (the button is hidden on one's own row; its guard stays) nor without a chat id
        View own = row(list, "李明").findViewById(R.id.tv_send_msg);
        assertFalse(own.isShown());
        // click calls performClick directly, reaching the listener of a button that a touch
        // through the root view could not hit while it is hidden.
        click(own);
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        // Blanking user 20005's chat id on the server only shows after a reload, hence the pull
        // and the wait for the second list query.
        user("20005").put("huanxinId", "");
        pull(screen.findViewById(R.id.srl), 400);
        waitFor("the list again", () -> calls("committeeUserService.queryColleagueList") == 2);
        answered();
        touch(row(list, "陈静").findViewById(R.id.tv_send_msg));
        assertEquals("对方没有注册环信", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts an activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // the temporary administrator may approve; an owner approved meanwhile is refused
        loginAs("TEMP_ADMIN");
        screen = open(IndustryCommitteeMembersActivity.class);
        list = screen.findViewById(R.id.rv_member);
        waitForRows(list, 9);
        assertTrue(shown(row(list, "郑华"), R.id.tv_pass));
        // The owner is marked approved on the server before the tap, so the approval request is
        // refused and only a generic failure dialog appears.
        user("20010").put("committeeAdmit", 1);
        touch(row(list, "郑华").findViewById(R.id.tv_pass));
        confirm("您确定要通过该业主的认证吗？确认后，将成为已认证业主");
        waitForDialog("请求失败，请重试");
        // a stale session: the server's message
        user("20006").put("token", "old");
        // The search typed next is the request that meets the changed token, and the server's
        // reply surfaces as a toast.
        type(screen, R.id.et_search_member, "陈");
        waitForToast("登录已失效，请重新登录");
    }

    /**
     * Top-level departments under the root 40001: add, rename and delete through the name dialog
     * and the long-press popup.
     */
    @Test
    public void departmentsAddRenameDelete() {
        loginAs("COMMITTEE_DIRECTOR");
        MainActivity main = open(MainActivity.class);
        touch(row(main.findViewById(R.id.rv_setting), "机构管理"));
        DeptManageActivity screen = next(main, DeptManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_data);
        waitForRows(list, 4);
        tap(screen, R.id.tv_add_dept);
        nameDialog("财务组");
        done("添加成功");
        waitForRows(list, 5);
        // The returned map is checked again after the rename, so the test relies on it being the
        // stored row itself.
        Map<String, Object> added = server.first("departments", "dept_name", "财务组");
        assertEquals("40001", str(added.get("parent_dept_id")));

        longPress(row(list, "财务组"));
        popupTap(R.id.tv_edit);
        // The rename dialog opens filled with the current name.
        assertEquals("财务组", textOf(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_edit_name)));
        nameDialog("财务监督组");
        done("更新成功");
        row(list, "财务监督组");
        assertEquals("财务监督组", added.get("dept_name"));

        longPress(row(list, "财务监督组"));
        popupTap(R.id.tv_delete);
        confirm("你确定要删除本部门吗？");
        done("删除成功");
        waitForRows(list, 4);
        // contains compares maps by content, so this fails while any row equal to the added one
        // remains.
        assertFalse(server.table("departments").contains(added));
    }

    /**
     * Three levels down: the member list of the committee department, then a sub-department
     * created under a level-3 group.
     */
    @Test
    public void subDepartmentsAndMembersDownTheLevels() {
        loginAs("COMMITTEE_DIRECTOR");
        DeptManageActivity top = open(DeptManageActivity.class);
        touch(row(top.findViewById(R.id.rv_data), "业委会委员"));
        ChildrenDeptManageActivity members = next(top, ChildrenDeptManageActivity.class);
        assertEquals("业委会委员", text(members, R.id.tv_title));
        RecyclerView people = members.findViewById(R.id.rv_person);
        waitForRows(people, 2);
        assertEquals("委员", text(row(people, "李明"), R.id.tv_positon));
        // tv_tag shows for this member until approval sets committeeRegist to 1, as
        // memberDetailApproveAndDelete checks.
        assertTrue(shown(row(people, "吴敏"), R.id.tv_tag));

        // The top screen is still open, so its list can be tapped again to open a second branch.
        touch(row(top.findViewById(R.id.rv_data), "宣传组"));
        ChildrenDeptManageActivity group = next(top, ChildrenDeptManageActivity.class);
        touch(row(group.findViewById(R.id.rv_data), "楼栋联络组"));
        ChildrenDeptManageActivity level3 = next(group, ChildrenDeptManageActivity.class);
        assertEquals("楼栋联络组", text(level3, R.id.tv_title));
        RecyclerView subs = level3.findViewById(R.id.rv_data);
        tap(level3, R.id.tv_add_dept);
        nameDialog("一号楼小组");
        done("添加成功");
        waitForRows(subs, 1);
        Map<String, Object> added = server.first("departments", "dept_name", "一号楼小组");
        assertEquals("40006", str(added.get("parent_dept_id")));
        // Created under 40006, one level deeper than its level-3 parent, hence level 4; the rename
        // below keeps that parent.
        assertEquals(4, num(added.get("dept_level")));

        longPress(row(subs, "一号楼小组"));
        popupTap(R.id.tv_edit);
        nameDialog("一号楼");
        done("更新成功");
        assertEquals("40006", str(added.get("parent_dept_id")));
        longPress(row(subs, "一号楼"));
        popupTap(R.id.tv_delete);
        confirm("你确定要删除本部门吗？");
        done("删除成功");
        waitForRows(subs, 0);
        assertFalse(server.table("departments").contains(added));
    }

    /**
     * Validation and server refusals for departments; dept() adds rows cloned from department
     * 40005 before the screens load them.
     */
    @Test
    public void departmentChecksAndRefusals() {
        loginAs("COMMITTEE_DIRECTOR");
        server.table("departments").add(dept("40010", "委员一组", "40002", 3, true));
        DeptManageActivity top = open(DeptManageActivity.class);
        RecyclerView list = top.findViewById(R.id.rv_data);
        tap(top, R.id.tv_add_dept);
        // An empty name ends in a toast instead of a result dialog.
        nameDialog("");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        // A long press on this seeded top department is refused with a toast, as it later is for
        // the system row 40010.
        longPress(row(list, "监事会"));
        assertEquals("不可操作", ShadowToast.getTextOfLatestToast());
        // a name taken under the parent: the top list tells the server's reason, a sub list a fixed text
        tap(top, R.id.tv_add_dept);
        nameDialog("宣传组");
        done("添加失败:已有同名部门");
        touch(row(list, "宣传组"));
        ChildrenDeptManageActivity group = next(top, ChildrenDeptManageActivity.class);
        tap(group, R.id.tv_add_dept);
        nameDialog("");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        tap(group, R.id.tv_add_dept);
        nameDialog("楼栋联络组");
        done("添加失败，请重试");
        // a department with members stays
        user("20010").put("deptId", "40006");
        longPress(row(group.findViewById(R.id.rv_data), "楼栋联络组"));
        popupTap(R.id.tv_delete);
        confirm("你确定要删除本部门吗？");
        done("删除失败:楼栋联络组下还有成员，不能删除");
        // system departments of a sub list, and no adding below level 5
        touch(row(list, "业委会委员"));
        ChildrenDeptManageActivity committee = next(top, ChildrenDeptManageActivity.class);
        longPress(row(committee.findViewById(R.id.rv_data), "委员一组"));
        assertEquals("不可操作", ShadowToast.getTextOfLatestToast());
        // A level-5 department opened directly hides the add button, so no level 6 can be created.
        server.table("departments").add(dept("40011", "五级组", "40010", 5, false));
        ChildrenDeptManageActivity level5 = open(ChildrenDeptManageActivity.class,
                new Intent().putExtra("deptId", "40011").putExtra("deptName", "五级组").putExtra("deptLevel", 5));
        assertFalse(shown(level5.getWindow().getDecorView(), R.id.tv_add_dept));
    }

    /**
     * Member details from the committee department: approving a pending member, and deleting a
     * registered one whose detail has no pass button.
     */
    @Test
    public void memberDetailApproveAndDelete() {
        loginAs("COMMITTEE_DIRECTOR");
        DeptManageActivity top = open(DeptManageActivity.class);
        touch(row(top.findViewById(R.id.rv_data), "业委会委员"));
        ChildrenDeptManageActivity dept = next(top, ChildrenDeptManageActivity.class);
        RecyclerView people = dept.findViewById(R.id.rv_person);
        touch(row(people, "吴敏"));
        CommitteeMemberDetailManageActivity detail = next(dept, CommitteeMemberDetailManageActivity.class);
        assertEquals("吴敏", text(detail, R.id.tv_name));
        assertEquals("13800000009", text(detail, R.id.tv_phonenum));
        assertEquals("110105198001010009", text(detail, R.id.tv_id_card));
        tap(detail, R.id.tv_pass);
        done("审核成功");
        // The list shows the approval only after returning, so the tag's disappearance is awaited
        // rather than asserted at once.
        returnTo(dept, detail);
        waitFor("吴敏 approved", () -> !shown(row(people, "吴敏"), R.id.tv_tag));
        assertEquals(1, num(user("20009").get("committeeRegist")));

        touch(row(people, "李明"));
        detail = next(dept, CommitteeMemberDetailManageActivity.class);
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.tv_pass));
        tap(detail, R.id.rl_delete);
        confirm("你确定要删除该成员吗？");
        done("删除成功");
        returnTo(dept, detail);
        // One of the two people is left after the deletion, and user 20002 is gone from the
        // server.
        waitForRows(people, 1);
        assertNull(user("20002"));
    }

    /**
     * The root department is opened with extras: an administrator's detail has no delete button,
     * and deleting the second member tapped is refused by the server while its detail screen stays
     * open.
     */
    @Test
    public void noDeleteForAdministratorsAndRefusal() {
        loginAs("COMMITTEE_DIRECTOR");
        ChildrenDeptManageActivity root = open(ChildrenDeptManageActivity.class, new Intent()
                .putExtra("deptId", "40001").putExtra("deptName", "阳光花园业主委员会").putExtra("deptLevel", 1));
        RecyclerView people = root.findViewById(R.id.rv_person);
        touch(row(people, "刘洋"));
        assertFalse(shown(next(root, CommitteeMemberDetailManageActivity.class).getWindow().getDecorView(), R.id.rl_delete));
        touch(row(people, "张建国"));
        CommitteeMemberDetailManageActivity self = next(root, CommitteeMemberDetailManageActivity.class);
        tap(self, R.id.rl_delete);
        confirm("你确定要删除该成员吗？");
        done("请求失败，请重试");
        assertFalse(self.isFinishing());
    }

    /**
     * Popup entry from a department's right button, then position, then member: the chosen owner
     * gets position 50007 in department 40005 on the server and shows that title back in the
     * department.
     */
    @Test
    public void addMemberToPosition() {
        loginAs("COMMITTEE_DIRECTOR");
        DeptManageActivity top = open(DeptManageActivity.class);
        touch(row(top.findViewById(R.id.rv_data), "宣传组"));
        ChildrenDeptManageActivity dept = next(top, ChildrenDeptManageActivity.class);
        tap(dept, R.id.rl_right_btn);
        popupTap(R.id.ll_add_member);
        DeptAddMemberSelectPositionActivity positions = next(dept, DeptAddMemberSelectPositionActivity.class);
        touch(row(positions.findViewById(R.id.rv_data), "宣传委员"));
        SelectMemberActivity select = next(positions, SelectMemberActivity.class);
        RecyclerView members = select.findViewById(R.id.rv_member);
        waitForRows(members, 9);
        // Typing a single character narrows nine candidates to one.
        type(select, R.id.et_search_member, "郑");
        waitForRows(members, 1);
        touch(row(members, "郑华"));
        confirm("确定将 郑华 设为此岗位吗？");
        done("编辑成功");
        assertEquals("50007", str(user("20010").get("positionId")));
        assertEquals("40005", str(user("20010").get("deptId")));
        returnTo(positions, select);
        returnTo(dept, positions);
        assertEquals("宣传委员", text(row(dept.findViewById(R.id.rv_person), "郑华"), R.id.tv_positon));
    }

    /**
     * Cancel sends nothing, which the single set_position call proves; the refused second choice
     * leaves user 20010 without a position and the screen open.
     */
    @Test
    public void assignCancelledAndRefused() {
        loginAs("COMMITTEE_DIRECTOR");
        SelectMemberActivity select = open(SelectMemberActivity.class, new Intent().putExtra("deptName", "宣传组")
                .putExtra("deptId", "40005").putExtra("positionName", "宣传委员").putExtra("positionId", "50007"));
        RecyclerView members = select.findViewById(R.id.rv_member);
        touch(row(members, "郑华"));
        tapDialog("取消");
        touch(row(members, "张建国"));
        confirm("确定将 张建国 设为此岗位吗？");
        done("编辑失败:不能更改主任的岗位");
        assertEquals("", str(user("20010").get("positionId")));
        assertEquals(1, calls("committeeOrgService.set_position"));
        assertFalse(select.isFinishing());
    }

    /**
     * Positions of department 40005: one exists, and a second is added, renamed through the popup,
     * then deleted, each step checked in the positions table.
     */
    @Test
    public void positionsAddRenameDelete() {
        loginAs("COMMITTEE_DIRECTOR");
        DeptManageActivity top = open(DeptManageActivity.class);
        touch(row(top.findViewById(R.id.rv_data), "宣传组"));
        ChildrenDeptManageActivity dept = next(top, ChildrenDeptManageActivity.class);
        tap(dept, R.id.rl_right_btn);
        popupTap(R.id.ll_position_manage);
        PositonManageActivity screen = next(dept, PositonManageActivity.class);
        assertEquals("宣传组", text(screen, R.id.tv_title));
        RecyclerView list = screen.findViewById(R.id.rv_data);
        waitForRows(list, 1);
        tap(screen, R.id.tv_add_position);
        nameDialog("摄影委员");
        done("添加成功");
        waitForRows(list, 2);
        Map<String, Object> added = server.first("positions", "position_name", "摄影委员");
        assertEquals("40005", str(added.get("dept_id")));

        longPress(row(list, "摄影委员"));
        popupTap(R.id.tv_edit);
        nameDialog("摄影组长");
        done("更新成功");
        row(list, "摄影组长");
        assertEquals("摄影组长", added.get("position_name"));

        longPress(row(list, "摄影组长"));
        popupTap(R.id.tv_delete);
        confirm("你确定要删除本岗位吗？");
        done("删除成功");
        waitForRows(list, 1);
        assertFalse(server.table("positions").contains(added));
    }

    @Test
    public void positionChecksAndRefusals() {
        loginAs("COMMITTEE_DIRECTOR");
        PositonManageActivity committee = open(PositonManageActivity.class,
                new Intent().putExtra("deptName", "业委会委员").putExtra("deptId", "40002"));
        // A position of the committee department is refused on long press with a toast.
        longPress(row(committee.findViewById(R.id.rv_data), "委员"));
        assertEquals("不可操作", ShadowToast.getTextOfLatestToast());

        PositonManageActivity screen = open(PositonManageActivity.class,
                new Intent().putExtra("deptName", "宣传组").putExtra("deptId", "40005"));
        tap(screen, R.id.tv_add_position);
        nameDialog("");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.tv_add_position);
        nameDialog("宣传委员");
        done("添加失败:该部门已有同名岗位");
        // Assigning user 20010 to 50007 gives the position a member, so its deletion is refused
        // with the server's reason.
        user("20010").put("positionId", "50007");
        longPress(row(screen.findViewById(R.id.rv_data), "宣传委员"));
        popupTap(R.id.tv_delete);
        confirm("你确定要删除本岗位吗？");
        done("删除失败:该岗位下还有成员，不能删除");
    }

    /**
     * A refused certification: the status screen shows the reason, the commit screen keeps one
     * picture, two more are picked from a gallery, and the submission uploads only the new ones.
     */
    @Test
    public void refusedCertificationResubmittedWithImages() throws Exception {
        loginAs("COMMITTEE_DIRECTOR");
        MainActivity main = open(MainActivity.class);
        touch(row(main.findViewById(R.id.rv_setting), "机构认证"));
        OfficeAuthActivity status = next(main, OfficeAuthActivity.class);
        waitFor("status", () -> shown(status.getWindow().getDecorView(), R.id.ll_office_authentication));
        assertEquals("您的认证信息未通过审核", text(status, R.id.tv_auth_status));
        assertEquals("【驳回理由】备案证明照片不清晰，请重新上传", text(status, R.id.tv_auth_describe));
        assertEquals("去修改", text(status, R.id.tv_office_authentication_do));

        tap(status, R.id.tv_office_authentication_do);
        OfficeAuthMsgCommitActivity commit = next(status, OfficeAuthMsgCommitActivity.class);
        RecyclerView photos = commit.findViewById(R.id.rv_photos_select);
        waitForRows(photos, 2);                      // the kept picture and the add tile
        // Both permissions are granted before the add tile is tapped; the test then expects the
        // next started activity to be a GET_CONTENT picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(photos.getChildAt(1));
        Intent pick = shadowOf(commit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Two URIs in one ClipData, as a multi-select gallery returns them; receiveResult delivers
        // them to the screen.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(image("a.jpg")));
        picked.addItem(new ClipData.Item(Uri.fromFile(image("b.jpg"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(commit).receiveResult(pick, Activity.RESULT_OK, result);
        // Four rows: the kept picture, the two picked ones and the add tile.
        waitForRows(photos, 4);

        tap(commit, R.id.tv_send);
        done("提交成功");
        List<Map<String, Object>> idens = server.table("orgIdens");
        // The newest orgIdens row is the submission; status 1 matches the in-review texts the
        // status screen shows afterwards.
        Map<String, Object> sent = idens.get(idens.size() - 1);
        assertEquals(1, num(sent.get("validStatus")));
        String[] urls = str(sent.get("idenImagesUrl")).split(",");
        // Three URLs: the kept one first, then two uploaded objects whose paths are keys in
        // server.objects, which holds exactly those two.
        assertEquals(3, urls.length);
        assertEquals("https://committee-oss.example/org/80001/iden-1.jpg", urls[0]);
        assertEquals(2, server.objects.size());
        assertTrue(server.calls.contains("ossService.getStsToken"));   // signed with temporary credentials
        assertTrue(server.objects.containsKey(Uri.parse(urls[1]).getPath()));
        assertTrue(server.objects.containsKey(Uri.parse(urls[2]).getPath()));
        returnTo(status, commit);
        assertEquals("您的机构认证信息正在被我司审核", text(status, R.id.tv_auth_status));
        assertEquals("预计审核时间为3-7天，请耐心等待", text(status, R.id.tv_auth_describe));
        assertFalse(shown(status.getWindow().getDecorView(), R.id.tv_office_authentication_do));
    }

    @Test
    public void statusesAndRefusals() {
        loginAs("COMMITTEE_DIRECTOR");
        // Removing the record shows the never-submitted state; putting it back with status 2 and
        // then 3 walks through certified and refused.
        Map<String, Object> iden = server.table("orgIdens").remove(0);
        OfficeAuthActivity none = openStatus();
        assertEquals("机构认证", text(none, R.id.tv_auth_status));
        assertEquals("去认证", text(none, R.id.tv_office_authentication_do));
        server.table("orgIdens").add(iden);
        iden.put("validStatus", 2);
        OfficeAuthActivity certified = openStatus();
        assertEquals("已认证", text(certified, R.id.tv_auth_describe));
        assertTrue(shown(certified.getWindow().getDecorView(), R.id.rl_is_auth));
        // The expectation is built with the same pattern in the default time zone rather than as
        // fixed text, so it follows the machine running the test.
        assertEquals("通过认证时间：" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(1707012000000L)),
                text(certified, R.id.tv_time));
        iden.put("validStatus", 3);
        // An empty reason makes the screen show its default refusal text.
        iden.put("checkReasonContent", "");
        OfficeAuthActivity refused = openStatus();
        assertEquals("【驳回理由】请提供正确的资料证明", text(refused, R.id.tv_auth_describe));

        // sending while another administrator's submission is in review
        tap(refused, R.id.tv_office_authentication_do);
        OfficeAuthMsgCommitActivity commit = next(refused, OfficeAuthMsgCommitActivity.class);
        // The status is set to 1 after the commit screen opened, so the send meets a submission
        // already in review and is refused.
        iden.put("validStatus", 1);
        tap(commit, R.id.tv_send);
        waitForDialog("提交失败：认证资料正在审核中，请耐心等待");
        // Without topCompanyId, the status query itself fails with a dialog.
        user("20001").put("topCompanyId", "");
        open(OfficeAuthActivity.class);
        waitForDialog("查询失败：您还没有加入业委会");
    }

    @Test
    public void bindHouseFromMeTab() {
        // loginAs returns the logged-in user's server row, which is read back after binding.
        Map<String, Object> user = loginAs("COMMITTEE_PROPERTY");
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.rl_tab_me);
        assertTrue(shown(main.getWindow().getDecorView(), R.id.ll_user_unbind_house));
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
        done("绑定成功");
        // Building 2, unit 1 and house 301 form the room text; the floor, typed as 3, is not part
        // of it.
        assertEquals("2号楼1单元301", user.get("roomNo"));
        assertFalse(str(user.get("houseId")).isEmpty());
        returnTo(main, bind);
        View house = main.findViewById(R.id.rl_user_bind_house);
        assertTrue(house.isShown());
        assertEquals("2号楼1单元301", text(house, R.id.tv_house_name));
        assertEquals("赵磊", text(house, R.id.tv_user_name));
    }

    @Test
    public void emptyFieldsAndRefusal() {
        loginAs("COMMITTEE_PROPERTY");
        BindHouseActivity bind = open(BindHouseActivity.class);
        int[] fields = {R.id.et_name, R.id.et_building_num, R.id.et_unit, R.id.et_floor_num, R.id.et_house_num};
        String[] values = {"赵磊", "99", "1", "2", "201"};
        String[] messages = {"请输入姓名", "请输入楼号", "请输入单元号", "请输入楼层", "请输入房间号"};
        // A lone space still counts as no name, so the first commit asks for the name.
        type(bind, R.id.et_name, " ");
        // Each commit reports the first field still empty, which is then filled, so five commits
        // walk the fields in order and the sixth goes to the server.
        for (int i = 0; i < fields.length; i++) {
            tap(bind, R.id.tv_commit);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            type(bind, fields[i], values[i]);
        }
        // None of the refused commits reached the server.
        assertEquals(0, calls("committeeUserMngService.saveHouseBindNew"));
        tap(bind, R.id.tv_commit);
        waitForDialog("绑定失败：小区内没有这个楼栋：99");
        // Building 99 does not exist, and the refused binding leaves no house id stored locally.
        assertTrue(TextUtils.isEmpty(UserInformationManager.getInstance().getUserHouseId()));
    }

    // ---- helpers ----

    private static Map<String, Object> user(String id) {
        // Returns the user row whose propertyUserId matches, or null when none does, as the
        // deletion checks rely on.
        return server.first("users", "propertyUserId", id);
    }

    private static long calls(String key) {
        // Counts exact matches of key in the server's call log while holding its lock; for
        // example, 2 after a list is loaded and then refreshed once.
        synchronized (server.calls) {
            return server.calls.stream().filter(key::equals).count();
        }
    }

    private static OfficeAuthActivity openStatus() {
        OfficeAuthActivity screen = open(OfficeAuthActivity.class);
        // Returns only once the status block shows, so the caller can read its texts.
        waitFor("status", () -> shown(screen.getWindow().getDecorView(), R.id.ll_office_authentication));
        return screen;
    }

    private static void addOwners(int count) {
        for (int i = 1; i <= count; i++) {
            // Clones user 20010's row so the copy gets its fields without touching the seed; i = 1
            // yields id 20101 and phone 13900000001.
            Map<String, Object> owner = new LinkedHashMap<>(user("20010"));
            owner.put("propertyUserId", "2010" + i);
            owner.put("huanxinId", "2010" + i);
            owner.put("propertyUserName", "业主" + i);
            owner.put("tel", "1390000000" + i);
            server.table("users").add(owner);
        }
    }

    private static Map<String, Object> dept(String id, String name, String parent, int level, boolean sys) {
        // Department 40005 serves as the template, with id, name, parent, level and system flag
        // replaced.
        Map<String, Object> row = new LinkedHashMap<>(server.first("departments", "dept_id", "40005"));
        row.put("dept_id", id);
        row.put("dept_name", name);
        row.put("parent_dept_id", parent);
        row.put("dept_level", level);
        row.put("sys", sys);
        return row;
    }

    /** A small picture in the app's cache folder, as a gallery would hand it over. */
    private static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 ARGB bitmap written as JPEG at quality 90, overwriting any file of the same
            // name.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
