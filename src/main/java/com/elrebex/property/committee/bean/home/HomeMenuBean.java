/*
 * Describes one home-screen menu entry: its MenuType, display name, message count, remark text and
 * an Android drawable resource id for its icon. The constructor sets all of them, and plain
 * getters and setters read or change each one.
 */
package com.elrebex.property.committee.bean.home;

import android.support.annotation.DrawableRes;

public class HomeMenuBean {
    private MenuType typeCode;
    private String typeName;
    private int msgCount;
    private String ramark;
    /**
     * The DrawableRes annotation only lets lint flag values that are not drawable resource ids;
     * nothing checks the value at runtime.
     */
    private @DrawableRes
    int iconResId;

    public HomeMenuBean(MenuType typeCode, String typeName, int msgCount, String ramark, @DrawableRes int iconResId) {
        this.typeCode = typeCode;
        this.typeName = typeName;
        this.msgCount = msgCount;
        this.ramark = ramark;
        this.iconResId = iconResId;
    }

    public MenuType getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(MenuType typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getRamark() {
        return ramark;
    }

    public void setRamark(String ramark) {
        this.ramark = ramark;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Unlike the constructor, this setter's parameter has no DrawableRes annotation, so lint does
     * not check values passed here.
     */
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
