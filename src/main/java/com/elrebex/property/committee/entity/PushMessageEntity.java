package com.elrebex.property.committee.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored push message (table PUSH_MESSAGE_ENTITY). The key is msgId.hashCode() widened to
 * long, so a redelivered message replaces its earlier row.
 */
@Entity
public class PushMessageEntity {
    @Id
    private long id;
    private String msgId;
    private String loginUserId;
    private String senderId;
    private String createTimeStr;
    private String userId;
    private String msgTitle;
    private String msgContent;
    private String msgTypeCode;
    private String msgTypeDesc;
    private String targetFlag;
    private String targetId;
    private String huanxinId;
    private String targetUrl;
    private String action;
    private String userName;
    private boolean isRead;
    private String msgIcon;
    private String villageId;
    private String villageName;

    public PushMessageEntity(long id, String msgId, String loginUserId, String senderId,
            String createTimeStr, String userId, String msgTitle, String msgContent,
            String msgTypeCode, String msgTypeDesc, String targetFlag, String targetId,
            String huanxinId, String targetUrl, String action, String userName, boolean isRead,
            String msgIcon, String villageId, String villageName) {
        this.id = id;
        this.msgId = msgId;
        this.loginUserId = loginUserId;
        this.senderId = senderId;
        this.createTimeStr = createTimeStr;
        this.userId = userId;
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.msgTypeCode = msgTypeCode;
        this.msgTypeDesc = msgTypeDesc;
        this.targetFlag = targetFlag;
        this.targetId = targetId;
        this.huanxinId = huanxinId;
        this.targetUrl = targetUrl;
        this.action = action;
        this.userName = userName;
        this.isRead = isRead;
        this.msgIcon = msgIcon;
        this.villageId = villageId;
        this.villageName = villageName;
    }

    public PushMessageEntity() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getLoginUserId() {
        return this.loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getCreateTimeStr() {
        return this.createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgTitle() {
        return this.msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTypeCode() {
        return this.msgTypeCode;
    }

    public void setMsgTypeCode(String msgTypeCode) {
        this.msgTypeCode = msgTypeCode;
    }

    public String getMsgTypeDesc() {
        return this.msgTypeDesc;
    }

    public void setMsgTypeDesc(String msgTypeDesc) {
        this.msgTypeDesc = msgTypeDesc;
    }

    public String getTargetFlag() {
        return this.targetFlag;
    }

    public void setTargetFlag(String targetFlag) {
        this.targetFlag = targetFlag;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getHuanxinId() {
        return this.huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getMsgIcon() {
        return this.msgIcon;
    }

    public void setMsgIcon(String msgIcon) {
        this.msgIcon = msgIcon;
    }

    public String getVillageId() {
        return this.villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillageName() {
        return this.villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    /**
     * The list shows the time as the push payload gave it.
     */
    public String getCreateTime() {
        return this.createTimeStr;
    }
}
