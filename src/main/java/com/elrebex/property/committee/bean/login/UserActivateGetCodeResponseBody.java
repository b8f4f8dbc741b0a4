package com.elrebex.property.committee.bean.login;

/** Answer to asking for an activation / registration SMS code; status is "0" on success. */
public class UserActivateGetCodeResponseBody {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String status;
        private String information;

        public String getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }
    }
}
