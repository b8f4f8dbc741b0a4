// Stand-in for com.hyphenate.chat.EMChatManager of the Hyphenate (Easemob) IM SDK: the logged-in
// user's conversations on the in-memory EMServer, and the message listeners of this client.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** Listeners get, on the main thread, the messages that reach the logged-in user. */
    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends as the logged-in user. A text message is stored in the sender's conversation and in each
     * receiver's (unread); the status ends SUCCESS or FAIL, and the status callback hears of it on
     * the main thread.
     */
    public void sendMessage(EMMessage message) {
        EMServer.send(EMClient.getInstance().getCurrentUser(), message);
    }

    /** The listed conversation, or null. */
    public EMConversation getConversation(String id) {
        return EMServer.conversation(id, null, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return EMServer.conversation(id, type, createIfNotExists);
    }

    /** The logged-in user's conversations by id; lock the map while iterating. Empty when logged out. */
    public Map<String, EMConversation> getAllConversations() {
        return EMServer.conversations();
    }

    public int getUnreadMessageCount() {
        int count = 0;
        Map<String, EMConversation> all = getAllConversations();
        synchronized (all) {
            for (EMConversation conversation : all.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        Map<String, EMConversation> all = getAllConversations();
        synchronized (all) {
            for (EMConversation conversation : all.values()) {
                conversation.markAllMessagesAsRead();
            }
        }
    }

    /** Drops the conversation from the list; with deleteMessages false its messages come back with it. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        return EMServer.deleteConversation(id, deleteMessages);
    }

    /** Hands messages for the logged-in user to the listeners, on the main thread. */
    void dispatch(List<EMMessage> messages) {
        final List<EMMessage> texts = new ArrayList<>();
        final List<EMMessage> commands = new ArrayList<>();
        for (EMMessage message : messages) {
            (message.getType() == EMMessage.Type.CMD ? commands : texts).add(message);
        }
        if (texts.isEmpty() && commands.isEmpty()) {
            return;
        }
        EMServer.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    if (!texts.isEmpty()) {
                        listener.onMessageReceived(new ArrayList<>(texts));
                    }
                    if (!commands.isEmpty()) {
                        listener.onCmdMessageReceived(new ArrayList<>(commands));
                    }
                }
            }
        });
    }
}
