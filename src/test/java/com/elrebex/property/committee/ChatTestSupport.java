package com.elrebex.property.committee;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.entity.HuanXinUserInfoEntity;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.ui.activity.HomeMessageActivity;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;
import com.hyphenate.chat.EMTextMessageBody;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

import static com.elrebex.property.committee.R.id.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ChatJobsTest's steps: lists, dialogs, started screens, the other users' side of the chat, pushes. */
public abstract class ChatTestSupport extends AppTestBase {

    protected static void idle() {
        waitFor("idle", () -> true);
    }

    protected static Intent extra(String key, String value) {
        return new Intent().putExtra(key, value);
    }

    /** Waits for the activity from to start one (from a worker thread), and opens it. */
    protected static <T extends Activity> T waitNext(Activity from, Class<T> type) {
        waitFor("start of " + type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** The list's rows, laid out. */
    protected static List<View> rows(Activity activity, int listId) {
        idle();
        return rows(activity.findViewById(listId));
    }

    /** The row showing this text, or null. */
    protected static View row(Activity activity, int listId, String text) {
        idle();
        return rowWith(activity.findViewById(listId), text);
    }

    /** Taps the row (id 0) or a view in it. */
    protected static void press(View row, int id) {
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    protected static void dialogSays(String text) {
        idle();
        assertTrue(dialogText(), dialogText().contains(text));
    }

    /** Screens of a test stay undestroyed: their message listeners must not hear the next test's messages. */
    @After
    public void dropScreenListeners() throws Exception {
        Field listeners = EMChatManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(EMClient.getInstance().chatManager())).clear();
    }

    /** The director logs in, to the app and to the chat service. */
    protected static void loginChat() {
        loginAs("COMMITTEE_DIRECTOR");
        waitFor("chat login", () -> EMMessageHelper.getInstance().isLogin() && "20001".equals(EMClient.getInstance().getCurrentUser()));
    }

    protected interface Call<T> {
        T call() throws Exception;
    }

    /** Runs the call on the chat server as another user (his own phone), then logs the current user in again. */
    protected static <T> T asUser(String huanxinId, Call<T> call) throws Exception {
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

    protected static String groupOf(String owner, String name, String... members) throws Exception {
        return asUser(owner, () -> EMClient.getInstance().groupManager().createGroup(name, "", members, "", new EMGroupOptions()).getGroupId());
    }

    /** A text message as the sender's app builds it (with his name and avatar). */
    protected static EMMessage msg(String sender, String to, String text) {
        SystemClock.sleep(2); // one message a millisecond (on either clock): the list sorts by time
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Map<String, Object> user = null;
        for (Map<String, Object> row : server.table("users")) {
            user = sender.equals(BackendServer.str(row.get("propertyUserId"))) ? row : user;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute("UserPhoto", BackendServer.str(user.get("headImageUrl")));
        message.setAttribute("UserNickName", BackendServer.str(user.get("propertyUserName")));
        message.setAttribute("UserId", sender);
        message.setAttribute("HuanXinId", sender);
        return message;
    }

    protected static void say(String sender, String to, String text) {
        EMServer.sendAs(sender, msg(sender, to, text));
        idle();
    }

    protected static EMMessage toGroup(EMMessage message) {
        message.setChatType(EMMessage.ChatType.GroupChat);
        return message;
    }

    protected static String body(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    protected static HuanXinUserInfoEntity profile(String huanxinId) {
        return EMMessageHelper.getInstance().getUserInfoByHuanxinId(MApplicationInfo.getInstance().getApplication(), huanxinId);
    }

    protected static Intent pushIntent(String msgId, String title, String flag, String targetId, String url, String time) throws Exception {
        JSONObject content = new JSONObject().put("msgId", msgId).put("msgTitle", title).put("msgContent", title + "，请查看")
                .put("msgTypeCode", flag).put("createTimeStr", time).put("targetFlag", flag).put("targetId", targetId)
                .put("targetUrl", url).put("isRead", 0);
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_BIG_TEXT, new JSONObject().put("content", content).toString());
        return intent;
    }

    /** A push notification reaches the phone. */
    protected static void push(String msgId, String title, String flag, String targetId, String url, String time) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(pushIntent(msgId, title, flag, targetId, url, time));
        idle();
    }

    /** The launcher badge last set. */
    protected static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    protected static HomeMessageActivity chats() {
        HomeMessageActivity home = open(HomeMessageActivity.class);
        tab(home, 1);
        return home;
    }

    protected static void tab(HomeMessageActivity home, int index) {
        ((TabLayout) home.findViewById(tab_status)).getTabAt(index).select();
        idle();
    }

    /** The member grid of the manage screen once it has this many tiles: names, "" for the add and remove tiles. */
    protected static String tiles(Activity manage, int count) {
        waitFor("member tiles", () -> rows(manage, rv_group_member).size() == count);
        StringBuilder names = new StringBuilder();
        for (View tile : rows(manage, rv_group_member)) {
            names.append(shown(tile, ll_user) ? text(tile, tv_user_name) : "").append('|');
        }
        return names.substring(0, names.length() - 1);
    }

    /** The inbox titles, "*" after the unread ones. */
    protected static String inbox(Activity home) {
        StringBuilder titles = new StringBuilder();
        for (View row : rows(home, rv_message)) {
            titles.append(text(row, tv_tittle)).append(shown(row, iv_message_isread) ? "*|" : "|");
        }
        return titles.toString();
    }
}
