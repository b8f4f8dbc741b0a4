/*
 * Parsed reply for the code check: outer code and message, and a ResultBean with status,
 * information and a checkResult flag. Fields have no setters, so they come from parsing or keep
 * their defaults.
 */
package com.elrebex.property.committee.bean.login;

/** Answer to checking the SMS code before a password change. */
public class ChangePasswordCheckCodeBean {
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
        private boolean checkResult;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        /**
         * Returns false both when the server sent false and when the field was never filled,
         * because boolean defaults to false.
         */
        public boolean isCheckResult() {
            return checkResult;
        }
    }
}
