/*
 * Holds the authentication state under result with no outer code or message, as a list of ListBean
 * entries. Each entry gives validStatus, the check time wrapped in its own CheckTimeBean, a reason
 * text and an image link, and both nested types are Serializable so an entry can be serialized
 * whole.
 */
package com.elrebex.property.committee.bean;

import java.io.Serializable;
import java.util.List;

/** Organisation authentication state. */
public class QearyAuthStatusBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int status;
        private String information;
        /**
         * Null until assigned, so check it before reading any entry.
         */
        private List<ListBean> list;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            // 0 not authenticated, 1 under review, 2 passed, 3 rejected
            private int validStatus;
            /**
             * checkTime wraps the time in an object, so getCheckTime() can be null and must be
             * checked before calling getTime(); an unset time reads as 0.
             */
            private CheckTimeBean checkTime;
            private String checkReasonContent;
            private String idenImagesUrl;

            public int getValidStatus() {
                return validStatus;
            }

            public CheckTimeBean getCheckTime() {
                return checkTime;
            }

            public String getCheckReasonContent() {
                return checkReasonContent;
            }

            public String getIdenImagesUrl() {
                return idenImagesUrl;
            }

            public static class CheckTimeBean implements Serializable {
                // epoch milliseconds
                private long time;

                public long getTime() {
                    return time;
                }
            }
        }
    }
}
