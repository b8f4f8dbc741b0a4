/*
 * Holds one push message as content, a flat set of text fields plus the int isRead. Unlike the
 * reply beans it has no code, message or result layer, so content is the only entry point and is
 * null until assigned.
 */
package com.elrebex.property.committee.bean;

/** JPush custom message payload (not a server envelope); isRead 1 = read. */
public class PushMessageCommonBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String msgId;
        private String msgTitle;
        private String msgContent;
        private String msgTypeCode;
        private String msgTypeDesc;
        private String msgIcon;
        /**
         * createTimeStr is text as sent, unlike the epoch milliseconds used in
         * QearyAuthStatusBean.
         */
        private String createTimeStr;
        private String userId;
        private String userName;
        private String huanxinId;
        /**
         * targetFlag, targetId, targetUrl and action are plain strings; this type neither checks
         * nor combines them, so deciding where a message leads is left to its caller.
         */
        private String targetFlag;
        private String targetId;
        private String targetUrl;
        private String action;
        private String villageId;
        private String villageName;
        /**
         * Only 1 means read under the rule in the class comment; an unset field is 0.
         */
        private int isRead;

        public String getMsgId() {
            return msgId;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getMsgTypeCode() {
            return msgTypeCode;
        }

        public String getMsgTypeDesc() {
            return msgTypeDesc;
        }

        public String getMsgIcon() {
            return msgIcon;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHuanxinId() {
            return huanxinId;
        }

        public String getTargetFlag() {
            return targetFlag;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getAction() {
            return action;
        }

        public String getVillageId() {
            return villageId;
        }

        public String getVillageName() {
            return villageName;
        }

        public int getIsRead() {
            return isRead;
        }
    }
}
