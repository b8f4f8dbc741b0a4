/*
 * Parsed reply in two levels, code and message outside and status and information in ResultBean.
 * Nothing here is written by code, so missing values read as 0 or null.
 */
package com.elrebex.property.committee.bean;

/** Answer to changing the head image. */
public class UpDataUserHeadBean {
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
