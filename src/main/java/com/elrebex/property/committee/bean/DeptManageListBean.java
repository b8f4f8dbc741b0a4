/*
 * Holds a list of departments inside the code, message and result envelope. Each DeptListBean
 * carries its id, name, level and two flags from the reply, plus select, which only the client
 * changes through setSelect.
 */
package com.elrebex.property.committee.bean;

import java.util.List;

/** Departments under a dept. */
public class DeptManageListBean {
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
        private List<DeptListBean> deptList;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public List<DeptListBean> getDeptList() {
            return deptList;
        }

        public static class DeptListBean {
            private String dept_id;
            private String dept_name;
            private int dept_level;
            private boolean sys;
            private boolean isParent;
            // client side only: the row's selection state
            private boolean select;

            public String getDept_id() {
                return dept_id;
            }

            public String getDept_name() {
                return dept_name;
            }

            public int getDept_level() {
                return dept_level;
            }

            public boolean isSys() {
                return sys;
            }

            /**
             * The getter for isParent is named isIsParent, so code looking for an isParent()
             * method will not find it.
             */
            public boolean isIsParent() {
                return isParent;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Marks the row selected on the client only; getDeptList returns the same entry
             * objects, so the mark persists for as long as this bean is kept.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
