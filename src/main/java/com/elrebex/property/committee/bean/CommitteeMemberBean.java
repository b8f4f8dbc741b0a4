/*
 * Carries committee members in two levels of lists: result.userList holds groups, and each group's
 * users list holds the people. Each UsersBean mixes values from the reply with checked, which only
 * the client sets, and its two committee flags have setters, so both can be changed on the client
 * after the reply is read.
 */
package com.elrebex.property.committee.bean;

import java.util.List;

/** Committee members, grouped. */
public class CommitteeMemberBean {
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
        /**
         * Null when the reply has no groups; a walk over all members goes through every group and
         * then its users list, and either level may be null.
         */
        private List<UserListBean> userList;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean {
            private List<UsersBean> users;

            public List<UsersBean> getUsers() {
                return users;
            }

            public static class UsersBean {
                private String propertyUserId;
                private String propertyUserName;
                private String huanxinId;
                private String headImageUrl;
                private String userTypeCode;
                private String roleName;
                private String roomNo;
                private String tel;
                /**
                 * committeeRegist and committeeAdmit are plain ints read from the reply; their
                 * setters let local code overwrite them, and the change stays in this object only.
                 */
                private int committeeRegist;
                private int committeeAdmit;
                // 3 = acts with director rights
                private int temporaryRole;
                // client side only: the row's selection state
                private boolean checked;

                public String getPropertyUserId() {
                    return propertyUserId;
                }

                public String getPropertyUserName() {
                    return propertyUserName;
                }

                public String getHuanxinId() {
                    return huanxinId;
                }

                public String getHeadImageUrl() {
                    return headImageUrl;
                }

                public String getUserTypeCode() {
                    return userTypeCode;
                }

                public String getRoleName() {
                    return roleName;
                }

                public String getRoomNo() {
                    return roomNo;
                }

                public String getTel() {
                    return tel;
                }

                /**
                 * Only a getter exists, so the role from the reply cannot be changed here; compare
                 * it against 3 for the case noted on the field.
                 */
                public int getTemporaryRole() {
                    return temporaryRole;
                }

                public int getCommitteeRegist() {
                    return committeeRegist;
                }

                public void setCommitteeRegist(int committeeRegist) {
                    this.committeeRegist = committeeRegist;
                }

                public int getCommitteeAdmit() {
                    return committeeAdmit;
                }

                public void setCommitteeAdmit(int committeeAdmit) {
                    this.committeeAdmit = committeeAdmit;
                }

                public boolean isChecked() {
                    return checked;
                }

                /**
                 * Changes only this object; nothing here sends the selection anywhere.
                 */
                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
