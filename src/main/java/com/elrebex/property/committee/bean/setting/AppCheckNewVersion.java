/*
 * Parsed version reply: outer code and message, and a ResultBean with status, information and the
 * release fields versionCode, versionName, downloadUrl, updateContent and forceUpdate. All fields
 * are read-only here and keep their defaults when unfilled.
 */
package com.elrebex.property.committee.bean.setting;

/** Newest app version; versionCode is compared with the installed one. */
public class AppCheckNewVersion {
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
        private int versionCode;
        private String versionName;
        private String downloadUrl;
        private String updateContent;
        private boolean forceUpdate;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        /**
         * An int, so a missing value reads 0, and 0 is not greater than any positive installed
         * code.
         */
        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        /**
         * Reads false when the field was not filled, since boolean defaults to false.
         */
        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
