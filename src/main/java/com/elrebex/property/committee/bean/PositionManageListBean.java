/*
 * Lists positions inside the code, message and result envelope; each PositionListBean holds an id,
 * a name and a sys flag. Only getters exist, so the entries' fields cannot be changed through this
 * type.
 */
package com.elrebex.property.committee.bean;

import java.util.List;

/** Positions of a dept. */
public class PositionManageListBean {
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
        private List<PositionListBean> positionList;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public List<PositionListBean> getPositionList() {
            return positionList;
        }

        public static class PositionListBean {
            private String position_id;
            private String position_name;
            /**
             * sys is a boolean from the reply and is false when never assigned, as is the sys flag
             * on DeptListBean.
             */
            private boolean sys;

            public String getPosition_id() {
                return position_id;
            }

            public String getPosition_name() {
                return position_name;
            }

            public boolean isSys() {
                return sys;
            }
        }
    }
}
