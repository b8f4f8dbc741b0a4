/*
 * Holds the reply to one request: result wraps a status number and an information text, and both
 * stay 0 and null until assigned from outside.
 */
package com.elrebex.property.committee.bean;

/** Answer to submitting the organisation authentication. */
public class AddOrgIdenResultBean {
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
