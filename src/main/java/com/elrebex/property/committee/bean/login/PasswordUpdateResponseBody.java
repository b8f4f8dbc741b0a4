/*
 * Parsed reply with outer code and message and a ResultBean holding status, information and a
 * token string. There are only getters, so every value comes from parsing.
 */
package com.elrebex.property.committee.bean.login;

/** Answer to setting a password; token is the new token. */
public class PasswordUpdateResponseBody {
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
        private String token;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        /**
         * Null if no token was filled; callers that replace a stored token should check this
         * first.
         */
        public String getToken() {
            return token;
        }
    }
}
