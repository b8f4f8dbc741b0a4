/*
 * Parsed reply in three levels: outer code and message, a ResultBean with status and information,
 * and a list of BuildingListBean rows pairing a buildingId with a buildingName. There are only
 * getters, so every value comes from reflective filling during parsing or stays at its default.
 */
package com.elrebex.property.committee.bean;

import java.util.List;

/** Buildings of a village. */
public class SearchBuildingBean {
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
        private List<BuildingListBean> buildingList;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        /**
         * Returns the stored reference rather than a copy; it is null when no list was filled, so
         * callers must check before iterating.
         */
        public List<BuildingListBean> getBuildingList() {
            return buildingList;
        }

        public static class BuildingListBean {
            private String buildingId;
            private String buildingName;

            public String getBuildingId() {
                return buildingId;
            }

            public String getBuildingName() {
                return buildingName;
            }
        }
    }
}
