/*
 * Wraps a list of named areas in a code, message and result envelope, where result holds only
 * adminList. Each list entry has setters as well as getters, so its name, code and level can be
 * changed after the reply is read or an entry can be built by hand.
 */
package com.elrebex.property.committee.bean;

import java.util.List;

/** Administrative areas (streets) under an area code. */
public class AddressResposeBean {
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
        /**
         * Null until assigned; getAdminList returns this same list object, so changes made through
         * the getter alter this bean.
         */
        private List<AdminListBean> adminList;

        public List<AdminListBean> getAdminList() {
            return adminList;
        }

        public static class AdminListBean {
            private String name;
            private String code;
            private String level;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }
        }
    }
}
