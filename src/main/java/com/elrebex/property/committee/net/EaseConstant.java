/*
 * Shared keys and codes for chat messages. The string constants name message attributes such as
 * call flags, recall, big-expression data and @-mention lists, and the int constants number the
 * three chat types stored under chatTypeKey.
 */
package com.elrebex.property.committee.net;

public class EaseConstant {
    public static final String isVoiceCall = "is_voice_call";
    public static final String isVideoCall = "is_video_call";
    public static final String messageRecall = "message_recall";

    public static final String isBigExpression = "em_is_big_expression"; //if it is bigExpression
    public static final String expressionId = "em_expression_id"; //id for big express

    public static final String atList = "em_at_list";
    public static final String atAll = "ALL";

    public static final int chatTypeSingle = 1;
    public static final int chatTypeGroup = 2;
    public static final int chatTypeChatRoom = 3;

    public static final String chatTypeKey = "chatType";
    public static final String userIdKey = "userId";
}
