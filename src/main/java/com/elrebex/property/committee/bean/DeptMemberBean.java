/*
 * Holds a dept's members inside the code, message and result envelope. Only PropertyUserListBean
 * implements Serializable, so a single member can be passed on by Java serialization, while the
 * outer reply and ResultBean cannot.
 */
package com.elrebex.property.committee.bean;

import java.io.Serializable;
import java.util.List;

/** Members of a dept. */
public class DeptMemberBean {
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
        private List<PropertyUserListBean> propertyUserList;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public List<PropertyUserListBean> getPropertyUserList() {
            return propertyUserList;
        }

        /**
         * Serializable needs every field to be serializable too; here all are String or int, so
         * adding a field of a non-serializable type would make writing a member fail.
         */
        public static class PropertyUserListBean implements Serializable {
            private String userId;
            private String name;
            private String position_name;
            private String headImageUrl;
            private String tel;
            private String cardId;
            /**
             * createDate is kept as text exactly as received; nothing here parses it.
             */
            private String createDate;
            private int committeeRegist;
            /**
             * isAdmin is an int rather than a boolean, so the getter is getIsAdmin and any int
             * value, not only 0 or 1, can appear.
             */
            private int isAdmin;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getPosition_name() {
                return position_name;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public String getTel() {
                return tel;
            }

            public String getCardId() {
                return cardId;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getCommitteeRegist() {
                return committeeRegist;
            }

            public int getIsAdmin() {
                return isAdmin;
            }
        }
    }
}
