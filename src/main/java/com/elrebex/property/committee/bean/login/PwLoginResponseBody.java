/*
 * Parsed login reply in three levels: outer code and message; a ResultBean with status,
 * information, a token and a UserInfoBean; and the UserInfoBean's flat profile of ids, names,
 * company, dept, role and village strings plus a few integer codes. No field has a setter, so each
 * value is filled by parsing or stays at 0 or null. Because of that, an absent integer reads as 0,
 * which for isRegist and validStatus is the same as a meaningful 0 value.
 */
package com.elrebex.property.committee.bean.login;

/** Login / registration answer: token and the user's profile. isRegist 0 = not registered yet. */
public class PwLoginResponseBody {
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
         * Kept apart from userInfo, so the token can be present while userInfo is null, or the
         * reverse.
         */
        private String token;
        private UserInfoBean userInfo;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public String getToken() {
            return token;
        }

        /**
         * Null if the profile was not filled; guard before calling any of its getters.
         */
        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            // 0 = phone known but not registered yet
            private int isRegist;
            /**
             * Ids and names come in separate string pairs (user, company, topCompany, dept, role,
             * village, villageDept); this class does not check that the members of a pair match.
             */
            private String propertyUserId;
            private String propertyUserName;
            private String headImageUrl;
            private String tel;
            private String gender;
            /**
             * huanxinId and huanxinPassword are returned exactly as sent; no processing happens
             * here.
             */
            private String huanxinId;
            private String huanxinPassword;
            private String companyName;
            private String companyId;
            private String topCompanyName;
            private String topCompanyId;
            private String deptName;
            private String deptId;
            private String roleName;
            private String roleCode;
            private String villageName;
            private String villageId;
            private String villagePropertyTel;
            private String villageDeptName;
            private String villageDeptId;
            /**
             * Kept as a string here, while temporaryRole and committeeAdmit below are ints;
             * compare each in its own type.
             */
            private String userTypeCode;
            private String villageFullAddress;
            /**
             * houseId and roomNo are separate strings, and either one may be null independently.
             */
            private String houseId;
            private String roomNo;
            private int temporaryRole;
            // 0 not authenticated, 1 under review, 2 passed, 3 rejected
            private int validStatus;
            private int committeeAdmit;

            /**
             * Because int defaults to 0, a reply that lacks isRegist reads the same as one that
             * sends 0.
             */
            public int getIsRegist() {
                return isRegist;
            }

            public String getPropertyUserId() {
                return propertyUserId;
            }

            public String getPropertyUserName() {
                return propertyUserName;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public String getTel() {
                return tel;
            }

            public String getGender() {
                return gender;
            }

            public String getHuanxinId() {
                return huanxinId;
            }

            public String getHuanxinPassword() {
                return huanxinPassword;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCompanyId() {
                return companyId;
            }

            public String getTopCompanyName() {
                return topCompanyName;
            }

            public String getTopCompanyId() {
                return topCompanyId;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getDeptId() {
                return deptId;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getRoleCode() {
                return roleCode;
            }

            public String getVillageName() {
                return villageName;
            }

            public String getVillageId() {
                return villageId;
            }

            public String getVillagePropertyTel() {
                return villagePropertyTel;
            }

            public String getVillageDeptName() {
                return villageDeptName;
            }

            public String getVillageDeptId() {
                return villageDeptId;
            }

            public String getUserTypeCode() {
                return userTypeCode;
            }

            public String getVillageFullAddress() {
                return villageFullAddress;
            }

            public String getHouseId() {
                return houseId;
            }

            public String getRoomNo() {
                return roomNo;
            }

            public int getTemporaryRole() {
                return temporaryRole;
            }

            /**
             * A missing value also reads 0, the same as the first state in the list above.
             */
            public int getValidStatus() {
                return validStatus;
            }

            /**
             * Raw integer as sent; this class gives no meaning to it.
             */
            public int getCommitteeAdmit() {
                return committeeAdmit;
            }
        }
    }
}
