/*
 * Wraps a code, a message and a result of status plus information; all are private with getters
 * only, and each getter hands back the stored value as is, null or 0 if never set.
 */
package com.elrebex.property.committee.bean;

/** Answer to confirming or sending back an owner's suggestion. */
public class OptionDealResultBean {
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

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }
    }
}
