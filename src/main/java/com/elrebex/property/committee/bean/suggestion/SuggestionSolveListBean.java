/*
 * Parsed reply whose ResultBean holds a list of ListBean handling steps. Each step has only
 * strings: user name, role name, reply, a date string and a status string. Unlike the similar
 * OpinionRateListBean, this row is not Serializable and adds rateRoleName.
 */
package com.elrebex.property.committee.bean.suggestion;

import java.util.List;

/** Handling steps of one suggestion. */
public class SuggestionSolveListBean {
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
         * Returns the stored list reference; it is null when no steps were filled.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * It has no setters and no client fields, so rows read exactly as parsed.
         */
        public static class ListBean {
            private String rateUserName;
            private String rateRoleName;
            private String rateReply;
            private String rateDateStr;
            private String rateStatusStr;

            public String getRateUserName() {
                return rateUserName;
            }

            public String getRateRoleName() {
                return rateRoleName;
            }

            public String getRateReply() {
                return rateReply;
            }

            public String getRateDateStr() {
                return rateDateStr;
            }

            public String getRateStatusStr() {
                return rateStatusStr;
            }
        }
    }
}
