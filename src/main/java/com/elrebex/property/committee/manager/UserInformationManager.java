package com.elrebex.property.committee.manager;

import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.util.SharedPrefHelper;

/**
 * @描述 当前登录用户的信息，保存在SharedPreferences中，应用重启后仍然有效；退出登录时清除
 */
public class UserInformationManager {
    private static final String PREF_NAME = "user_information";
    private static final String IS_LOGIN = "isLogin";
    private static final String HEAD_IMAGE_URL = "headImageUrl";
    private static final String TEL = "tel";
    private static final String TOKEN = "token";
    private static final String GENDER = "gender";
    private static final String USER_NAME = "propertyUserName";
    private static final String USER_ID = "propertyUserId";
    private static final String HUANXIN_ID = "huanxinId";
    private static final String HUANXIN_PASSWORD = "huanxinPassword";
    private static final String COMPANY_NAME = "companyName";
    private static final String COMPANY_ID = "companyId";
    private static final String TOP_COMPANY_NAME = "topCompanyName";
    private static final String TOP_COMPANY_ID = "topCompanyId";
    private static final String DEPT_NAME = "deptName";
    private static final String DEPT_ID = "deptId";
    private static final String ROLE_NAME = "roleName";
    private static final String ROLE_CODE = "roleCode";
    private static final String VILLAGE_NAME = "villageName";
    private static final String VILLAGE_ID = "villageId";
    private static final String VILLAGE_PROPERTY_TEL = "villagePropertyTel";
    private static final String VILLAGE_DEPT_NAME = "villageDeptName";
    private static final String VILLAGE_DEPT_ID = "villageDeptId";
    private static final String USER_TYPE_CODE = "userTypeCode";
    private static final String VILLAGE_FULL_ADDRESS = "villageFullAddress";
    private static final String TEMPORARY_ROLE = "temporaryRole";
    private static final String HOUSE_ID = "houseId";
    private static final String ROOM_NO = "roomNo";
    private static final String VALID_STATUS = "validStatus";
    private static final String COMMITTEE_ADMIT = "committeeAdmit";

    private static final UserInformationManager instance = new UserInformationManager();

    private UserInformationManager() {
    }

    public static UserInformationManager getInstance() {
        return instance;
    }

    private SharedPrefHelper pref() {
        return SharedPrefHelper.getInstance(PREF_NAME, MApplicationInfo.sAppContext);
    }

    /**
     * 登录/注册成功后保存用户信息
     */
    public void saveUserInfo(boolean isLogin, String headImageUrl, String tel, String token, String gender,
                             String propertyUserName, String propertyUserId, String huanxinId, String huanxinPassword,
                             String companyName, String companyId, String topCompanyName, String topCompanyId,
                             String deptName, String deptId, String roleName, String roleCode, String villageName,
                             String villageId, String villagePropertyTel, String villageDeptName, String villageDeptId,
                             String userTypeCode, String villageFullAddress, int temporaryRole, String houseId,
                             String roomNo, int validStatus, int committeeAdmit) {
        SharedPrefHelper pref = pref();
        pref.putString(HEAD_IMAGE_URL, headImageUrl);
        pref.putString(TEL, tel);
        pref.putString(TOKEN, token);
        pref.putString(GENDER, gender);
        pref.putString(USER_NAME, propertyUserName);
        pref.putString(USER_ID, propertyUserId);
        pref.putString(HUANXIN_ID, huanxinId);
        pref.putString(HUANXIN_PASSWORD, huanxinPassword);
        pref.putString(COMPANY_NAME, companyName);
        pref.putString(COMPANY_ID, companyId);
        pref.putString(TOP_COMPANY_NAME, topCompanyName);
        pref.putString(TOP_COMPANY_ID, topCompanyId);
        pref.putString(DEPT_NAME, deptName);
        pref.putString(DEPT_ID, deptId);
        pref.putString(ROLE_NAME, roleName);
        pref.putString(ROLE_CODE, roleCode);
        pref.putString(VILLAGE_NAME, villageName);
        pref.putString(VILLAGE_ID, villageId);
        pref.putString(VILLAGE_PROPERTY_TEL, villagePropertyTel);
        pref.putString(VILLAGE_DEPT_NAME, villageDeptName);
        pref.putString(VILLAGE_DEPT_ID, villageDeptId);
        pref.putString(USER_TYPE_CODE, userTypeCode);
        pref.putString(VILLAGE_FULL_ADDRESS, villageFullAddress);
        pref.putInt(TEMPORARY_ROLE, temporaryRole);
        pref.putString(HOUSE_ID, houseId);
        pref.putString(ROOM_NO, roomNo);
        pref.putInt(VALID_STATUS, validStatus);
        pref.putInt(COMMITTEE_ADMIT, committeeAdmit);
        // Written last, so an interrupted save does not count as logged in.
        pref.putBoolean(IS_LOGIN, isLogin);
    }

    /**
     * 退出登录时清除全部用户信息
     */
    public void clearUserInfo() {
        pref().clear();
    }

    public boolean isLogin() {
        return pref().getBoolean(IS_LOGIN);
    }

    public String getUserId() {
        return pref().getString(USER_ID);
    }

    public String getToken() {
        return pref().getString(TOKEN);
    }

    public void setToken(String token) {
        pref().putString(TOKEN, token);
    }

    //COMMITTEE_DIRECTOR、COMMITTEE_SUPERVISOR、COMMITTEE_ORDINARY、COMMITTEE_OWNER、COMMITTEE_PROPERTY
    public String getCommitteeType() {
        return pref().getString(USER_TYPE_CODE);
    }

    public String getUserTypeCode() {
        return pref().getString(USER_TYPE_CODE);
    }

    //3：管理员
    public int getTemporaryRole() {
        return pref().getInt(TEMPORARY_ROLE);
    }

    public int getRoleType() {
        return getTemporaryRole();
    }

    public String getNickName() {
        return pref().getString(USER_NAME);
    }

    public String getNickname() {
        return getNickName();
    }

    public String getUserName() {
        return getNickName();
    }

    public void setNickName(String nickName) {
        pref().putString(USER_NAME, nickName);
    }

    public String getPhoneNum() {
        return pref().getString(TEL);
    }

    public String getHeadImageUrl() {
        return pref().getString(HEAD_IMAGE_URL);
    }

    public String getHeadImage() {
        return getHeadImageUrl();
    }

    public void setHeadImageUrl(String headImageUrl) {
        pref().putString(HEAD_IMAGE_URL, headImageUrl);
    }

    public String getHuanxinUserName() {
        return pref().getString(HUANXIN_ID);
    }

    public String getHuanxinPassword() {
        return pref().getString(HUANXIN_PASSWORD);
    }

    public String getVillageId() {
        return pref().getString(VILLAGE_ID);
    }

    public String getVillageName() {
        return pref().getString(VILLAGE_NAME);
    }

    public String getVillageDeptId() {
        return pref().getString(VILLAGE_DEPT_ID);
    }

    public String getManageDistrictId() {
        return getVillageDeptId();
    }

    public String getAddress() {
        return pref().getString(VILLAGE_FULL_ADDRESS);
    }

    public String getDeptId() {
        return pref().getString(DEPT_ID);
    }

    public String getRoleName() {
        return pref().getString(ROLE_NAME);
    }

    public String getIdentityName() {
        return getRoleName();
    }

    public String getRoleCode() {
        return pref().getString(ROLE_CODE);
    }

    public String getOrgName() {
        return pref().getString(COMPANY_NAME);
    }

    public String getTopCompanyId() {
        return pref().getString(TOP_COMPANY_ID);
    }

    public String getTopCompanyName() {
        return pref().getString(TOP_COMPANY_NAME);
    }

    //认证状态 0：未认证 1：审核中 2：通过 3：未通过
    public int getValidStatus() {
        return pref().getInt(VALID_STATUS);
    }

    public void setValidStatus(int validStatus) {
        pref().putInt(VALID_STATUS, validStatus);
    }

    public int getCommitteeAdmit() {
        return pref().getInt(COMMITTEE_ADMIT);
    }

    public String getUserHouseId() {
        return pref().getString(HOUSE_ID);
    }

    public void setUserHouseId(String houseId) {
        pref().putString(HOUSE_ID, houseId);
    }

    public String getUserHouseName() {
        return pref().getString(ROOM_NO);
    }

    public String getHouseName() {
        return getUserHouseName();
    }

    public void setUserHouseName(String roomNo) {
        pref().putString(ROOM_NO, roomNo);
    }
}
