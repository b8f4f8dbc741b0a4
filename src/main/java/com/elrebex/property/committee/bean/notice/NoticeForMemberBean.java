/*
 * Parsed reply whose ResultBean holds a list of ListBean notice rows. Each row has only strings:
 * title, describe, createTime, images and detailUrl. Nothing is converted, so times stay text and
 * images stays one string, and missing values stay null.
 */
package com.elrebex.property.committee.bean.notice;

import java.util.List;

/** Published notices. */
public class NoticeForMemberBean {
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
         * Returns the held reference; it is null if no list was filled.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String describe;
            private String createTime;
            /**
             * A single string, not a list; any splitting into several images is outside this
             * class.
             */
            private String images;
            /**
             * Returned unchanged; this class neither checks it nor builds it.
             */
            private String detailUrl;

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getImages() {
                return images;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }
    }
}
