// Stand-in for com.hyphenate.chat.EMGroup of the Hyphenate (Easemob) IM SDK. One live object per
// group, shared by every user's view: a rename is seen at once by whoever holds it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroup {
    private final String groupId;
    private final String owner;
    private final String description;
    private final int maxUsers;
    private final EMGroupManager.EMGroupStyle style;
    private volatile String groupName;
    // Without the owner; changed only by EMServer under its lock.
    final List<String> members = new CopyOnWriteArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner, int maxUsers,
            EMGroupManager.EMGroupStyle style, Collection<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.maxUsers = maxUsers;
        this.style = style;
        this.members.addAll(members);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    /** The members other than the owner. */
    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    /** Owner included. */
    public int getMemberCount() {
        return members.size() + 1;
    }

    public int getMaxUserCount() {
        return maxUsers;
    }

    EMGroupManager.EMGroupStyle getStyle() {
        return style;
    }

    boolean isMember(String user) {
        return owner.equals(user) || members.contains(user);
    }

    /** Owner first, then the members. */
    List<String> everyone() {
        List<String> all = new ArrayList<>();
        all.add(owner);
        all.addAll(members);
        return all;
    }
}
