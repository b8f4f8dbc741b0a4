/*
 * Logs a user in again by posting the stored phone number and token to the token-login endpoint.
 * On a status of 0 it saves the returned profile through UserInformationManager and tells
 * UserStatusListener. Progress and results are reported to the optional onLoginCallback. Set that
 * callback before calling logIn, because each event reads the field when it fires.
 */
package com.elrebex.property.committee.helper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.bean.login.PwLoginResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

public class LoginByToken {


    /**
     * Tags the request with this object so it can be found and cancelled by that tag. The
     * JsonCallback parses the response body into PwLoginResponseBody.
     */
    public void logIn(String phone, String token) {
        OkGo.<PwLoginResponseBody>post(API.getLoginWithTokenUrl())
                .tag(this)
                .params("phoneNum", phone)
                .params("token", token)
                .execute(new JsonCallback<PwLoginResponseBody>(PwLoginResponseBody.class) {

                    @Override
                    public void onStart(Request<PwLoginResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        // Calls super first, then reports the start only if a callback has been
                        // set.
                        if (onLoginCallback != null) onLoginCallback.onStartCallback();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after either success or error, so a callback can use it to end a
                        // loading state in both cases.
                        if (onLoginCallback != null) onLoginCallback.onFinishCallback();
                    }

                    @Override
                    public void onSuccess(Response<PwLoginResponseBody> response) {
                        // Status 0 is the only success path. Any other status shows the server's
                        // information text but hands the callback a fixed token-expired message
                        // instead.
                        PwLoginResponseBody.ResultBean resultBean = response.body().getResult();
                        //判断状态码
                        if (resultBean.getStatus() == 0) {
                            //登陆成功
                            ToastUtils.showToast("登录成功");
                            PwLoginResponseBody.ResultBean.UserInfoBean userInfo = resultBean.getUserInfo();
                            //保存登陆成功的用户信息
                            UserInformationManager.getInstance().saveUserInfo(true, userInfo.getHeadImageUrl(), userInfo.getTel(), resultBean.getToken(),
                                    userInfo.getGender(), userInfo.getPropertyUserName(), userInfo.getPropertyUserId(), userInfo.getHuanxinId(),
                                    userInfo.getHuanxinPassword(), userInfo.getCompanyName(), userInfo.getCompanyId(), userInfo.getTopCompanyName(),
                                    userInfo.getTopCompanyId(), userInfo.getDeptName(), userInfo.getDeptId(), userInfo.getRoleName(),
                                    userInfo.getRoleCode(), userInfo.getVillageName(), userInfo.getVillageId(), userInfo.getVillagePropertyTel(),
                                    userInfo.getVillageName(), userInfo.getVillageDeptId(), userInfo.getUserTypeCode(), userInfo.getVillageFullAddress(),
                                    userInfo.getTemporaryRole(), userInfo.getHouseId(), userInfo.getRoomNo(), userInfo.getValidStatus(), userInfo.getCommitteeAdmit());
                            // Success goes to the user listener before the callback, so listeners
                            // act on the saved user first.
                            UserStatusListener.getInstance().onUserLoginApp(userInfo.getPropertyUserId(), 2);
                            if (onLoginCallback != null) onLoginCallback.onSuccessCallback();
                        } else {
                            ToastUtils.showToast(resultBean.getInformation());
                            if (onLoginCallback != null)
                                onLoginCallback.onFailCallback("您的令牌已失效，请重新登录...");
                        }
                    }

                    @Override
                    public void onError(Response<PwLoginResponseBody> response) {
                        super.onError(response);
                        ToastUtils.showToast("网络出问题了");
                        if (onLoginCallback != null) onLoginCallback.onFailCallback("网络出问题了");
                    }
                });
    }


    /**
     * Optional listener; each event checks it for null, so logIn also works without one.
     */
    private onLoginCallback onLoginCallback;

    public interface onLoginCallback {
        void onStartCallback();

        void onFinishCallback();


        void onSuccessCallback();

        void onFailCallback(String failInfo);
    }

    /**
     * Replaces any earlier listener. Events of a request that is already running go to whichever
     * listener is set when they fire.
     */
    public void setOnloginCallback(LoginByToken.onLoginCallback onloginCallback) {
        onLoginCallback = onloginCallback;
    }
}
