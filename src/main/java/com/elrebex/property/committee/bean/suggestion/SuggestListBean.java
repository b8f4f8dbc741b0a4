/*
 * Parsed reply whose ResultBean lists ListBean suggestions. Each suggestion carries text fields, a
 * rateStatus int, a nested OpinionRateListBean list of handling entries, and a client-side select
 * flag. ListBean and OpinionRateListBean are Serializable, so one suggestion and its entries can
 * be serialized together. The outer reply and ResultBean are not Serializable.
 */
package com.elrebex.property.committee.bean.suggestion;

import java.io.Serializable;
import java.util.List;

/** Suggestions (opinions) for committee / property users. */
public class SuggestListBean {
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

        /**
         * Serializable so one row can be written out; this also writes opinionRateList and select,
         * so the nested type must remain Serializable.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String opinionTitle;
            private String opinionContent;
            private String createTimeStr;
            private String houseAddress;
            /**
             * One string, not a list; this class does not split it into separate urls.
             */
            private String imageUrls;
            /**
             * Raw int as sent; it reads 0 when absent.
             */
            private int rateStatus;
            /**
             * Each element is serialized with the parent row; it is null if nothing filled it.
             */
            private List<OpinionRateListBean> opinionRateList;
            // client side only: the row's selection state
            private boolean select;

            public String getId() {
                return id;
            }

            public String getOpinionTitle() {
                return opinionTitle;
            }

            public String getOpinionContent() {
                return opinionContent;
            }

            public String getCreateTimeStr() {
                return createTimeStr;
            }

            public String getHouseAddress() {
                return houseAddress;
            }

            public String getImageUrls() {
                return imageUrls;
            }

            public int getRateStatus() {
                return rateStatus;
            }

            public List<OpinionRateListBean> getOpinionRateList() {
                return opinionRateList;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * The only setter here. It changes just this row, so keeping the flag consistent
             * across rows is up to the caller.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * Has no rateRoleName, unlike the row type in SuggestionSolveListBean; the date and
             * status come as display strings.
             */
            public static class OpinionRateListBean implements Serializable {
                private String rateUserName;
                private String rateReply;
                private String rateDateStr;
                private String rateStatusStr;

                public String getRateUserName() {
                    return rateUserName;
                }

                public String getRateReply() {
                    return rateReply;
                }

                public String getRateDateStr() {
                    return rateDateStr;
                }

                public String getRateStatusStr() {
                    return rateStatusStr;
                }
            }
        }
    }
}
