/*
 * Exercises conversations, group chat, group management and the system-message inbox while user
 * 20001 is logged in, with users 20002 and 20003 sending to him. Incoming messages are injected
 * with say, EMServer.sendAs, or by sending as another user inside asUser. The test then waits for
 * rows, unread counts and the badge to update, because delivery and loading are asynchronous.
 * System messages arrive as push broadcasts through push and are shown on tab 0 of
 * HomeMessageActivity, while conversations are on tab 1. The right button marks whichever tab is
 * shown as read. Group tests create groups with groupOf or EMMessageHelper, then check both the
 * manage screen's tiles and the group state read back from EMClient.
 */
package com.elrebex.property.committee;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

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
import com.elrebex.property.committee.ui.activity.DeleteChatGroupMemberActivity;
import com.elrebex.property.committee.ui.activity.ExamineNoticeDetailActivity;
import com.elrebex.property.committee.ui.activity.ExamineVoteDetailActivity;
import com.elrebex.property.committee.ui.activity.GroupChatActivity;
import com.elrebex.property.committee.ui.activity.GroupChatListActivity;
import com.elrebex.property.committee.ui.activity.GroupChatManageActivity;
import com.elrebex.property.committee.ui.activity.HomeMessageActivity;
import com.elrebex.property.committee.ui.activity.IndustryCommitteeMembersActivity;
import com.elrebex.property.committee.ui.activity.ToAssignSuggestDetailActivity;
import com.elrebex.property.committee.ui.activity.VoteDetailActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.elrebex.property.committee.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Conversations, one-to-one and group chat, group management, system inbox, background
 * receipt. 张建国 (20001, director) is the user on the phone; 李明 (20002) and 王芳 (20003) talk
 * to him through the chat stand-in.
 */
public class ChatJobsTest extends ChatTestSupport {

    // ---- jobs ----

    @Test
    public void conversationsSortedWithUnreadAndNamesAndDeleteWithConfirmation() {
        loginChat();
        // 20003 sends two messages after 20002's one, so 20003's conversation is the newest with 2
        // unread and must sort first.
        say("20002", "20001", "明天开会");
        say("20003", "20001", "收到");
        say("20003", "20001", "好的");
        MainActivity main = open(MainActivity.class);
        tap(main, rl_my_message);
        HomeMessageActivity home = next(main, HomeMessageActivity.class);
        // the colleague list fills the name cache, also for colleagues without a conversation
        waitFor("colleague names", () -> profile("20004") != null);
        assertEquals("赵磊", profile("20004").getUserName());
        // Tab 1 holds the conversation list; tab 0 holds the system messages.
        tab(home, 1);

        List<View> rows = rows(home, rv_chat_list);
        assertEquals(2, rows.size());
        // Each row is read as name|last message|unread count, for example 王芳|好的|2 for the two
        // messages from 20003.
        assertEquals("王芳|好的|2", text(rows.get(0), name) + "|" + text(rows.get(0), message) + "|" + text(rows.get(0), unread_msg_number));
        assertEquals("李明|明天开会|1", text(rows.get(1), name) + "|" + text(rows.get(1), message) + "|" + text(rows.get(1), unread_msg_number));

        // A long press on the row root asks for confirmation before deleting; 取消 must leave both
        // conversations in place.
        rows.get(1).findViewById(rl_item_root).performLongClick();
        dialogSays("你确定要删除此会话吗？");
        dialogTap("取消");
        assertEquals(2, rows(home, rv_chat_list).size());
        rows(home, rv_chat_list).get(1).findViewById(rl_item_root).performLongClick();
        dialogTap("确定");
        rows = rows(home, rv_chat_list);
        assertEquals(1, rows.size());
        assertEquals("王芳", text(rows.get(0), name));
        // Confirming removes the conversation from the chat client as well, so it can no longer be
        // fetched by the peer's id.
        assertNull(EMClient.getInstance().chatManager().getConversation("20002"));
    }

    @Test
    public void oneToOneChatFromDirectoryAndFromConversation() {
        loginChat();
        IndustryCommitteeMembersActivity members = open(IndustryCommitteeMembersActivity.class);
        waitFor("members", () -> row(members, rv_member, "李明") != null);
        press(row(members, rv_member, "李明"), tv_send_msg);
        ChatActivity chat = next(members, ChatActivity.class);
        assertEquals("李明", text(chat, tv_title));
        // The send button stays disabled while the input is empty; typing text enables it.
        assertFalse(chat.findViewById(btn_send).isEnabled());
        type(chat, et_msgedit, "李明你好");
        assertTrue(chat.findViewById(btn_send).isEnabled());
        tap(chat, btn_send);
        waitFor("sent", () -> row(chat, rv_chat, "李明你好") != null);
        View sent = row(chat, rv_chat, "李明你好");
        // A delivered message shows the sending layout with neither the progress indicator nor the
        // failure icon, and the input is cleared afterwards.
        assertTrue(shown(sent, rl_send) && !shown(sent, msg_send_progress) && !shown(sent, msg_send_fail));
        assertEquals("", text(chat, et_msgedit));

        say("20002", "20001", "张主任好");
        waitFor("reply", () -> row(chat, rv_chat, "张主任好") != null);
        assertTrue(shown(row(chat, rv_chat, "张主任好"), rl_receive));
        // The reply arrives while the chat is open, so it is marked read at once and the
        // conversation's unread count stays 0.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("20002").getUnreadMsgCount());

        // the same chat again from the conversation list
        HomeMessageActivity home = chats();
        View conversation = row(home, rv_chat_list, "李明");
        assertEquals("张主任好", text(conversation, message));
        press(conversation, rl_item_root);
        ChatActivity again = next(home, ChatActivity.class);
        assertEquals("李明", text(again, tv_title));
        assertNotNull(row(again, rv_chat, "李明你好"));
        assertNotNull(row(again, rv_chat, "张主任好"));

        // 李明's side on the chat server: the message waits for him, unread
        EMClient.getInstance().logout(true);
        // Logging in as 20002 shows the receiver's side: one unread message, whose text is the one
        // sent above.
        EMClient.getInstance().login("20002", "hx20002", null);
        idle();
        EMConversation his = EMClient.getInstance().chatManager().getConversation("20001");
        assertEquals(1, his.getUnreadMsgCount());
        // loadMoreMsgFromDB(null, 20) loads up to 20 stored messages starting from the newest; the
        // only one is the greeting.
        assertEquals("李明你好", body(his.loadMoreMsgFromDB(null, 20).get(0)));
    }

    @Test
    public void myGroupsFromTheConversationTab() throws Exception {
        String groupId = groupOf("20002", "物业对接群", "20001");
        loginChat();
        HomeMessageActivity home = chats();
        tap(home, rl_group);
        GroupChatListActivity groups = next(home, GroupChatListActivity.class);
        waitFor("groups", () -> row(groups, rv_group_chat, "物业对接群") != null);
        assertEquals(1, rows(groups, rv_group_chat).size());
        press(row(groups, rv_group_chat, "物业对接群"), 0);
        // The tapped group's id travels to the group chat in the chatGroupId extra, and the chat
        // title shows the group name.
        assertEquals(groupId, shadowOf(groups).peekNextStartedActivity().getStringExtra("chatGroupId"));
        assertEquals("物业对接群", text(next(groups, GroupChatActivity.class), tv_title));
    }

    @Test
    public void createGroupFromPickedColleagues() {
        loginChat();
        GroupChatListActivity groups = open(GroupChatListActivity.class);
        tap(groups, rl_add);
        BuildGroupChatSelectPersonActivity pick = next(groups, BuildGroupChatSelectPersonActivity.class);
        waitFor("colleagues", () -> row(pick, rv_member, "李明") != null);
        // The logged-in user is left out of the picker.
        assertNull("self is not offered", row(pick, rv_member, "张建国"));
        // Confirming with nobody picked only shows a toast and creates no group.
        tap(pick, tv_right_btn);
        waitForToast("未选择群聊成员");
        press(row(pick, rv_member, "李明"), rl_do);
        press(row(pick, rv_member, "王芳"), rl_do);
        tap(pick, tv_right_btn);
        waitForToast("群聊创建成功");
        // Creation is asynchronous, so the test waits for the group chat to start; the picker then
        // finishes.
        GroupChatActivity chat = waitNext(pick, GroupChatActivity.class);
        assertTrue(pick.isFinishing());

        List<EMGroup> joined = EMClient.getInstance().groupManager().getAllGroups();
        assertEquals(1, joined.size());
        assertEquals("20001", joined.get(0).getOwner());
        // The member list excludes the owner 20001 and holds only the picked colleagues, in pick
        // order.
        assertEquals(Arrays.asList("20002", "20003"), joined.get(0).getMembers());
        assertEquals("新建群聊", joined.get(0).getDescription());
        assertEquals(joined.get(0).getGroupId(), chat.getIntent().getStringExtra("chatGroupId"));

        // 我的群组 lists the new group, whose name is empty, not "null"
        GroupChatListActivity again = open(GroupChatListActivity.class);
        waitFor("the new group", () -> rows(again, rv_group_chat).size() == 1);
        // The group was created without a name, and the list must show blank text rather than the
        // string null.
        assertFalse(shownTexts(again.findViewById(rv_group_chat)).contains("null"));
    }

    @Test
    public void groupChatSendLoadOlderResendAndRemoved() throws Exception {
        String groupId = groupOf("20002", "业委会群", "20001");
        asUser("20002", () -> {
            // 25 messages are more than one page of 20, so paging older messages can be tested.
            for (int i = 1; i <= 25; i++) {
                EMClient.getInstance().chatManager().sendMessage(toGroup(msg("20002", groupId, "消息" + i)));
            }
            return null;
        });
        loginChat();
        HomeMessageActivity home = chats();
        View conversation = row(home, rv_chat_list, "业委会群");
        assertEquals("25", text(conversation, unread_msg_number));
        press(conversation, rl_item_root);
        ActivityController<GroupChatActivity> controller = controller(home, GroupChatActivity.class);
        GroupChatActivity chat = controller.get();
        assertEquals("业委会群", text(chat, tv_title));
        List<View> shown = rows(chat, rv_chat);
        // The first page holds the 20 newest messages, so the last row, index 19, is 消息25.
        assertEquals(20, shown.size());
        assertEquals("消息25", text(shown.get(19), tv_friend_chat_content));
        // The time line of a received group message starts with the sender's name followed by a
        // space.
        assertTrue(text(shown.get(19), tv_friend_send_time).startsWith("李明 "));
        pullToRefresh(chat.getWindow().getDecorView(), srl_pulltoloadmore);
        // One pull loads the remaining 5 older messages: 25 rows, with the oldest, 消息1, at the
        // top.
        assertEquals(25, rows(chat, rv_chat).size());
        assertEquals("消息1", text(rows(chat, rv_chat).get(0), tv_friend_chat_content));
        pullToRefresh(chat.getWindow().getDecorView(), srl_pulltoloadmore);
        // A second pull finds nothing older and says so with a toast.
        waitForToast("没有更多消息了");

        type(chat, et_msgedit, "大家好");
        tap(chat, btn_send);
        // The message counts as sent once its row exists and the progress indicator is gone; the
        // failure icon must stay hidden.
        waitFor("sent", () -> row(chat, rv_chat, "大家好") != null && !shown(row(chat, rv_chat, "大家好"), msg_send_progress));
        assertFalse(shown(row(chat, rv_chat, "大家好"), msg_send_fail));
        EMServer.sendAs("20002", toGroup(msg("20002", groupId, "欢迎张主任")));
        waitFor("reply", () -> row(chat, rv_chat, "欢迎张主任") != null);
        say("20003", "20001", "私聊一句");
        // A private message from 20003 must not appear in the open group chat.
        assertNull("another chat's message stays out", row(chat, rv_chat, "私聊一句"));

        // the connection drops: the message fails; back on the screen the app logs in again and it is resent
        EMClient.getInstance().logout(true);
        type(chat, et_msgedit, "断线消息");
        tap(chat, btn_send);
        waitFor("failed", () -> row(chat, rv_chat, "断线消息") != null && shown(row(chat, rv_chat, "断线消息"), msg_send_fail));
        // Pausing and resuming the screen makes the app log the chat client in again; the resend
        // waits for that connection.
        controller.pause().resume();
        waitFor("chat login again", () -> EMClient.getInstance().isConnected());
        // Tapping the failure icon asks for confirmation, and confirming resends the same message.
        press(row(chat, rv_chat, "断线消息"), msg_send_fail);
        dialogSays("确定重新发送？");
        dialogTap("确定");
        waitFor("resent", () -> !shown(row(chat, rv_chat, "断线消息"), msg_send_fail));
        // The text is read back as 20002 to prove the resent message reached the group.
        assertEquals("断线消息", asUser("20002", () -> body(EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage())));

        // 李明, the owner, removes him; the group chat then only says so
        asUser("20002", () -> {
            EMClient.getInstance().groupManager().removeUserFromGroup(groupId, "20001");
            return null;
        });
        // After being removed, opening the group chat shows only an alert, and its positive button
        // closes the screen.
        GroupChatActivity removed = open(GroupChatActivity.class, extra("chatGroupId", groupId));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您已被移除群聊", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(removed.isFinishing());
    }

    @Test
    public void manageGroupRenameAddRemoveAndDestroy() throws Exception {
        loginChat();
        open(HomeMessageActivity.class);
        waitFor("colleague names", () -> profile("20002") != null);
        // A group created with a null name; the manage screen shows it as 未命名.
        String groupId = EMMessageHelper.getInstance().createChatGroup(null, "新建群聊", new String[]{"20002"}).getGroupId();
        GroupChatActivity chat = controller(GroupChatActivity.class, extra("chatGroupId", groupId)).get();
        tap(chat, rl_edit);
        GroupChatManageActivity manage = next(chat, GroupChatManageActivity.class);
        assertEquals("未命名", text(manage, tv_group_name));
        // tiles joins the first n tile labels with |: two member names, then the add and delete
        // tiles, which have empty labels.
        assertEquals("张建国|李明||", tiles(manage, 4));

        tap(manage, tv_edit_name);
        ChangeChatGroupNameActivity rename = next(manage, ChangeChatGroupNameActivity.class);
        // Saving an empty name is refused with a toast, and nothing is sent.
        tap(rename, tv_right_btn);
        waitForToast("请输入群组名称");
        type(rename, et_chat_group_name, "业委会工作群");
        tap(rename, tv_right_btn);
        waitFor("renamed", () -> dialogText().contains("修改成功"));
        dialogTap("确定");
        returnTo(manage, rename);
        assertEquals("业委会工作群", text(manage, tv_group_name));
        assertEquals("业委会工作群", EMClient.getInstance().groupManager().getGroup(groupId).getGroupName());

        // Tile index 2, just after the two members, is the add tile.
        press(rows(manage, rv_group_member).get(2), iv_edit);
        AddChatGroupMemberActivity add = next(manage, AddChatGroupMemberActivity.class);
        waitFor("colleagues", () -> row(add, rv_member, "王芳") != null);
        // People who are already members, and the logged-in user, are not offered for adding.
        assertNull("members are not offered", row(add, rv_member, "李明"));
        assertNull("self is not offered", row(add, rv_member, "张建国"));
        press(row(add, rv_member, "王芳"), rl_do);
        tap(add, tv_right_btn);
        waitForToast("添加成功");
        returnTo(manage, add);
        // Adding one member moves the two action tiles along by one, so there are five tiles.
        assertEquals("张建国|李明|王芳||", tiles(manage, 5));
        assertEquals(Arrays.asList("20002", "20003"), EMClient.getInstance().groupManager().getGroup(groupId).getMembers());

        // With three member tiles, the delete tile is at index 4.
        press(rows(manage, rv_group_member).get(4), iv_edit);
        DeleteChatGroupMemberActivity delete = next(manage, DeleteChatGroupMemberActivity.class);
        waitFor("members", () -> rows(delete, rv_member).size() == 2);
        press(row(delete, rv_member, "李明"), rl_do);
        // The confirm button counts the picks, so it reads 完成1 after one pick.
        assertEquals("完成1", text(delete, tv_right_btn));
        tap(delete, tv_right_btn);
        waitForToast("移除成功");
        returnTo(manage, delete);
        assertEquals("张建国|王芳||", tiles(manage, 4));
        assertEquals(Arrays.asList("20003"), EMClient.getInstance().groupManager().getGroup(groupId).getMembers());

        // the owner destroys the group; the chat closes too
        tap(manage, tv_exit_group);
        dialogSays("您确认要删除并退出群聊吗？");
        dialogTap("确定");
        returnTo(chat, manage);
        assertEquals(GroupChatManageActivity.RESULT_GROUP_EXITED, shadowOf(manage).getResultCode());
        assertTrue(chat.isFinishing());
        assertNull(EMClient.getInstance().groupManager().getGroup(groupId));
        assertEquals(0, asUser("20003", () -> EMClient.getInstance().groupManager().getJoinedGroupsFromServer().size()).intValue());
    }

    @Test
    public void systemMessageInbox() throws Exception {
        loginAs("COMMITTEE_DIRECTOR");
        // Each push carries an id, title, type code, target id, link and time; they are sent out
        // of time order so the inbox sort can be checked.
        push("m1", "新的意见", "CM0000011", "s1", "", "2026-12-01 09:00:00");
        push("m2", "投票结果已公布", "CM0000005", "v1", "", "2026-12-03 09:00:00");
        push("m3", "公告待审核", "CM0000002", "n1", "", "2026-12-02 09:00:00");
        MainActivity main = open(MainActivity.class);
        tap(main, rl_my_message);
        HomeMessageActivity home = next(main, HomeMessageActivity.class);
        waitFor("inbox", () -> rows(home, rv_message).size() == 3);
        // inbox joins the row titles with |, each followed by * while unread; the rows sort newest
        // time first.
        assertEquals("投票结果已公布*|公告待审核*|新的意见*|", inbox(home));

        // Opening the CM0000005 message starts VoteDetailActivity in RESULT_MODE with id v1, and
        // only that message becomes read: the unread count drops from 3 to 2.
        press(rows(home, rv_message).get(0), 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VoteDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v1", started.getStringExtra("id"));
        assertEquals(VoteDetailActivity.RESULT_MODE, started.getIntExtra("form_tag", 0));
        assertEquals("投票结果已公布|公告待审核*|新的意见*|", inbox(home));
        assertEquals(2, JpushMessageDealHelper.getIntace().getUnReadMessageCount());

        // On the inbox tab the right button reads 全部已读, and tapping it clears every unread mark.
        assertEquals("全部已读", text(home, tv_right_btn));
        tap(home, rl_right_btn);
        assertEquals("投票结果已公布|公告待审核|新的意见|", inbox(home));
        assertEquals(0, JpushMessageDealHelper.getIntace().getUnReadMessageCount());

        // one more arrives while the inbox is open
        push("m4", "新版本上线啦", "CM0000004", "", "http://app/new", "2026-12-04 09:00:00");
        // A push that arrives while the inbox is open goes straight to the top as unread.
        assertEquals("新版本上线啦*|投票结果已公布|公告待审核|新的意见|", inbox(home));
    }

    @Test
    public void chatMessageReceivedOnAnotherScreen() {
        loginChat();
        open(MainActivity.class);
        EMMessage hello = msg("20002", "20001", "在吗");
        // The UserPhoto attribute becomes the head image in the sender's cached profile.
        hello.setAttribute("UserPhoto", "http://img/20002.png");
        EMServer.sendAs("20002", hello);
        idle();
        // A message received on another screen still counts as unread, caches the sender's profile
        // and raises the badge to 1.
        assertEquals(1, EMMessageHelper.getInstance().getUnreadMessageCount());
        HuanXinUserInfoEntity sender = profile("20002");
        assertEquals("李明|20002|http://img/20002.png", sender.getUserName() + "|" + sender.getUserId() + "|" + sender.getHeadImage());
        assertEquals(1, badge());

        HomeMessageActivity home = chats();
        assertEquals("1", text(row(home, rv_chat_list, "李明"), unread_msg_number));
        say("20003", "20001", "开会了");
        waitFor("list update", () -> rows(home, rv_chat_list).size() == 2);
        View first = rows(home, rv_chat_list).get(0);
        // The newer conversation from 20003 sorts above 20002's, and the badge counts both unread
        // messages.
        assertEquals("王芳|开会了|1", text(first, name) + "|" + text(first, message) + "|" + text(first, unread_msg_number));
        assertEquals(2, badge());
    }

    // ---- rules, branches and error paths ----

    @Test
    public void markAllReadActsOnTheShownTab() throws Exception {
        loginChat();
        push("m1", "新的意见", "CM0000011", "s1", "", "2026-12-01 09:00:00");
        say("20002", "20001", "在吗");
        HomeMessageActivity home = chats();
        // On the conversation tab the button clears only chat unread counts; the system message
        // stays unread (count 1) until it is pressed on tab 0.
        tap(home, rl_right_btn);
        assertEquals(0, EMMessageHelper.getInstance().getUnreadMessageCount());
        assertFalse(shown(rows(home, rv_chat_list).get(0), unread_msg_number));
        assertEquals(1, JpushMessageDealHelper.getIntace().getUnReadMessageCount());
        tab(home, 0);
        tap(home, rl_right_btn);
        assertEquals(0, JpushMessageDealHelper.getIntace().getUnReadMessageCount());
        assertEquals(0, badge());
    }

    @Test
    public void systemMessagesOpenTheirScreenByCodeAndBelongToTheirUser() throws Exception {
        loginAs("COMMITTEE_DIRECTOR");
        // Each entry holds a type code, a target id and the screen expected to open; null means
        // the code opens nothing.
        String[][] pushes = {
                {"CM0000011", "s1", ToAssignSuggestDetailActivity.class.getName()},
                {"CM0000012", "s2", ToAssignSuggestDetailActivity.class.getName()},
                {"CM0000013", "s3", ToAssignSuggestDetailActivity.class.getName()},
                {"CM0000002", "n1", ExamineNoticeDetailActivity.class.getName()},
                {"CM0000003", "v2", ExamineVoteDetailActivity.class.getName()},
                {"CM0000004", "", CommonWebViewActivity.class.getName()},
                {"CM0000099", "x", null}};
        for (int i = 0; i < pushes.length; i++) {
            // The seconds are 8 minus i (:08 for i=0 down to :02 for i=6), so rows sort in table
            // order. Only i=5, the CM0000004 web entry, gets a link.
            push("p" + i, "消息" + i, pushes[i][0], pushes[i][1], i == 5 ? "http://app/new" : "", "2026-12-01 09:00:0" + (8 - i));
        }
        // A push carrying EXTRA_ALERT is not stored in the inbox, so only the seven above are
        // listed.
        Intent alert = pushIntent("h", "带提醒", "CM0000011", "s9", "", "2026-12-01 09:00:09");
        alert.putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息");
        RuntimeEnvironment.getApplication().sendBroadcast(alert);
        idle();

        HomeMessageActivity home = open(HomeMessageActivity.class);
        assertEquals("a push with an alert is not kept", 7, rows(home, rv_message).size());
        for (int i = 0; i < pushes.length; i++) {
            press(rows(home, rv_message).get(i), 0);
            Intent started = shadowOf(home).getNextStartedActivity();
            if (pushes[i][2] == null) {
                assertNull("an unknown code opens nothing", started);
            } else if (i == 5) {
                // The web page opens with the pushed link and the title 新版本上线, not the pushed
                // title 消息5.
                assertEquals("http://app/new|新版本上线", started.getStringExtra("url") + "|" + started.getStringExtra("title"));
            } else {
                assertEquals(pushes[i][2] + "|" + pushes[i][1], started.getComponent().getClassName() + "|" + started.getStringExtra("id"));
            }
        }
        // Opening every message, including the one with an unknown code, leaves nothing unread.
        assertEquals(0, JpushMessageDealHelper.getIntace().getUnReadMessageCount());

        // another user on this phone does not see them
        UserInformationManager.getInstance().clearUserInfo();
        loginAs("COMMITTEE_ORDINARY");
        assertEquals(0, rows(open(HomeMessageActivity.class), rv_message).size());
    }

    @Test
    public void aMemberMayNotRenameRemoveOrAddInAnOwnerOnlyGroupButMayLeave() throws Exception {
        // 20002 owns this group, and 20001 and 20003 are plain members, so only the owner may
        // change it.
        String groupId = groupOf("20002", "李明的群", "20001", "20003");
        loginChat();
        open(HomeMessageActivity.class);
        waitFor("colleague names", () -> profile("20004") != null);
        GroupChatActivity chat = controller(GroupChatActivity.class, extra("chatGroupId", groupId)).get();
        tap(chat, rl_edit);
        GroupChatManageActivity manage = next(chat, GroupChatManageActivity.class);
        // The owner's tile comes first, then the members, then the add and delete tiles: five in
        // all.
        assertEquals("李明|张建国|王芳||", tiles(manage, 5));

        tap(manage, tv_edit_name);
        ChangeChatGroupNameActivity rename = next(manage, ChangeChatGroupNameActivity.class);
        // The rename screen is prefilled with the current name.
        assertEquals("李明的群", text(rename, et_chat_group_name));
        type(rename, et_chat_group_name, "我的群");
        tap(rename, tv_right_btn);
        // The refusal comes in a dialog; the rename screen stays open and the stored name is
        // unchanged.
        waitFor("refusal", () -> dialogText().contains("修改失败：无权限"));
        dialogTap("确定");
        assertFalse(rename.isFinishing());
        assertEquals("李明的群", EMClient.getInstance().groupManager().getGroup(groupId).getGroupName());

        press(rows(manage, rv_group_member).get(4), iv_edit);
        DeleteChatGroupMemberActivity delete = next(manage, DeleteChatGroupMemberActivity.class);
        waitFor("members", () -> row(delete, rv_member, "王芳") != null);
        press(row(delete, rv_member, "王芳"), rl_do);
        tap(delete, tv_right_btn);
        // A member trying to remove someone gets a toast, and the delete screen stays open.
        waitForToast("您没有删除成员的权限");
        assertFalse(delete.isFinishing());

        press(rows(manage, rv_group_member).get(3), iv_edit);
        AddChatGroupMemberActivity add = next(manage, AddChatGroupMemberActivity.class);
        waitFor("colleagues", () -> row(add, rv_member, "赵磊") != null);
        press(row(add, rv_member, "赵磊"), rl_do);
        tap(add, tv_right_btn);
        // The refusal toast starts with 添加失败： followed by the reason; the member list is unchanged
        // afterwards.
        waitFor("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("添加失败："));
        assertFalse(add.isFinishing());
        assertEquals(Arrays.asList("20001", "20003"), EMClient.getInstance().groupManager().getGroup(groupId).getMembers());

        // A member may leave: the screen finishes with RESULT_GROUP_EXITED, the group is gone
        // locally, and the owner still sees 20003.
        tap(manage, tv_exit_group);
        dialogTap("确定");
        waitFor("left", manage::isFinishing);
        assertEquals(GroupChatManageActivity.RESULT_GROUP_EXITED, shadowOf(manage).getResultCode());
        assertNull(EMClient.getInstance().groupManager().getGroup(groupId));
        assertEquals(Arrays.asList("20003"), asUser("20002", () -> EMClient.getInstance().groupManager().getGroup(groupId).getMembers()));
    }

    @Test
    public void addingOrRemovingNobodyIsRefused() {
        loginChat();
        String groupId = EMMessageHelper.getInstance().createChatGroup(null, "新建群聊", new String[]{"20002"}).getGroupId();
        Intent intent = extra("groupId", groupId);
        // The member list given to both screens holds the user, 20002, and the add and delete
        // placeholder entries, as the manage screen builds it.
        intent.putParcelableArrayListExtra("memberList", new ArrayList<>(Arrays.asList(new ChatgroupMemberListBean("", "20001"),
                new ChatgroupMemberListBean("", "20002"), new ChatgroupMemberListBean("add", ""), new ChatgroupMemberListBean("delete", ""))));
        AddChatGroupMemberActivity add = open(AddChatGroupMemberActivity.class, new Intent(intent));
        waitFor("colleagues", () -> row(add, rv_member, "王芳") != null);
        tap(add, tv_right_btn);
        waitForToast("未选择成员");
        DeleteChatGroupMemberActivity delete = open(DeleteChatGroupMemberActivity.class, new Intent(intent));
        waitFor("members", () -> row(delete, rv_member, "李明") != null);
        // Only 20002 is offered for removal; the user and the placeholders are left out.
        assertEquals(1, rows(delete, rv_member).size());
        // Toasts are cleared so that the same text, already shown by the add screen, cannot
        // satisfy the next wait.
        ShadowToast.reset();
        tap(delete, tv_right_btn);
        waitForToast("未选择成员");
        // Neither refusal changed the group: it still has the one member.
        assertEquals(Arrays.asList("20002"), EMClient.getInstance().groupManager().getGroup(groupId).getMembers());
    }

    @Test
    public void olderMessagesAndTypingStateInChats() throws Exception {
        asUser("20002", () -> {
            for (int i = 1; i <= 25; i++) {
                EMClient.getInstance().chatManager().sendMessage(msg("20002", "20001", "消息" + i));
            }
            return null;
        });
        loginChat();
        Intent intent = extra("friendHuanxinId", "20002");
        intent.putExtra("friendName", "李明");
        ChatActivity chat = open(ChatActivity.class, intent);
        // The private chat also shows only the newest 20 messages and pages in older ones on a
        // pull.
        assertEquals(20, rows(chat, rv_chat).size());
        pullToRefresh(chat.getWindow().getDecorView(), srl_pulltoloadmore);
        assertEquals(25, rows(chat, rv_chat).size());
        assertEquals("消息1", text(rows(chat, rv_chat).get(0), tv_friend_chat_content));
        pullToRefresh(chat.getWindow().getDecorView(), srl_pulltoloadmore);
        waitForToast("没有更多消息了");

        // A CMD message with TypingBegin sets the title to the typing notice; TypingEnd restores
        // the peer's name.
        for (String action : new String[]{"TypingBegin", "TypingEnd"}) {
            EMMessage typing = EMMessage.createSendMessage(EMMessage.Type.CMD);
            typing.addBody(new EMCmdMessageBody(action));
            typing.setTo("20001");
            EMServer.sendAs("20002", typing);
            idle();
            assertEquals(action.equals("TypingBegin") ? "对方正在输入..." : "李明", text(chat, tv_title));
        }

        String groupId = EMMessageHelper.getInstance().createChatGroup("空群", "新建群聊", new String[]{"20002"}).getGroupId();
        GroupChatActivity group = open(GroupChatActivity.class, extra("chatGroupId", groupId));
        pullToRefresh(group.getWindow().getDecorView(), srl_pulltoloadmore);
        // An empty group's pull shows a different toast text from the private chat's.
        waitForToast("木有更多记录了");

        // the private chat's typing notice leaves the group's title alone
        String title = text(group, tv_title);
        EMMessage typing = EMMessage.createSendMessage(EMMessage.Type.CMD);
        typing.addBody(new EMCmdMessageBody("TypingBegin"));
        typing.setTo("20001");
        EMServer.sendAs("20002", typing);
        idle();
        assertEquals(title, text(group, tv_title));
    }

    @Test
    public void messagesSentWhileLoggedOutArriveAtTheNextLogin() {
        loginChat();
        // The user is logged out of both the chat client and the app, so a message sent now caches
        // no profile.
        EMMessageHelper.getInstance().logout();
        UserInformationManager.getInstance().clearUserInfo();
        idle();
        assertNull(EMClient.getInstance().getCurrentUser());
        say("20002", "20001", "下线时发的");
        assertNull(profile("20002"));

        loginChat();
        // At the next login the offline message is delivered: the sender's profile is cached, one
        // message is unread, and it is the conversation's last message.
        waitFor("offline message", () -> profile("20002") != null);
        assertEquals("李明", profile("20002").getUserName());
        assertEquals(1, EMMessageHelper.getInstance().getUnreadMessageCount());
        assertEquals("下线时发的", body(EMClient.getInstance().chatManager().getConversation("20002").getLastMessage()));
    }
}
