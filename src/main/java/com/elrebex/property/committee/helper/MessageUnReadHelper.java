package com.elrebex.property.committee.helper;

import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.bean.UnReadMessageBean;
import com.elrebex.property.committee.manager.BadgeNumberManager;

/**
 * @描述 未读消息数量：环信聊天消息或极光推送消息到达、被标为已读时重新统计，并更新桌面角标
 */
public class MessageUnReadHelper {
    private static final MessageUnReadHelper instance = new MessageUnReadHelper();

    private MessageUnReadHelper() {
    }

    public static MessageUnReadHelper getInstance() {
        return instance;
    }

    //环信消息数量变化
    public void onReciviceEMMessageCall() {
        refreshUnReadCount();
    }

    //极光推送消息数量变化
    public void onResivceJPushMessageCall() {
        refreshUnReadCount();
    }

    private void refreshUnReadCount() {
        try {
            UnReadMessageBean unRead = new UnReadMessageBean(JpushMessageDealHelper.getIntace().getUnReadMessageCount(),
                    EMMessageHelper.getInstance().getUnreadMessageCount());
            if (MApplicationInfo.sAppContext != null) {
                BadgeNumberManager.from(MApplicationInfo.sAppContext)
                        .setBadgeNumber(unRead.getUnReadJPushMessageCount() + unRead.getUnReadEMMessageCount());
            }
        } catch (Exception e) {
            // The chat SDK or the database may not be ready yet; the next message event recounts.
            e.printStackTrace();
        }
    }
}
