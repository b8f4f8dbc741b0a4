/*
 * Carries five counters in result.countMap, inside the code, message and result envelope. Each
 * counter is an int that reads 0 both when the reply sends 0 and when the field is never assigned,
 * so a missing count looks the same as nothing to do.
 */
package com.elrebex.property.committee.bean;

/** Home page to-do counters. */
public class HomeUnReadDataBean {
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
        /**
         * Null if the reply carries no map, so reading a counter through getCountMap() needs a
         * null check first, or the call throws NullPointerException.
         */
        private CountMapBean countMap;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public CountMapBean getCountMap() {
            return countMap;
        }

        public static class CountMapBean {
            private int opinionCon;
            private int opinionPro;
            private int bulletinReview;
            private int voteReview;
            private int voteNoPart;

            public int getOpinionCon() {
                return opinionCon;
            }

            public int getOpinionPro() {
                return opinionPro;
            }

            public int getBulletinReview() {
                return bulletinReview;
            }

            public int getVoteReview() {
                return voteReview;
            }

            public int getVoteNoPart() {
                return voteNoPart;
            }
        }
    }
}
