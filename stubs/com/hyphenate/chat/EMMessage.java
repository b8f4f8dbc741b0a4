// Stand-in for com.hyphenate.chat.EMMessage of the Hyphenate (Easemob) IM SDK (text and command messages).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {TXT, CMD}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private final Type type;
    private final String msgId;
    private final long msgTime;
    private ChatType chatType = ChatType.Chat;
    private Direct direct = Direct.SEND;
    private volatile Status status = Status.CREATE;
    private String from;
    private String to;
    private EMMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    private volatile boolean unread;
    private volatile EMCallBack statusCallback;
    // Why the last send failed (EMError code and text).
    volatile int errorCode;
    volatile String errorText;

    private EMMessage(Type type, String msgId, long msgTime) {
        this.type = type;
        this.msgId = msgId;
        this.msgTime = msgTime;
    }

    /** A message to send, from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, EMServer.nextId(), System.currentTimeMillis());
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A text message to a user id (or, after setChatType(GroupChat), to a group id). */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** The receiver's own copy: same id, time, body and attributes, unread. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type, msgId, msgTime);
        copy.chatType = chatType;
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.from = from;
        copy.to = to;
        copy.body = body;
        copy.attributes.putAll(attributes);
        copy.unread = true;
        return copy;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The other party: the sender of a received message, the receiver of a sent one. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public String getStringAttribute(String key) throws HyphenateException {
        synchronized (attributes) {
            if (!attributes.containsKey(key)) {
                throw new HyphenateException("attribute " + key + " not found");
            }
            return attributes.get(key);
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        synchronized (attributes) {
            return attributes.containsKey(key) ? attributes.get(key) : defaultValue;
        }
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Told onSuccess or onError(code, text) once the send ends; it may be set right after sendMessage. */
    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    /** Runs on the main thread after a send (posted, so a callback set after sendMessage is seen). */
    void notifyStatus() {
        EMCallBack callback = statusCallback;
        if (callback == null) {
            return;
        }
        if (status == Status.SUCCESS) {
            callback.onSuccess();
        } else if (status == Status.FAIL) {
            callback.onError(errorCode, errorText);
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
