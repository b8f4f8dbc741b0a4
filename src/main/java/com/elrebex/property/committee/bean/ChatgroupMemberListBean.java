/*
 * Describes one grid cell for a chat group's members and can travel between Android components as
 * a Parcelable. writeToParcel writes userId then userHuanXinId, the Parcel constructor reads them
 * back in that same order, and CREATOR calls that constructor.
 */
package com.elrebex.property.committee.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell of the group chat member grid. userId "add" / "delete" marks the two edit buttons;
 * real members carry their Huanxin id.
 */
public class ChatgroupMemberListBean implements Parcelable {
    private String userId;
    private String userHuanXinId;

    public ChatgroupMemberListBean(String userId, String userHuanXinId) {
        this.userId = userId;
        this.userHuanXinId = userHuanXinId;
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them; swapping either side would put
     * the Huanxin id into userId.
     */
    protected ChatgroupMemberListBean(Parcel in) {
        userId = in.readString();
        userHuanXinId = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserHuanXinId() {
        return userHuanXinId;
    }

    /**
     * True for any userId other than the two button markers, including null, since the
     * literal-first equals calls never throw; userId "add" gives false and "12" gives true.
     */
    public boolean isMember() {
        return !"add".equals(userId) && !"delete".equals(userId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userHuanXinId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatgroupMemberListBean> CREATOR = new Creator<ChatgroupMemberListBean>() {
        @Override
        public ChatgroupMemberListBean createFromParcel(Parcel in) {
            return new ChatgroupMemberListBean(in);
        }

        @Override
        public ChatgroupMemberListBean[] newArray(int size) {
            return new ChatgroupMemberListBean[size];
        }
    };
}
