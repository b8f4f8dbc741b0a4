/*
 * Wraps the Hyphenate chat client behind one process-wide instance: it sends one-to-one CMD
 * messages, lists conversations newest first, marks them read, creates private groups and logs
 * out. Once registeEMMessager has added msgListener, each batch of incoming messages first
 * notifies MessageUnReadHelper and any subscriber of getObservable. It then stores each sender's
 * id, user id, nickname and photo through the local HuanXinUserInfoEntityDao. Profiles are keyed
 * by the hash of the Hyphenate id, so savaUserInfo and getUserInfoByHuanxinId must derive the key
 * the same way. The emitter used for notifications exists only after something subscribes to
 * getObservable.
 */
package com.elrebex.property.committee.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.elrebex.commonutils.logcat.LogUtil;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.db.DaoSession;
import com.elrebex.property.committee.db.HuanXinUserInfoEntityDao;
import com.elrebex.property.committee.entity.HuanXinUserInfoEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 环信工具类，用来进行一些常用操作
 */
public class EMMessageHelper {
    /**
     * Source-only marker put on the id parameter of sendUserInfomationChangeMessage; it lists no
     * allowed values, so any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface targetPerson {
    }
    public static final int HUANXIN_All = 0;
    public static final int HUANXIN_FRIEND = 1;
    /**
     * Action text carried by the CMD body that sendMessageToPersion sends; receivers tell this
     * update apart by comparing the action string, and since the field is not final, reassigning
     * it changes every later send.
     */
    public static String USERMESSAGE_UPDATE = "usermessage_upData"; //更新好友信息
    /**
     * Only written through setLogin; nothing in this class sets it on login or clears it in
     * logout.
     */
    public boolean isLogin = false;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void sendUserInfomationChangeMessage(@targetPerson int id, String userhuanxinId) {
    }

    /**
     * Sends one user a CMD message whose only body is the USERMESSAGE_UPDATE action; no callback
     * is attached, so a failed send is not seen here.
     */
    public void sendMessageToPersion(String huanxinId) {
        //创建一条透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        //设置为单聊消息
        cmdMsg.setChatType(EMMessage.ChatType.Chat);
        String action = USERMESSAGE_UPDATE;
        //action可以自定义，在广播接收时可以收到
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        String toUsername = huanxinId;
        cmdMsg.setTo(toUsername);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    public void onCustomMessageRecive() {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        String action = "action1";//action可以自定义
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        String toUsername = "test1";//要给那个用户发送透传消息
        cmdMsg.setTo(toUsername);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * Stores or overwrites the profile row for one Hyphenate id. A null application or an empty id
     * is logged and nothing is written; the application is otherwise unused, since the DAO comes
     * from MApplicationInfo.
     */
    public void savaUserInfo(Application application, String HuanxinId, String UserId, String UserName, String UserHeadImage) {
        //判断传入数据是否合法
        if (application == null) {
            LogUtil.log("application should not be null");
            return;
        }
        if (TextUtils.isEmpty(HuanxinId)) {
            LogUtil.log("HuanXinId should not be null");
            return;
        }
        DaoSession daoSession = MApplicationInfo.getInstance().getDaoSession();
        HuanXinUserInfoEntityDao huanXinUserInfoEntityDao = daoSession.getHuanXinUserInfoEntityDao();
        // The row key is the id's String.hashCode widened to long, e.g. "ab" gives 97*31+98 =
        // 3105; insertOrReplace then replaces any row already stored under 3105 with these values.
        HuanXinUserInfoEntity huanXinUserInfoEntity = new HuanXinUserInfoEntity((long) HuanxinId.hashCode(), HuanxinId, UserId, UserName, UserHeadImage);
        huanXinUserInfoEntityDao.insertOrReplace(huanXinUserInfoEntity);
    }

    /**
     * Looks up the row saved by savaUserInfo using the same hashCode key; returns null for a null
     * application, an empty id, or when no row has that key.
     */
    public HuanXinUserInfoEntity getUserInfoByHuanxinId(Application application, String huanxinId) {
        //判断传入数据是否合法
        if (application == null) {
            LogUtil.log("application should not be null");
            return null;
        }
        if (TextUtils.isEmpty(huanxinId)) {
            LogUtil.log("HuanXinId should not be null");
            return null;
        }
        DaoSession daoSession = MApplicationInfo.getInstance().getDaoSession();
        HuanXinUserInfoEntityDao huanXinUserInfoEntityDao = daoSession.getHuanXinUserInfoEntityDao();
        return huanXinUserInfoEntityDao.load((long) huanxinId.hashCode());
    }

    /**
     * Lazily builds one shared Observable that never emits by itself; notificationUINewMessage
     * pushes values through the emitter captured when someone subscribes.
     */
    public Observable<String> getObservable() {
        if (onMesResivceObservable == null) {
            onMesResivceObservable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // Each new subscription overwrites the stored emitter, so only the most recent
                    // subscriber receives later "1" signals.
                    mObservableEmitter = emitter;
                }
            });
        }
        return onMesResivceObservable;
    }

    private Observable<String> onMesResivceObservable;
    private ObservableEmitter<String> mObservableEmitter;

    /**
     * Refreshes the unread state in MessageUnReadHelper, then emits "1"; before any subscription
     * there is no emitter and the emit step is skipped.
     */
    @SuppressLint("CheckResult")
    private void notificationUINewMessage() {
        MessageUnReadHelper.getInstance().onResivceJPushMessageCall();
        if (mObservableEmitter != null)
            mObservableEmitter.onNext("1");
    }

    private EMMessageHelper() {
    }

    /**
     * Holder class: the JVM creates the instance once, on the first getInstance call, and
     * class-initialisation locking makes that creation thread-safe.
     */
    private static class getInstance2 {
        private static EMMessageHelper helper = new EMMessageHelper();
    }

    public static EMMessageHelper getInstance() {
        return getInstance2.helper;
    }

    /**
     * Returns the conversations that hold at least one message, ordered by last-message time,
     * newest first. Each time is read once into a Pair before sorting, so a message arriving
     * mid-sort cannot change a key the comparator has already used.
     */
    public List<EMConversation> loadConversationList() {
        // 获取所有会话，包括陌生人
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // 过滤掉messages size为0的conversation
        /**
         * 如果在排序过程中有新消息收到，lastMsgTime会发生变化
         * 影响排序过程，Collection.sort会产生异常
         * 保证Conversation在Sort过程中最后一条消息的时间不变
         * 避免并发问题
         */
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Holds the map's monitor while copying, so the snapshot is taken in one pass.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the trace is printed and the list is returned in whatever order it
        // has at that point.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    public EMConversation LoadConversationListByUserHuanxinId(String huanxinId) {
        // 获取指定环信id的会话
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(huanxinId);
        return conversation;
    }

    public int getUnreadMessageCount() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    /**
     * A null conversation is ignored; unlike markAllConversationsAsRead, this does not notify
     * MessageUnReadHelper.
     */
    public void markTheConversationAsRead(EMConversation conversation) {
        if (conversation == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
    }

    public void markAllConversationsAsRead() {
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
        MessageUnReadHelper.getInstance().onReciviceEMMessageCall();
    }

    public void markAllSystemMsgAsRead() {
    }

    /**
     * No null check here or in the next two methods: a null conversation throws
     * NullPointerException.
     */
    public void appendMessageAtConversationsLast(EMConversation conversation, EMMessage emMessage) {
        conversation.appendMessage(emMessage);
    }

    public void clearAllMessagesAtConversation(EMConversation conversation) {
        conversation.clearAllMessages();
    }

    public List<EMMessage> getAllMessages(EMConversation conversation) {
        return conversation.getAllMessages();
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts in place in descending time order: compare returns the second pair's time compared
        // with the first, so for times 1000 and 2000 it returns a positive value and 2000 comes
        // first. Equal times keep their relative order because Collections.sort is stable.
        Collections.sort(conversationList, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                Pair<Long, EMConversation> longEMConversationPair1 = (Pair<Long, EMConversation>) o1;
                Pair<Long, EMConversation> longEMConversationPair2 = (Pair<Long, EMConversation>) o2;
                return longEMConversationPair2.first.compareTo(longEMConversationPair1.first);
            }
        });
    }


    /**
     * Of these callbacks, only onMessageReceived acts; the others are left empty.
     */
    private EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            LogUtil.log("收到好友消息");
            // Subscribers are signalled before the loop below stores the senders' profiles.
            notificationUINewMessage();
            //在此处维护（保存）我们私聊数据的信息
            for (int i = 0; i < messages.size(); i++) {
                EMMessage emMessage = messages.get(i);
                // Missing attributes default to empty strings, so a message without them
                // overwrites an earlier profile for that sender with an empty user id, nickname
                // and photo.
                savaUserInfo(MApplicationInfo.getInstance().getApplication(), emMessage.getFrom(), emMessage.getStringAttribute("UserId", ""), emMessage.getStringAttribute("UserNickName", ""), emMessage.getStringAttribute("UserPhoto", ""));
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    /**
     * Must run for incoming messages to reach msgListener; logout undoes it through
     * removeRegisteEMMessage.
     */
    public void registeEMMessager() {
        LogUtil.log("测试");
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    public void removeRegisteEMMessage() {
        if (msgListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        }
    }

    /**
     * Detaches the listener before signing out, so no message callbacks reach it afterwards;
     * success or failure is only logged, and isLogin is left unchanged.
     */
    public void logout() {
        EMMessageHelper.getInstance().removeRegisteEMMessage();
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("aaabb", "环信退出登录成功");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.i("aaabb", "环信退出登录失败");
            }
        });
    }

    /**
     * Creates a private group of at most 200 members, in which members may invite others, with a
     * fixed welcome text. A HyphenateException is printed, a failure toast is shown and null is
     * returned; otherwise a success toast is shown and the group is returned.
     */
    public EMGroup createChatGroup(String groupName, String description, String[] members) {
        EMGroupOptions option = new EMGroupOptions();
        option.maxUsers = 200;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        EMGroup group = null;
        try {
            group = EMClient.getInstance().groupManager().createGroup(groupName, description, members, "欢迎加入群聊", option);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        if (group == null) {
            ToastUtils.show("群聊创建失败");
            return null;
        } else {
            ToastUtils.show("群聊创建成功");
            return group;
        }
    }

}
