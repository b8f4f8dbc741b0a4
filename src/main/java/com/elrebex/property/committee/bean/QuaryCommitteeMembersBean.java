/*
 * Holds a parsed reply in three levels: an outer code and message, a ResultBean with status and
 * information, and under it a list of ListBean rows, each a userId, name and positionName. No
 * field has a setter and none is assigned in code, so each value keeps its Java default (0 or
 * null) unless it is filled reflectively when the reply is parsed.
 */
package com.elrebex.property.committee.bean;

import java.util.List;

/** Members a suggestion can be assigned to. */
public class QuaryCommitteeMembersBean {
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

        /**
         * Returns the held list itself, not a copy, so changes made by a caller show in the bean;
         * it is null if nothing filled it.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String userId;
            private String name;
            private String positionName;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getPositionName() {
                return positionName;
            }
        }
    }
}
