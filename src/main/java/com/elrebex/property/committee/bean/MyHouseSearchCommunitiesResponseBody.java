/*
 * Holds matching villages under result, with no outer code or message. Each VillageListBean gives
 * a village's id and name and a dept_id, the same field name DeptManageListBean uses for its
 * departments.
 */
package com.elrebex.property.committee.bean;

import java.util.List;

/** Villages found by area code and name. */
public class MyHouseSearchCommunitiesResponseBody {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int status;
        private String information;
        /**
         * Null until assigned, so check it before iterating.
         */
        private List<VillageListBean> villageList;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public List<VillageListBean> getVillageList() {
            return villageList;
        }

        public static class VillageListBean {
            private String village_id;
            private String village_name;
            private String dept_id;

            public String getVillage_id() {
                return village_id;
            }

            public String getVillage_name() {
                return village_name;
            }

            public String getDept_id() {
                return dept_id;
            }
        }
    }
}
