package com.elrebex.property.committee;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.bean.ChatgroupMemberListBean;
import com.elrebex.property.committee.entity.HuanXinUserInfoEntity;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.helper.JpushMessageDealHelper;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.activity.AddChatGroupMemberActivity;
import com.elrebex.property.committee.ui.activity.BuildGroupChatSelectPersonActivity;
import com.elrebex.property.committee.ui.activity.ChangeChatGroupNameActivity;
import com.elrebex.property.committee.ui.activity.ChatActivity;
import com.elrebex.property.committee.ui.activity.CommonWebViewActivity;
import com.elrebex.property.committee.ui.activity.ExamineNoticeDetailActivity;
import com.elrebex.property.committee.ui.activity.ExamineVoteDetailActivity;
import com.elrebex.property.committee.ui.activity.ToAssignSuggestDetailActivity;
import com.elrebex.property.committee.ui.activity.VoteDetailActivity;
import com.elrebex.property.committee.ui.activity.DeleteChatGroupMemberActivity;
import com.elrebex.property.committee.ui.activity.GroupChatActivity;
import com.elrebex.property.committee.ui.activity.GroupChatListActivity;
import com.elrebex.property.committee.ui.activity.GroupChatManageActivity;
import com.elrebex.property.committee.ui.activity.HomeMessageActivity;
import com.elrebex.property.committee.ui.activity.IndustryCommitteeMembersActivity;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;
import com.hyphenate.chat.EMTextMessageBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41-J48: conversations, one-to-one and group chat, group management, system inbox, background receipt. */
public class ChatJobsTest extends AppTestBase {

    // ---- jobs ----

    @Test
    public void j41_conversationsSortedWithUnreadAndNamesAndDeleteWithConfirmation() {
        loginChat("COMMITTEE_DIRECTOR");
        EMServer.sendAs("20002", from("20002", "20001", "明天开会"));
        EMServer.sendAs("20003", from("20003", "20001", "收到"));
        EMServer.sendAs("20003", from("20003", "20001", "好的"));
        waitFor("messages", () -> EMMessageHelper.getInstance().getUnreadMessageCount() == 3);

        MainActivity main = open(MainActivity.class);
        tap(main, R.id.rl_my_message);
        HomeMessageActivity home = next(main, HomeMessageActivity.class);
        // the colleague list fills the name cache, also for colleagues without a conversation
        waitFor("colleague names", () -> profile("20004") != null);
        assertEquals("赵磊", profile("20004").getUserName());
        ((TabLayout) home.findViewById(R.id.tab_status)).getTabAt(1).select();
        idle();

        List<View> rows = rows(home, R.id.rv_chat_list);
        assertEquals(2, rows.size());
        assertEquals("王芳", text(rows.get(0), R.id.name));
        assertEquals("好的", text(rows.get(0), R.id.message));
        assertEquals("2", text(rows.get(0), R.id.unread_msg_number));
        assertEquals("李明", text(rows.get(1), R.id.name));
        assertEquals("1", text(rows.get(1), R.id.unread_msg_number));

        rows.get(1).findViewById(R.id.rl_item_root).performLongClick();
        idle();
        assertTrue(dialogTexts().contains("你确定要删除此会话吗？"));
        clickInDialog("取消");
        assertEquals(2, rows(home, R.id.rv_chat_list).size());
        rows(home, R.id.rv_chat_list).get(1).findViewById(R.id.rl_item_root).performLongClick();
        idle();
        clickInDialog("确定");
        rows = rows(home, R.id.rv_chat_list);
        assertEquals(1, rows.size());
        assertEquals("王芳", text(rows.get(0), R.id.name));
        assertNull(EMClient.getInstance().chatManager().getConversation("20002"));
    }

    @Test
    public void j42_oneToOneChatFromDirectoryAndFromConversation() {
        loginChat("COMMITTEE_DIRECTOR");
        IndustryCommitteeMembersActivity members = open(IndustryCommitteeMembersActivity.class);
        waitFor("members", () -> row(members, R.id.rv_member, "李明") != null);
        row(members, R.id.rv_member, "李明").findViewById(R.id.tv_send_msg).performClick();
        idle();
        ChatActivity chat = next(members, ChatActivity.class);
        assertEquals("李明", text(chat, R.id.tv_title));
        assertFalse(chat.findViewById(R.id.btn_send).isEnabled());

        type(chat, R.id.et_msgedit, "李明你好");
        assertTrue(chat.findViewById(R.id.btn_send).isEnabled());
        tap(chat, R.id.btn_send);
        waitFor("sent", () -> row(chat, R.id.rv_chat, "李明你好") != null);
        View sent = row(chat, R.id.rv_chat, "李明你好");
        assertEquals(View.VISIBLE, sent.findViewById(R.id.rl_send).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.msg_send_progress).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.msg_send_fail).getVisibility());
        assertEquals("", text(chat, R.id.et_msgedit));

        EMServer.sendAs("20002", from("20002", "20001", "张主任好"));
        waitFor("reply", () -> row(chat, R.id.rv_chat, "张主任好") != null);
        View reply = row(chat, R.id.rv_chat, "张主任好");
        assertEquals(View.VISIBLE, reply.findViewById(R.id.rl_receive).getVisibility());
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("20002").getUnreadMsgCount());

        // the same chat again from the conversation list
        HomeMessageActivity home = open(HomeMessageActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_status)).getTabAt(1).select();
        idle();
        View conversation = row(home, R.id.rv_chat_list, "李明");
        assertEquals("张主任好", text(conversation, R.id.message));
        conversation.findViewById(R.id.rl_item_root).performClick();
        idle();
        ChatActivity again = next(home, ChatActivity.class);
        assertEquals("李明", text(again, R.id.tv_title));
        assertNotNull(row(again, R.id.rv_chat, "李明你好"));
        assertNotNull(row(again, R.id.rv_chat, "张主任好"));

        // 李明's side on the chat server: the message waits for him, unread
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login("20002", "hx20002", null);
        idle();
        EMConversation his = EMClient.getInstance().chatManager().getConversation("20001");
        assertEquals(1, his.getUnreadMsgCount());
        assertEquals("李明你好", body(his.loadMoreMsgFromDB(null, 20).get(0)));
    }


    @Test
    public void j43_myGroupsFromTheConversationTab() throws Exception {
        String groupId = asUser("20002", () -> EMClient.getInstance().groupManager()
                .createGroup("物业对接群", "", new String[]{"20001"}, "", new EMGroupOptions()).getGroupId());
        loginChat("COMMITTEE_DIRECTOR");
        HomeMessageActivity home = open(HomeMessageActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_status)).getTabAt(1).select();
        idle();
        tap(home, R.id.rl_group);
        GroupChatListActivity groups = next(home, GroupChatListActivity.class);
        waitFor("groups", () -> row(groups, R.id.rv_group_chat, "物业对接群") != null);
        assertEquals(1, rows(groups, R.id.rv_group_chat).size());
        row(groups, R.id.rv_group_chat, "物业对接群").performClick();
        idle();
        Intent started = shadowOf(groups).peekNextStartedActivity();
        assertEquals(groupId, started.getStringExtra("chatGroupId"));
        GroupChatActivity chat = next(groups, GroupChatActivity.class);
        assertEquals("物业对接群", text(chat, R.id.tv_title));
    }

    @Test
    public void j44_createGroupFromPickedColleagues() {
        loginChat("COMMITTEE_DIRECTOR");
        GroupChatListActivity groups = open(GroupChatListActivity.class);
        tap(groups, R.id.rl_add);
        BuildGroupChatSelectPersonActivity pick = next(groups, BuildGroupChatSelectPersonActivity.class);
        waitFor("colleagues", () -> row(pick, R.id.rv_member, "李明") != null);
        assertNull("self is not offered", row(pick, R.id.rv_member, "张建国"));
        tap(pick, R.id.tv_right_btn);
        waitForToast("未选择群聊成员");
        row(pick, R.id.rv_member, "李明").findViewById(R.id.rl_do).performClick();
        row(pick, R.id.rv_member, "王芳").findViewById(R.id.rl_do).performClick();
        idle();
        tap(pick, R.id.tv_right_btn);
        waitForToast("群聊创建成功");
        GroupChatActivity chat = waitNext(pick, GroupChatActivity.class);
        assertTrue(pick.isFinishing());

        List<EMGroup> joined = EMClient.getInstance().groupManager().getAllGroups();
        assertEquals(1, joined.size());
        EMGroup group = joined.get(0);
        assertEquals("20001", group.getOwner());
        assertEquals(Arrays.asList("20002", "20003"), group.getMembers());
        assertEquals("新建群聊", group.getDescription());
        type(chat, R.id.et_msgedit, "欢迎");
        tap(chat, R.id.btn_send);
        assertNotNull(row(chat, R.id.rv_chat, "欢迎"));
    }

    @Test
    public void j45_groupChatSendLoadOlderResendAndRemoved() throws Exception {
        String groupId = asUser("20002", () -> {
            String id = EMClient.getInstance().groupManager()
                    .createGroup("业委会群", "", new String[]{"20001"}, "", new EMGroupOptions()).getGroupId();
            for (int i = 1; i <= 25; i++) {
                EMClient.getInstance().chatManager().sendMessage(toGroup(from("20002", id, "消息" + i)));
            }
            return id;
        });
        loginChat("COMMITTEE_DIRECTOR");
        HomeMessageActivity home = open(HomeMessageActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_status)).getTabAt(1).select();
        idle();
        View conversation = row(home, R.id.rv_chat_list, "业委会群");
        assertEquals("25", text(conversation, R.id.unread_msg_number));
        conversation.findViewById(R.id.rl_item_root).performClick();
        idle();
        ActivityController<GroupChatActivity> controller = controller(home, GroupChatActivity.class);
        GroupChatActivity chat = controller.get();
        assertEquals("业委会群", text(chat, R.id.tv_title));
        List<View> shown = rows(chat, R.id.rv_chat);
        assertEquals(20, shown.size());
        assertEquals("消息25", text(shown.get(19), R.id.tv_friend_chat_content));
        assertTrue(text(shown.get(19), R.id.tv_friend_send_time).startsWith("李明 "));

        pullDown(chat);
        assertEquals(25, rows(chat, R.id.rv_chat).size());
        assertEquals("消息1", text(rows(chat, R.id.rv_chat).get(0), R.id.tv_friend_chat_content));
        pullDown(chat);
        waitForToast("没有更多消息了");

        type(chat, R.id.et_msgedit, "大家好");
        tap(chat, R.id.btn_send);
        waitFor("sent", () -> row(chat, R.id.rv_chat, "大家好") != null
                && row(chat, R.id.rv_chat, "大家好").findViewById(R.id.msg_send_progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(chat, R.id.rv_chat, "大家好").findViewById(R.id.msg_send_fail).getVisibility());
        EMServer.sendAs("20002", toGroup(from("20002", groupId, "欢迎张主任")));
        waitFor("reply", () -> row(chat, R.id.rv_chat, "欢迎张主任") != null);
        EMServer.sendAs("20003", from("20003", "20001", "私聊一句"));
        waitFor("stored", () -> EMClient.getInstance().chatManager().getConversation("20003") != null);
        assertNull("another chat's message stays out", row(chat, R.id.rv_chat, "私聊一句"));

        // the connection drops: the message fails; back on the screen the app logs in again and it is resent
        EMClient.getInstance().logout(true);
        type(chat, R.id.et_msgedit, "断线消息");
        tap(chat, R.id.btn_send);
        waitFor("failed", () -> row(chat, R.id.rv_chat, "断线消息") != null
                && row(chat, R.id.rv_chat, "断线消息").findViewById(R.id.msg_send_fail).getVisibility() == View.VISIBLE);
        controller.pause().resume();
        waitFor("chat login again", () -> EMClient.getInstance().isConnected());
        row(chat, R.id.rv_chat, "断线消息").findViewById(R.id.msg_send_fail).performClick();
        idle();
        assertTrue(dialogTexts().contains("确定重新发送？"));
        clickInDialog("确定");
        waitFor("resent", () -> row(chat, R.id.rv_chat, "断线消息").findViewById(R.id.msg_send_fail).getVisibility() == View.GONE);
        assertEquals("断线消息", asUser("20002", () -> body(EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage())));

        // 李明, the owner, removes him; the group chat then only says so
        asUser("20002", () -> {
            EMClient.getInstance().groupManager().removeUserFromGroup(groupId, "20001");
            return null;
        });
        Intent intent = new Intent();
        intent.putExtra("chatGroupId", groupId);
        GroupChatActivity removed = open(GroupChatActivity.class, intent);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您已被移除群聊", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(removed.isFinishing());
    }

    @Test
    public void j46_manageGroupRenameAddRemoveAndDestroy() throws Exception {
        loginChat("COMMITTEE_DIRECTOR");
        open(HomeMessageActivity.class);
        waitFor("colleague names", () -> profile("20002") != null);
        String groupId = EMMessageHelper.getInstance().createChatGroup(null, "新建群聊", new String[]{"20002"}).getGroupId();
        ActivityController<GroupChatActivity> chatController = controller(GroupChatActivity.class, groupIntent("chatGroupId", groupId));
        GroupChatActivity chat = chatController.get();
        tap(chat, R.id.rl_edit);
        GroupChatManageActivity manage = next(chat, GroupChatManageActivity.class);
        assertEquals("未命名", text(manage, R.id.tv_group_name));
        waitFor("members", () -> rows(manage, R.id.rv_group_member).size() == 4);
        assertEquals("张建国", text(rows(manage, R.id.rv_group_member).get(0), R.id.tv_user_name));
        assertEquals("李明", text(rows(manage, R.id.rv_group_member).get(1), R.id.tv_user_name));

        // rename
        tap(manage, R.id.tv_edit_name);
        ChangeChatGroupNameActivity rename = next(manage, ChangeChatGroupNameActivity.class);
        tap(rename, R.id.tv_right_btn);
        waitForToast("请输入群组名称");
        type(rename, R.id.et_chat_group_name, "业委会工作群");
        tap(rename, R.id.tv_right_btn);
        waitFor("renamed", () -> dialogTexts().contains("修改成功"));
        clickInDialog("确定");
        returnTo(manage, rename);
        assertEquals("业委会工作群", text(manage, R.id.tv_group_name));
        assertEquals("业委会工作群", EMClient.getInstance().groupManager().getGroup(groupId).getGroupName());

        // add 王芳
        rows(manage, R.id.rv_group_member).get(2).findViewById(R.id.iv_edit).performClick();
        idle();
        AddChatGroupMemberActivity add = next(manage, AddChatGroupMemberActivity.class);
        waitFor("colleagues", () -> row(add, R.id.rv_member, "王芳") != null);
        assertNull("members are not offered", row(add, R.id.rv_member, "李明"));
        assertNull("self is not offered", row(add, R.id.rv_member, "张建国"));
        row(add, R.id.rv_member, "王芳").findViewById(R.id.rl_do).performClick();
        idle();
        tap(add, R.id.tv_right_btn);
        waitForToast("添加成功");
        returnTo(manage, add);
        waitFor("members", () -> rows(manage, R.id.rv_group_member).size() == 5);
        assertEquals("王芳", text(rows(manage, R.id.rv_group_member).get(2), R.id.tv_user_name));
        assertEquals(Arrays.asList("20002", "20003"), EMClient.getInstance().groupManager().getGroup(groupId).getMembers());

        // remove 李明
        rows(manage, R.id.rv_group_member).get(4).findViewById(R.id.iv_edit).performClick();
        idle();
        DeleteChatGroupMemberActivity delete = next(manage, DeleteChatGroupMemberActivity.class);
        waitFor("members", () -> rows(delete, R.id.rv_member).size() == 2);
        row(delete, R.id.rv_member, "李明").findViewById(R.id.rl_do).performClick();
        idle();
        assertEquals("完成1", text(delete, R.id.tv_right_btn));
        tap(delete, R.id.tv_right_btn);
        waitForToast("移除成功");
        returnTo(manage, delete);
        waitFor("members", () -> rows(manage, R.id.rv_group_member).size() == 4);
        assertEquals(Arrays.asList("20003"), EMClient.getInstance().groupManager().getGroup(groupId).getMembers());

        // the owner destroys the group; the chat closes too
        tap(manage, R.id.tv_exit_group);
        assertTrue(dialogTexts().contains("您确认要删除并退出群聊吗？"));
        clickInDialog("确定");
        waitFor("left", () -> manage.isFinishing());
        assertEquals(GroupChatManageActivity.RESULT_GROUP_EXITED, shadowOf(manage).getResultCode());
        returnTo(chat, manage);
        assertTrue(chat.isFinishing());
        assertNull(EMClient.getInstance().groupManager().getGroup(groupId));
        assertEquals("20003 no longer has it", 0, asUser("20003", () -> EMClient.getInstance().groupManager().getJoinedGroupsFromServer().size()).intValue());
    }


    @Test
    public void j47_systemMessageInbox() throws Exception {
        loginAs("COMMITTEE_DIRECTOR");
        push("m1", "新的意见", "CM0000011", "s1", "", "2026-12-01 09:00:00");
        push("m2", "投票结果已公布", "CM0000005", "v1", "", "2026-12-03 09:00:00");
        push("m3", "公告待审核", "CM0000002", "n1", "", "2026-12-02 09:00:00");
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.rl_my_message);
        HomeMessageActivity home = next(main, HomeMessageActivity.class);
        waitFor("inbox", () -> rows(home, R.id.rv_message).size() == 3);
        List<View> rows = rows(home, R.id.rv_message);
        assertEquals("投票结果已公布", text(rows.get(0), R.id.tv_tittle));
        assertEquals("公告待审核", text(rows.get(1), R.id.tv_tittle));
        assertEquals("新的意见", text(rows.get(2), R.id.tv_tittle));
        for (View row : rows) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_message_isread).getVisibility());
        }

        rows.get(0).performClick();
        idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VoteDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v1", started.getStringExtra("id"));
        assertEquals(VoteDetailActivity.RESULT_MODE, started.getIntExtra("form_tag", 0));
        assertEquals(View.INVISIBLE, rows(home, R.id.rv_message).get(0).findViewById(R.id.iv_message_isread).getVisibility());
        assertEquals(2, JpushMessageDealHelper.getIntace().getUnReadMessageCount());

        assertEquals("全部已读", text(home, R.id.tv_right_btn));
        tap(home, R.id.rl_right_btn);
        for (View row : rows(home, R.id.rv_message)) {
            assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_message_isread).getVisibility());
        }
        assertEquals(0, JpushMessageDealHelper.getIntace().getUnReadMessageCount());

        // one more arrives while the inbox is open
        push("m4", "新版本上线啦", "CM0000004", "", "http://app/new", "2026-12-04 09:00:00");
        rows = rows(home, R.id.rv_message);
        assertEquals(4, rows.size());
        assertEquals("新版本上线啦", text(rows.get(0), R.id.tv_tittle));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.iv_message_isread).getVisibility());
    }

    @Test
    public void j48_chatMessageReceivedOnAnotherScreen() {
        loginChat("COMMITTEE_DIRECTOR");
        open(MainActivity.class);
        EMMessage message = from("20002", "20001", "在吗");
        message.setAttribute("UserPhoto", "http://img/20002.png");
        EMServer.sendAs("20002", message);
        waitFor("receipt", () -> EMMessageHelper.getInstance().getUnreadMessageCount() == 1);
        idle();
        assertEquals("李明", profile("20002").getUserName());
        assertEquals("http://img/20002.png", profile("20002").getHeadImage());
        assertEquals("20002", profile("20002").getUserId());
        assertEquals(1, badge());

        HomeMessageActivity home = open(HomeMessageActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_status)).getTabAt(1).select();
        idle();
        assertEquals("1", text(row(home, R.id.rv_chat_list, "李明"), R.id.unread_msg_number));
        EMServer.sendAs("20003", from("20003", "20001", "开会了"));
        waitFor("list update", () -> rows(home, R.id.rv_chat_list).size() == 2);
        View first = rows(home, R.id.rv_chat_list).get(0);
        assertEquals("王芳", text(first, R.id.name));
        assertEquals("开会了", text(first, R.id.message));
        assertEquals("1", text(first, R.id.unread_msg_number));
        assertEquals(2, badge());
    }

    // ---- rules, branches and error paths ----

    @Test
    public void markAllReadActsOnTheShownTab() throws Exception {
        loginChat("COMMITTEE_DIRECTOR");
        push("m1", "新的意见", "CM0000011", "s1", "", "2026-12-01 09:00:00");
        EMServer.sendAs("20002", from("20002", "20001", "在吗"));
        idle();
        HomeMessageActivity home = open(HomeMessageActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_status)).getTabAt(1).select();
        idle();
        tap(home, R.id.rl_right_btn);
        assertEquals(0, EMMessageHelper.getInstance().getUnreadMessageCount());
        assertEquals(View.INVISIBLE, rows(home, R.id.rv_chat_list).get(0).findViewById(R.id.unread_msg_number).getVisibility());
        assertEquals(1, JpushMessageDealHelper.getIntace().getUnReadMessageCount());
        ((TabLayout) home.findViewById(R.id.tab_status)).getTabAt(0).select();
        idle();
        tap(home, R.id.rl_right_btn);
        assertEquals(0, JpushMessageDealHelper.getIntace().getUnReadMessageCount());
        assertEquals(0, badge());
    }

    @Test
    public void systemMessagesOpenTheirScreenByCodeAndBelongToTheirUser() throws Exception {
        loginAs("COMMITTEE_DIRECTOR");
        push("a", "意见1", "CM0000011", "s1", "", "2026-12-01 09:00:07");
        push("b", "意见2", "CM0000012", "s2", "", "2026-12-01 09:00:06");
        push("c", "意见3", "CM0000013", "s3", "", "2026-12-01 09:00:05");
        push("d", "公告审核", "CM0000002", "n1", "", "2026-12-01 09:00:04");
        push("e", "投票审核", "CM0000003", "v2", "", "2026-12-01 09:00:03");
        push("f", "新版本", "CM0000004", "", "http://app/new", "2026-12-01 09:00:02");
        push("g", "其他", "CM0000099", "x", "", "2026-12-01 09:00:01");
        Intent alert = pushIntent("h", "带提醒", "CM0000011", "s9", "", "2026-12-01 09:00:08");
        alert.putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息");
        RuntimeEnvironment.getApplication().sendBroadcast(alert);
        idle();

        HomeMessageActivity home = open(HomeMessageActivity.class);
        List<View> rows = rows(home, R.id.rv_message);
        assertEquals("a push with an alert is not kept", 7, rows.size());
        String[][] expected = {
                {ToAssignSuggestDetailActivity.class.getName(), "id", "s1"},
                {ToAssignSuggestDetailActivity.class.getName(), "id", "s2"},
                {ToAssignSuggestDetailActivity.class.getName(), "id", "s3"},
                {ExamineNoticeDetailActivity.class.getName(), "id", "n1"},
                {ExamineVoteDetailActivity.class.getName(), "id", "v2"},
                {CommonWebViewActivity.class.getName(), "url", "http://app/new"}};
        for (int i = 0; i < expected.length; i++) {
            rows(home, R.id.rv_message).get(i).performClick();
            idle();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(expected[i][0], started.getComponent().getClassName());
            assertEquals(expected[i][2], started.getStringExtra(expected[i][1]));
            if (i == 5) {
                assertEquals("新版本上线", started.getStringExtra("title"));
            }
        }
        rows(home, R.id.rv_message).get(6).performClick();
        idle();
        assertNull("an unknown code opens nothing", shadowOf(home).getNextStartedActivity());
        assertEquals(0, JpushMessageDealHelper.getIntace().getUnReadMessageCount());

        // another user on this phone does not see them
        UserInformationManager.getInstance().clearUserInfo();
        loginAs("COMMITTEE_ORDINARY");
        assertEquals(0, JpushMessageDealHelper.getIntace().quaryAllMessage().size());
        assertEquals(0, rows(open(HomeMessageActivity.class), R.id.rv_message).size());
    }


    @Test
    public void aMemberMayNotRenameRemoveOrAddInAnOwnerOnlyGroupButMayLeave() throws Exception {
        String groupId = asUser("20002", () -> EMClient.getInstance().groupManager()
                .createGroup("李明的群", "", new String[]{"20001", "20003"}, "", new EMGroupOptions()).getGroupId());
        loginChat("COMMITTEE_DIRECTOR");
        open(HomeMessageActivity.class);
        waitFor("colleague names", () -> profile("20004") != null);
        GroupChatActivity chat = controller(GroupChatActivity.class, groupIntent("chatGroupId", groupId)).get();
        tap(chat, R.id.rl_edit);
        GroupChatManageActivity manage = next(chat, GroupChatManageActivity.class);
        waitFor("members", () -> rows(manage, R.id.rv_group_member).size() == 5);

        tap(manage, R.id.tv_edit_name);
        ChangeChatGroupNameActivity rename = next(manage, ChangeChatGroupNameActivity.class);
        assertEquals("李明的群", text(rename, R.id.et_chat_group_name));
        type(rename, R.id.et_chat_group_name, "我的群");
        tap(rename, R.id.tv_right_btn);
        waitFor("refusal", () -> dialogTexts().contains("修改失败：无权限"));
        clickInDialog("确定");
        assertFalse(rename.isFinishing());
        assertEquals("李明的群", EMClient.getInstance().groupManager().getGroup(groupId).getGroupName());

        rows(manage, R.id.rv_group_member).get(4).findViewById(R.id.iv_edit).performClick();
        idle();
        DeleteChatGroupMemberActivity delete = next(manage, DeleteChatGroupMemberActivity.class);
        waitFor("members", () -> row(delete, R.id.rv_member, "王芳") != null);
        row(delete, R.id.rv_member, "王芳").findViewById(R.id.rl_do).performClick();
        tap(delete, R.id.tv_right_btn);
        waitForToast("您没有删除成员的权限");
        assertFalse(delete.isFinishing());

        rows(manage, R.id.rv_group_member).get(3).findViewById(R.id.iv_edit).performClick();
        idle();
        AddChatGroupMemberActivity add = next(manage, AddChatGroupMemberActivity.class);
        waitFor("colleagues", () -> row(add, R.id.rv_member, "赵磊") != null);
        row(add, R.id.rv_member, "赵磊").findViewById(R.id.rl_do).performClick();
        tap(add, R.id.tv_right_btn);
        waitFor("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("添加失败："));
        assertFalse(add.isFinishing());
        assertEquals(Arrays.asList("20001", "20003"), EMClient.getInstance().groupManager().getGroup(groupId).getMembers());

        tap(manage, R.id.tv_exit_group);
        clickInDialog("确定");
        waitFor("left", manage::isFinishing);
        assertEquals(GroupChatManageActivity.RESULT_GROUP_EXITED, shadowOf(manage).getResultCode());
        assertNull(EMClient.getInstance().groupManager().getGroup(groupId));
        assertEquals(Arrays.asList("20003"), asUser("20002", () -> EMClient.getInstance().groupManager().getGroup(groupId).getMembers()));
    }

    @Test
    public void addingOrRemovingNobodyIsRefused() {
        loginChat("COMMITTEE_DIRECTOR");
        String groupId = EMMessageHelper.getInstance().createChatGroup(null, "新建群聊", new String[]{"20002"}).getGroupId();
        Intent intent = groupIntent("groupId", groupId);
        intent.putParcelableArrayListExtra("memberList", new ArrayList<>(Arrays.asList(new ChatgroupMemberListBean("", "20001"),
                new ChatgroupMemberListBean("", "20002"), new ChatgroupMemberListBean("add", ""), new ChatgroupMemberListBean("delete", ""))));
        AddChatGroupMemberActivity add = open(AddChatGroupMemberActivity.class, new Intent(intent));
        waitFor("colleagues", () -> row(add, R.id.rv_member, "王芳") != null);
        tap(add, R.id.tv_right_btn);
        waitForToast("未选择成员");
        DeleteChatGroupMemberActivity delete = open(DeleteChatGroupMemberActivity.class, new Intent(intent));
        waitFor("members", () -> row(delete, R.id.rv_member, "李明") != null);
        assertEquals(1, rows(delete, R.id.rv_member).size());
        ShadowToast.reset();
        tap(delete, R.id.tv_right_btn);
        waitForToast("未选择成员");
        assertEquals(Arrays.asList("20002"), EMClient.getInstance().groupManager().getGroup(groupId).getMembers());
    }

    @Test
    public void olderMessagesAndTypingStateInChats() throws Exception {
        asUser("20002", () -> {
            for (int i = 1; i <= 25; i++) {
                EMClient.getInstance().chatManager().sendMessage(from("20002", "20001", "消息" + i));
            }
            return null;
        });
        loginChat("COMMITTEE_DIRECTOR");
        Intent intent = new Intent();
        intent.putExtra("friendHuanxinId", "20002");
        intent.putExtra("friendName", "李明");
        intent.putExtra("userId", "20002");
        ChatActivity chat = open(ChatActivity.class, intent);
        assertEquals(20, rows(chat, R.id.rv_chat).size());
        pullDown(chat);
        assertEquals(25, rows(chat, R.id.rv_chat).size());
        assertEquals("消息1", text(rows(chat, R.id.rv_chat).get(0), R.id.tv_friend_chat_content));
        pullDown(chat);
        waitForToast("没有更多消息了");

        EMMessage typing = EMMessage.createSendMessage(EMMessage.Type.CMD);
        typing.addBody(new EMCmdMessageBody("TypingBegin"));
        typing.setTo("20001");
        EMServer.sendAs("20002", typing);
        waitFor("typing", () -> "对方正在输入...".equals(text(chat, R.id.tv_title)));
        EMMessage stop = EMMessage.createSendMessage(EMMessage.Type.CMD);
        stop.addBody(new EMCmdMessageBody("TypingEnd"));
        stop.setTo("20001");
        EMServer.sendAs("20002", stop);
        waitFor("typing end", () -> "李明".equals(text(chat, R.id.tv_title)));

        String groupId = EMMessageHelper.getInstance().createChatGroup("空群", "新建群聊", new String[]{"20002"}).getGroupId();
        GroupChatActivity empty = open(GroupChatActivity.class, groupIntent("chatGroupId", groupId));
        pullDown(empty);
        waitForToast("木有更多记录了");
    }

    @Test
    public void messagesSentWhileLoggedOutArriveAtTheNextLogin() {
        loginChat("COMMITTEE_DIRECTOR");
        EMMessageHelper.getInstance().logout();
        UserInformationManager.getInstance().clearUserInfo();
        idle();
        assertNull(EMClient.getInstance().getCurrentUser());
        EMServer.sendAs("20002", from("20002", "20001", "下线时发的"));
        idle();
        assertNull(profile("20002"));

        loginChat("COMMITTEE_DIRECTOR");
        waitFor("offline message", () -> profile("20002") != null);
        assertEquals("李明", profile("20002").getUserName());
        assertEquals(1, EMMessageHelper.getInstance().getUnreadMessageCount());
        assertEquals("下线时发的", body(EMClient.getInstance().chatManager().getConversation("20002").getLastMessage()));
    }

    // ---- helpers ----

    /** Screens of this test stay undestroyed: their message listeners must not hear the next test's messages. */
    @After
    public void dropScreenListeners() throws Exception {
        Field listeners = EMChatManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(EMClient.getInstance().chatManager())).clear();
    }

    private static Map<String, Object> loginChat(String role) {
        Map<String, Object> user = loginAs(role);
        waitFor("chat login", () -> EMMessageHelper.getInstance().isLogin()
                && BackendServer.str(user.get("huanxinId")).equals(EMClient.getInstance().getCurrentUser()));
        return user;
    }


    interface Call<T> {
        T call() throws Exception;
    }

    /** Runs the call on the chat server as another user (his own phone), then logs the current user in again. */
    private static <T> T asUser(String huanxinId, Call<T> call) throws Exception {
        String current = EMClient.getInstance().getCurrentUser();
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login(huanxinId, "hx" + huanxinId, null);
        try {
            return call.call();
        } finally {
            EMClient.getInstance().logout(true);
            if (current != null) {
                EMClient.getInstance().login(current, "hx" + current, null);
            }
            idle();
        }
    }

    private static EMMessage toGroup(EMMessage message) {
        message.setChatType(EMMessage.ChatType.GroupChat);
        return message;
    }

    private static Intent groupIntent(String key, String groupId) {
        Intent intent = new Intent();
        intent.putExtra(key, groupId);
        return intent;
    }

    /** The activity that from started last, created and shown, with its controller. */
    private static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return controller(type, started);
    }

    private static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        intent.setClassName("com.elrebex.property.committee", type.getName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** Waits for the activity from to start one (from a worker thread), and opens it. */
    private static <T extends Activity> T waitNext(Activity from, Class<T> type) {
        waitFor("start of " + type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Hands the result the finished child set back to the activity that started it. */
    private static void returnTo(Activity parent, Activity child) {
        waitFor("finish of " + child.getClass().getSimpleName(), child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The user pulls the list down. */
    private static void pullDown(Activity activity) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.srl_pulltoloadmore);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }


    private static Intent pushIntent(String msgId, String title, String flag, String targetId, String url, String time) throws Exception {
        JSONObject content = new JSONObject().put("msgId", msgId).put("msgTitle", title).put("msgContent", title + "，请查看")
                .put("msgTypeCode", flag).put("createTimeStr", time).put("targetFlag", flag).put("targetId", targetId)
                .put("targetUrl", url).put("isRead", 0);
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        intent.putExtra(JPushInterface.EXTRA_BIG_TEXT, new JSONObject().put("content", content).toString());
        return intent;
    }

    /** A push notification reaches the phone. */
    private static void push(String msgId, String title, String flag, String targetId, String url, String time) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(pushIntent(msgId, title, flag, targetId, url, time));
        idle();
    }

    /** The launcher badge last set. */
    private static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    private static Map<String, Object> user(String id) {
        for (Map<String, Object> user : server.table("users")) {
            if (id.equals(BackendServer.str(user.get("propertyUserId")))) {
                return user;
            }
        }
        throw new AssertionError("no user " + id);
    }

    /** A text message as the sender's app builds it (with his name and avatar). */
    private static EMMessage from(String sender, String to, String text) {
        SystemClock.sleep(2); // one message a millisecond (on either clock): the list sorts by time
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Map<String, Object> user = user(sender);
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute("UserPhoto", BackendServer.str(user.get("headImageUrl")));
        message.setAttribute("UserNickName", BackendServer.str(user.get("propertyUserName")));
        message.setAttribute("UserId", sender);
        message.setAttribute("HuanXinId", BackendServer.str(user.get("huanxinId")));
        return message;
    }

    private static String body(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    private static HuanXinUserInfoEntity profile(String huanxinId) {
        return EMMessageHelper.getInstance().getUserInfoByHuanxinId(MApplicationInfo.getInstance().getApplication(), huanxinId);
    }

    private static void idle() {
        waitFor("idle", () -> true);
    }

    /** The list's rows, laid out. */
    private static List<View> rows(Activity activity, int listId) {
        idle();
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row showing this text, or null. */
    private static View row(Activity activity, int listId, String text) {
        for (View row : rows(activity, listId)) {
            if (find(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.getVisibility() == View.VISIBLE) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void clickInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull("button " + label, button);
        button.performClick();
        idle();
    }
}
