/*
 * Lists notices inside the code, message and result envelope, where each ListBean holds a notice's
 * text, author details and three int codes. ListBean is Serializable so one entry can be handed on
 * whole, and ResultBean.status is separate from each entry's own status.
 */
package com.elrebex.property.committee.bean;

import java.io.Serializable;
import java.util.List;

/** Notices waiting for (or under) audit. */
public class ExamNoticeBean {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int status;
        private String information;
        private List<ListBean> list;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String bulletinId;
            private String title;
            private String describe;
            private String createTime;
            /**
             * images is one String, not a list, so any split into several pictures happens outside
             * this type.
             */
            private String images;
            private String userName;
            private String userTypeCode;
            private String positionName;
            private String headImageUrl;
            private int releaseObjType;
            /**
             * This per-notice status is distinct from ResultBean.status, which describes the call;
             * reading the wrong one mixes up the reply's result with a notice's state.
             */
            private int status;
            /**
             * Shares its name and int type with CommitteeMemberBean.UsersBean.temporaryRole; this
             * type gives no meaning to its values.
             */
            private int temporaryRole;

            public String getBulletinId() {
                return bulletinId;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getImages() {
                return images;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserTypeCode() {
                return userTypeCode;
            }

            public String getPositionName() {
                return positionName;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            /**
             * releaseObjType is a numeric code whose values are not defined in this type.
             */
            public int getReleaseObjType() {
                return releaseObjType;
            }

            public int getStatus() {
                return status;
            }

            public int getTemporaryRole() {
                return temporaryRole;
            }
        }
    }
}
