/*
 * Only the result level is mapped: unlike most replies there are no code or message fields, so
 * this object has nowhere to hold those values if they are sent.
 */
package com.elrebex.property.committee.bean.login;

/** Answer to asking for the password-change SMS code. */
public class ChangePasswordGetCodeBean {
    private ResultBean result;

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
