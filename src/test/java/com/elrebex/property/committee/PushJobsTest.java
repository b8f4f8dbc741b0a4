/*
 * Plays the JPush service by broadcasting its intents to the app and checks what the app does with
 * each. It covers the alias bound to the logged-in user, notifications stored as unread messages,
 * the launcher badge, and the screen an opened notification leads to. push delivers each intent
 * and runs the main looper, so the app's receivers have handled it before the next assertion.
 * lastBadge reads the badge back from the broadcasts the app has sent. notification builds the
 * received-notification intent whose big text holds the message JSON the app parses.
 */
package com.elrebex.property.committee;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elrebex.property.committee.entity.PushMessageEntity;
import com.elrebex.property.committee.helper.JPushHelper;
import com.elrebex.property.committee.helper.JpushMessageDealHelper;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.activity.HomeMessageActivity;
import com.elrebex.property.committee.ui.activity.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration and alias, received and opened notifications, the launcher badge. */
public class PushJobsTest extends SettingsSteps {

    /** The count of the last launcher badge broadcast, -1 when none was sent. */
    static int lastBadge() {
        // Scans the sent broadcasts from the newest back, so an earlier badge update is ignored
        // once a later one exists. For broadcasts [badge 1, other, badge 2] it returns 2, and the
        // badge broadcast it stops at must name MainActivity as its class.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                assertEquals(MainActivity.class.getName(), sent.get(i).getStringExtra("badge_count_class_name"));
                // Also gives -1 when the newest badge broadcast lacks the count extra.
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    /** What the JPush service sends the app. */
    private static void push(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Restricting the intent to the app's own package delivers it only to the app's receivers.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        // Runs the receivers now, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The message sits under "content" in the EXTRA_BIG_TEXT JSON, unread (isRead 0), with a
     * targetId derived from msgId. The notification id is fixed at 7, and the alert is passed as
     * given. The tests show that an empty or null alert is stored, while a non-empty one is not.
     */
    private static Intent notification(String msgId, String title, String alert) throws Exception {
        JSONObject content = new JSONObject().put("msgId", msgId).put("msgTitle", title).put("msgContent", title + "，请查看")
                .put("msgTypeCode", "CM0000002").put("msgTypeDesc", "投票").put("createTimeStr", "2024-03-01 10:00:00")
                .put("userId", "20002").put("userName", "李明").put("targetId", "v-" + msgId).put("isRead", 0);
        return new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_ALERT, alert)
                .putExtra(JPushInterface.EXTRA_BIG_TEXT, new JSONObject().put("content", content).toString());
    }

    @Test
    public void registeredAtStartAndAliasBoundAgainOnConnection() {
        Application app = RuntimeEnvironment.getApplication();
        String registrationId = JPushInterface.getRegistrationID(app);
        // The registration id exists at start, before any login, and is 19 characters long; the
        // app's helper reports the same id.
        assertEquals(19, registrationId.length());
        assertEquals(registrationId, JPushHelper.getIntace().getRegistrationID());
        // No alias exists until someone logs in.
        assertNull(JPushInterface.getStoredAlias(app));

        loginAs("COMMITTEE_DIRECTOR");
        // Login binds the user's id as the alias.
        assertEquals("20001", JPushInterface.getStoredAlias(app));
        // the service forgot the alias; the next connection broadcast binds the user again
        JPushInterface.deleteAlias(app, 900);
        // A connection broadcast with the flag true puts the deleted alias back.
        push(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        assertEquals("20001", JPushInterface.getStoredAlias(app));
        // a new registration id is only taken note of
        push(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a2b"));
        assertEquals("20001", JPushInterface.getStoredAlias(app));

        // logged out, a connection drops the alias
        UserInformationManager.getInstance().clearUserInfo();
        // With no user, the connection broadcast clears the alias, here sent with the flag false.
        push(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
        assertNull(JPushInterface.getStoredAlias(app));
    }

    /**
     * Two distinct messages arrive, are stored unread for the logged-in user, raise the badge,
     * appear in the inbox, replace their row when repeated and are found by their send time.
     */
    @Test
    public void receivedNotificationIsStoredUnreadAndCountedOnTheBadge() throws Exception {
        loginAs("COMMITTEE_DIRECTOR");
        int before = JpushMessageDealHelper.getIntace().getUnReadMessageCount();
        assertEquals(0, before);
        push(notification("m-1", "投票通知", ""));
        // The first stored message must raise the badge to at least one; the second must raise it
        // by exactly one.
        int badge = lastBadge();
        assertTrue(badge >= 1);
        push(notification("m-2", "公告通知", null));
        assertEquals(badge + 1, lastBadge());

        List<PushMessageEntity> unread = JpushMessageDealHelper.getIntace().quaryAllMeesageUnread();
        assertEquals(2, unread.size());
        // The unread list's order is not relied on, so the m-1 row is picked by its id.
        PushMessageEntity first = unread.get(0).getMsgId().equals("m-1") ? unread.get(0) : unread.get(1);
        assertEquals("投票通知", first.getMsgTitle());
        // Stored rows carry the id of the user logged in when they arrived.
        assertEquals("20001", first.getLoginUserId());

        // the inbox shows them
        HomeMessageActivity inbox = open(HomeMessageActivity.class);
        assertNotNull(find(inbox.getWindow().getDecorView(), "公告通知"));
        assertNotNull(find(inbox.getWindow().getDecorView(), "投票通知，请查看"));

        // the same message again replaces the row
        push(notification("m-1", "投票通知", ""));
        // Pushing m-1 again leaves two unread rows, not three.
        assertEquals(2, JpushMessageDealHelper.getIntace().getUnReadMessageCount());

        // the time-range query finds them by the time they were sent
        long sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-01 10:00:00").getTime();
        // The query uses the createTimeStr carried in the message. A window of one minute on each
        // side of it finds both messages, while the following minute finds none.
        assertEquals(2, JpushMessageDealHelper.getIntace().quaryMessageByTime(sent - 60000, sent + 60000).size());
        assertEquals(0, JpushMessageDealHelper.getIntace().quaryMessageByTime(sent + 60000, sent + 120000).size());
    }

    /**
     * m-3 has a non-empty alert and is not stored. A big text that is not JSON is dropped as well.
     * m-4 arrives with nobody logged in and is still absent after the login that follows.
     */
    @Test
    public void notStoredWithAnAlertOrWhenLoggedOut() throws Exception {
        loginAs("COMMITTEE_ORDINARY");
        push(notification("m-3", "带提醒的通知", "您有一条新消息"));
        assertEquals(0, JpushMessageDealHelper.getIntace().getUnReadMessageCount());
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_BIG_TEXT, "{not json"));
        assertEquals(0, JpushMessageDealHelper.getIntace().getUnReadMessageCount());

        UserInformationManager.getInstance().clearUserInfo();
        push(notification("m-4", "未登录时的通知", ""));
        loginAs("COMMITTEE_ORDINARY");
        assertEquals(0, JpushMessageDealHelper.getIntace().getUnReadMessageCount());
    }

    /**
     * Opened notifications route by the protocolCode in EXTRA_EXTRA: "aaa" goes home, "bbb" goes
     * to settings, and anything else goes nowhere.
     */
    @Test
    public void openedNotificationGoesByItsProtocolCode() throws Exception {
        loginAs("COMMITTEE_DIRECTOR");
        Application app = RuntimeEnvironment.getApplication();
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("protocolCode", "aaa").toString()));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home screen is started outside any activity, which Android requires to carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("protocolCode", "bbb").toString()));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // The extras reach SettingActivity as the same JSON text.
        assertEquals("{\"protocolCode\":\"bbb\"}", settings.getStringExtra(JPushInterface.EXTRA_EXTRA));
        // Opening SettingActivity with those extras must not throw.
        open(SettingActivity.class, settings);

        // another code, or extras that are no JSON, open nothing
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("protocolCode", "ccc").toString()));
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "plain"));
        // One check covers both pushes. The two reads above emptied the queue, so a start caused
        // by either push would show here.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
