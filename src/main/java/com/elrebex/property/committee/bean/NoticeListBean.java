/*
 * Lists notices inside the code, message and result envelope, each ListBean giving the notice's
 * id, text, time, image text, a detail link and two int codes. ListBean is Serializable so a
 * single notice can be passed on whole.
 */
package com.elrebex.property.committee.bean;

import java.io.Serializable;
import java.util.List;

/** Notices the user started. */
public class NoticeListBean {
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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String bulletinId;
            private String title;
            private String describe;
            private String createTime;
            private String images;
            /**
             * detailUrl is a field ExamNoticeBean.ListBean lacks, and this type lacks that one's
             * author fields, so the two entry types are not interchangeable.
             */
            private String detailUrl;
            private int releaseObjType;
            // 2 = rejected, 3 = approved
            private int status;

            public String getBulletinId() {
                return bulletinId;
            }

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

            public int getReleaseObjType() {
                return releaseObjType;
            }

            /**
             * Values other than the two noted on the field, such as 0 or 1, are passed through
             * unchanged; this type does not check them.
             */
            public int getStatus() {
                return status;
            }
        }
    }
}
