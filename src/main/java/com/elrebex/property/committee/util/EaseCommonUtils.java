package com.elrebex.property.committee.util;

import com.hyphenate.chat.EMConversation;
import com.elrebex.property.committee.net.EaseConstant;

/**
 * @描述 环信会话工具
 */
public class EaseCommonUtils {

    /**
     * Maps EaseConstant's chat type to the conversation type: single chat, group chat, otherwise
     * chat room.
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == EaseConstant.chatTypeSingle) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == EaseConstant.chatTypeGroup) {
            return EMConversation.EMConversationType.GroupChat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }
    }
}
