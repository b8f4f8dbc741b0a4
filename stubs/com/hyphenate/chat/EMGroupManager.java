// Stand-in for com.hyphenate.chat.EMGroupManager of the Hyphenate (Easemob) IM SDK. Every call acts
// at once on the in-memory EMServer as the logged-in user; errors come as HyphenateException with an
// EMError code (USER_NOT_LOGIN, GROUP_INVALID_ID, GROUP_NOT_JOINED, GROUP_PERMISSION_DENIED, GROUP_MEMBERS_FULL).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    EMGroupManager() {
    }

    /** A new group owned by the logged-in user; members (the owner left out) join at once. reason is not kept. */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option) throws HyphenateException {
        return EMServer.createGroup(groupName, desc, allMembers, option == null ? new EMGroupOptions() : option);
    }

    /** The group, or null when it does not exist or the logged-in user is not in it. */
    public EMGroup getGroup(String groupId) {
        return EMServer.group(groupId);
    }

    /** The groups the logged-in user is in, from the local copy. */
    public List<EMGroup> getAllGroups() {
        return EMServer.joinedGroups();
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        EMServer.requireUser();
        return EMServer.joinedGroups();
    }

    /** Owner only. */
    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        EMServer.changeGroupName(groupId, changedGroupName);
    }

    /** A page of the members other than the owner; cursor "" (or null) starts, the result's cursor goes on. */
    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        return EMServer.fetchGroupMembers(groupId, cursor, pageSize);
    }

    /** Owner only. */
    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        EMServer.addToGroup(groupId, newmembers, false);
    }

    /** The owner, or a member when the group's style lets members invite; invitees join at once. */
    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        EMServer.addToGroup(groupId, beInvitedUsernames, true);
    }

    /** Owner only; the removed user no longer gets the group (getGroup is null for him). */
    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMServer.removeFromGroup(groupId, username);
    }

    /** Members only; the owner has to destroy the group instead. */
    public void leaveGroup(String groupId) throws HyphenateException {
        EMServer.leaveGroup(groupId);
    }

    /** Owner only. */
    public void destroyGroup(String groupId) throws HyphenateException {
        EMServer.destroyGroup(groupId);
    }
}
