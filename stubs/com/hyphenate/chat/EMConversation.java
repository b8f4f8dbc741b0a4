// Stand-in for com.hyphenate.chat.EMConversation of the Hyphenate (Easemob) IM SDK.
// All of the conversation's messages are its "database" (oldest first); the in-memory window
// (getAllMessages) is the stored messages from loadedFrom on. Login loads only the newest one into
// the window; loadMoreMsgFromDB widens it; new messages are appended to both.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> stored = new ArrayList<>();
    private int loadedFrom;

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    /** The other user's id for a one-to-one chat, the group id for a group chat. */
    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    /** The messages in memory, oldest first (a copy). */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(stored.subList(loadedFrom, stored.size()));
    }

    /** Every stored message, in memory or not. */
    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : stored) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : stored) {
            message.setUnread(false);
        }
    }

    /** The newest message, or null when there is none. */
    public synchronized EMMessage getLastMessage() {
        return stored.isEmpty() ? null : stored.get(stored.size() - 1);
    }

    /**
     * Up to pageSize stored messages just older than startMsgId (the newest ones when it is null),
     * oldest first; they join the in-memory window. Empty when there are no older ones.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null ? stored.size() : indexOf(startMsgId);
        if (end < 0) {
            return new ArrayList<>();
        }
        int start = Math.max(0, end - Math.max(0, pageSize));
        loadedFrom = Math.min(loadedFrom, start);
        return new ArrayList<>(stored.subList(start, end));
    }

    /** Adds a message at the end, stored and in memory. */
    public synchronized void appendMessage(EMMessage message) {
        if (indexOf(message.getMsgId()) < 0) {
            stored.add(message);
        }
    }

    /** Empties the in-memory window; stored messages stay and can be loaded again. */
    public synchronized void clearAllMessages() {
        loadedFrom = stored.size();
    }

    /** A sent (or re-sent) message goes to the end. */
    synchronized void putLast(EMMessage message) {
        int i = indexOf(message.getMsgId());
        if (i >= 0) {
            stored.remove(i);
            if (i < loadedFrom) {
                loadedFrom--;
            }
        }
        stored.add(message);
    }

    /** As after loading from the database: only the newest message in memory. */
    synchronized void reload() {
        loadedFrom = Math.max(0, stored.size() - 1);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
