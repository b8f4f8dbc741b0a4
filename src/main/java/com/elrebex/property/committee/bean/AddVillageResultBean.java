/*
 * Nests the reply in three levels: the outer object holds result, result holds status, information
 * and villageBase, and villageBase holds the id and name. No setters exist, so each getter returns
 * null (or 0 for status) until the fields are written from outside.
 */
package com.elrebex.property.committee.bean;

/** Answer to adding a village; villageBase is the new village. */
public class AddVillageResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int status;
        private String information;
        private VillageBaseBean villageBase;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public VillageBaseBean getVillageBase() {
            return villageBase;
        }

        public static class VillageBaseBean {
            private String village_id;
            private String village_name;

            public String getVillage_id() {
                return village_id;
            }

            public String getVillage_name() {
                return village_name;
            }
        }
    }
}
