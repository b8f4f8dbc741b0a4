/*
 * Stand-in for the Easemob (Hyphenate) IM server, which can't be had here; not a class of the SDK.
 * One in-memory service per JVM, shared by every EMClient use: accounts, each user's conversations,
 * groups, and the messages waiting for users who are logged out.
 *
 * Two users in one run: the client is logged in as one user at a time and each user has his own
 * conversations. So either log in as B, send, log out and log in as A: the message is in A's
 * conversation, unread, and A's message listeners get it right after the login (as offline
 * messages). Or, with A logged in, call sendAs("B", message): B's side is stored and A's listeners
 * get it at once. Group messages reach every member but the sender the same way.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class EMServer {
    private static final Object LOCK = new Object();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, UserState> users = new HashMap<>();
    private static final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private static volatile String currentUser;
    private static long lastId;

    private static class UserState {
        // Locked by callers while they iterate (EMChatManager.getAllConversations).
        final Map<String, EMConversation> conversations = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
        // Deleted from the list with their messages kept; they come back on the next message.
        final Map<String, EMConversation> kept = new HashMap<>();
        // Sent to this user while he was not logged in here.
        final List<EMMessage> waiting = new ArrayList<>();
    }

    private EMServer() {
    }

    /** Sends message as user from (who need not be logged in), as if from his own phone. */
    public static void sendAs(String from, EMMessage message) {
        send(from, message);
    }

    /** Forgets every account, conversation, group and message, and logs out. */
    public static void reset() {
        synchronized (LOCK) {
            passwords.clear();
            users.clear();
            groups.clear();
            currentUser = null;
        }
    }

    static String nextId() {
        synchronized (LOCK) {
            lastId = Math.max(System.currentTimeMillis() * 1000, lastId + 1);
            return String.valueOf(lastId);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static String currentUser() {
        return currentUser;
    }

    static String requireUser() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    private static UserState state(String user) {
        UserState state = users.get(user);
        if (state == null) {
            state = new UserState();
            users.put(user, state);
        }
        return state;
    }

    // ---- accounts ----

    static void createAccount(String user, String password) throws HyphenateException {
        checkAccount(user, password);
        synchronized (LOCK) {
            if (passwords.containsKey(user)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exists");
            }
            passwords.put(user, password);
        }
    }

    private static void checkAccount(String user, String password) throws HyphenateException {
        if (user == null || user.isEmpty()) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name");
        }
        if (password == null || password.isEmpty()) {
            throw new HyphenateException(EMError.INVALID_PASSWORD, "invalid password");
        }
    }

    /** Logs the client in (an unknown user is registered with this password); returns what waited for him. */
    static List<EMMessage> login(String user, String password) throws HyphenateException {
        checkAccount(user, password);
        synchronized (LOCK) {
            if (currentUser != null) {
                throw new HyphenateException(EMError.USER_ALREADY_LOGIN, "already logged in as " + currentUser);
            }
            String known = passwords.get(user);
            // Here a user name with no account is registered with the given password and logged
            // in. In the Hyphenate SDK, logging in with an account that was never registered fails
            // with an error instead.
            if (known == null) {
                passwords.put(user, password);
            } else if (!known.equals(password)) {
                throw new HyphenateException(EMError.USER_AUTHENTICATION_FAILED, "wrong user name or password");
            }
            currentUser = user;
            UserState state = state(user);
            synchronized (state.conversations) {
                for (EMConversation conversation : state.conversations.values()) {
                    conversation.reload();
                }
            }
            List<EMMessage> waiting = new ArrayList<>(state.waiting);
            state.waiting.clear();
            return waiting;
        }
    }

    static void logout() {
        synchronized (LOCK) {
            currentUser = null;
        }
    }

    // ---- conversations of the logged-in user ----

    static Map<String, EMConversation> conversations() {
        synchronized (LOCK) {
            String user = currentUser;
            return user == null ? Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>()) : state(user).conversations;
        }
    }

    static EMConversation conversation(String id, EMConversation.EMConversationType type, boolean create) {
        synchronized (LOCK) {
            String user = currentUser;
            return user == null || id == null ? null : conversationOf(user, id, type, create);
        }
    }

    private static EMConversation conversationOf(String user, String id, EMConversation.EMConversationType type, boolean create) {
        UserState state = state(user);
        EMConversation conversation = state.conversations.get(id);
        if (conversation == null && create) {
            conversation = state.kept.remove(id);
            if (conversation == null) {
                conversation = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
            }
            state.conversations.put(id, conversation);
        }
        return conversation;
    }

    static boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (LOCK) {
            String user = currentUser;
            if (user == null) {
                return false;
            }
            UserState state = state(user);
            EMConversation conversation = state.conversations.remove(id);
            if (conversation != null && !deleteMessages) {
                state.kept.put(id, conversation);
            }
            if (deleteMessages) {
                state.kept.remove(id);
            }
            return conversation != null;
        }
    }

    // ---- messages ----

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }

    static void send(String from, EMMessage message) {
        List<EMMessage> forClient = new ArrayList<>();
        synchronized (LOCK) {
            message.setFrom(from);
            message.setDirection(EMMessage.Direct.SEND);
            message.setUnread(false);
            message.setStatus(EMMessage.Status.INPROGRESS);
            boolean toGroup = message.getChatType() != EMMessage.ChatType.Chat;
            boolean command = message.getType() == EMMessage.Type.CMD;
            EMConversation.EMConversationType type = typeOf(message.getChatType());
            String to = message.getTo();
            List<String> receivers = new ArrayList<>();
            int error = EMError.EM_NO_ERROR;
            String why = null;
            if (from == null) {
                error = EMError.USER_NOT_LOGIN;
                why = "not logged in";
            } else if (to == null || to.isEmpty() || message.getBody() == null) {
                error = EMError.MESSAGE_INVALID;
                why = "message without receiver or body";
            } else if (toGroup) {
                EMGroup group = groups.get(to);
                if (group == null) {
                    error = EMError.GROUP_INVALID_ID;
                    why = "group " + to + " does not exist";
                } else if (!group.isMember(from)) {
                    error = EMError.GROUP_NOT_JOINED;
                    why = from + " is not a member of group " + to;
                } else {
                    receivers.addAll(group.everyone());
                }
            } else {
                receivers.add(to);
            }
            // Text messages stay in the sender's conversation even when they fail (shown as failed),
            // but a group the sender is not in gets no new conversation (the list could not name it).
            if (from != null && !command && to != null && !to.isEmpty()) {
                EMConversation own = conversationOf(from, to, type, !toGroup || error == EMError.EM_NO_ERROR);
                if (own != null) {
                    own.putLast(message);
                }
            }
            if (error != EMError.EM_NO_ERROR) {
                message.errorCode = error;
                message.errorText = why;
                message.setStatus(EMMessage.Status.FAIL);
            } else {
                boolean onlineOnly = message.getBody() instanceof EMCmdMessageBody
                        && ((EMCmdMessageBody) message.getBody()).isDeliverOnlineOnly();
                for (String receiver : receivers) {
                    if (receiver.equals(from)) {
                        continue;
                    }
                    EMMessage copy = message.copyForReceiver();
                    boolean online = receiver.equals(currentUser);
                    if (!command) {
                        conversationOf(receiver, toGroup ? to : from, type, true).appendMessage(copy);
                    }
                    if (online) {
                        forClient.add(copy);
                    } else if (!command || !onlineOnly) {
                        state(receiver).waiting.add(copy);
                    }
                }
                message.setStatus(EMMessage.Status.SUCCESS);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                message.notifyStatus();
            }
        });
        EMClient.getInstance().chatManager().dispatch(forClient);
    }

    // ---- groups ----

    /** The group if it exists and user is in it, else HyphenateException. */
    private static EMGroup joined(String groupId, String user) throws HyphenateException {
        EMGroup group = groupId == null ? null : groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group " + groupId + " does not exist");
        }
        if (!group.isMember(user)) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, user + " is not a member of group " + groupId);
        }
        return group;
    }

    private static void requireOwner(EMGroup group, String user) throws HyphenateException {
        if (!group.getOwner().equals(user)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "permission denied: only the owner may do this");
        }
    }

    /** What leaving a group does to the user's side: its conversation and waiting messages go (unless the options keep them). */
    private static void exitGroup(String user, String groupId) {
        if (!EMClient.getInstance().getOptions().isDeleteMessagesAsExitGroup()) {
            return;
        }
        UserState state = state(user);
        state.conversations.remove(groupId);
        state.kept.remove(groupId);
        for (Iterator<EMMessage> it = state.waiting.iterator(); it.hasNext(); ) {
            EMMessage message = it.next();
            if (message.getChatType() != EMMessage.ChatType.Chat && groupId.equals(message.getTo())) {
                it.remove();
            }
        }
    }

    static EMGroup createGroup(String name, String description, String[] members, EMGroupOptions options) throws HyphenateException {
        synchronized (LOCK) {
            String owner = requireUser();
            LinkedHashSet<String> joining = new LinkedHashSet<>();
            if (members != null) {
                for (String member : members) {
                    if (member != null && !member.isEmpty() && !member.equals(owner)) {
                        joining.add(member);
                    }
                }
            }
            if (joining.size() + 1 > options.maxUsers) {
                throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "more members than maxUsers " + options.maxUsers);
            }
            EMGroup group = new EMGroup(nextId(), name == null ? "" : name, description, owner, options.maxUsers, options.style, joining);
            groups.put(group.getGroupId(), group);
            return group;
        }
    }

    static EMGroup group(String groupId) {
        synchronized (LOCK) {
            EMGroup group = groupId == null ? null : groups.get(groupId);
            return group != null && group.isMember(currentUser) ? group : null;
        }
    }

    static List<EMGroup> joinedGroups() {
        synchronized (LOCK) {
            List<EMGroup> joined = new ArrayList<>();
            for (EMGroup group : groups.values()) {
                if (group.isMember(currentUser)) {
                    joined.add(group);
                }
            }
            return joined;
        }
    }

    static void changeGroupName(String groupId, String name) throws HyphenateException {
        synchronized (LOCK) {
            String user = requireUser();
            EMGroup group = joined(groupId, user);
            requireOwner(group, user);
            group.setGroupName(name);
        }
    }

    static EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        synchronized (LOCK) {
            EMGroup group = joined(groupId, requireUser());
            List<String> members = group.getMembers();
            int start = 0;
            if (cursor != null && !cursor.isEmpty()) {
                try {
                    start = Math.min(members.size(), Math.max(0, Integer.parseInt(cursor)));
                } catch (NumberFormatException e) {
                    throw new HyphenateException(EMError.GENERAL_ERROR, "bad cursor " + cursor);
                }
            }
            int end = Math.min(members.size(), start + Math.max(1, pageSize));
            return new EMCursorResult<>(new ArrayList<>(members.subList(start, end)), end < members.size() ? String.valueOf(end) : "");
        }
    }

    static void addToGroup(String groupId, String[] newMembers, boolean invite) throws HyphenateException {
        synchronized (LOCK) {
            String user = requireUser();
            EMGroup group = joined(groupId, user);
            boolean membersInvite = group.getStyle() == EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite
                    || group.getStyle() == EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
            if (!(invite && membersInvite)) {
                requireOwner(group, user);
            }
            LinkedHashSet<String> joining = new LinkedHashSet<>();
            if (newMembers != null) {
                for (String member : newMembers) {
                    if (member != null && !member.isEmpty() && !group.isMember(member)) {
                        joining.add(member);
                    }
                }
            }
            if (group.getMemberCount() + joining.size() > group.getMaxUserCount()) {
                throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "group " + groupId + " is full");
            }
            group.members.addAll(joining);
        }
    }

    static void removeFromGroup(String groupId, String member) throws HyphenateException {
        synchronized (LOCK) {
            String user = requireUser();
            EMGroup group = joined(groupId, user);
            requireOwner(group, user);
            if (group.getOwner().equals(member)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "permission denied: the owner can't be removed");
            }
            if (!group.members.remove(member)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, member + " is not a member of group " + groupId);
            }
            exitGroup(member, groupId);
        }
    }

    static void leaveGroup(String groupId) throws HyphenateException {
        synchronized (LOCK) {
            String user = requireUser();
            EMGroup group = joined(groupId, user);
            if (group.getOwner().equals(user)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "permission denied: the owner can't leave, destroy the group instead");
            }
            group.members.remove(user);
            exitGroup(user, groupId);
        }
    }

    static void destroyGroup(String groupId) throws HyphenateException {
        synchronized (LOCK) {
            String user = requireUser();
            EMGroup group = joined(groupId, user);
            requireOwner(group, user);
            groups.remove(groupId);
            for (String member : group.everyone()) {
                exitGroup(member, groupId);
            }
        }
    }
}
