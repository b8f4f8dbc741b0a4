/*
 * Drives one-tap phone login through the JVerification SDK and then the app's own login endpoint,
 * reporting progress to a FastLoginCallBack. Callers set the static mContext and mCallBack through
 * with or callBack on the single instance, and must do so before fastLogin. fastLogin checks the
 * environment and shows the SDK authorization page styled by getFullScreenPortraitConfig. On a
 * token it calls login, which returns an unregistered user to the caller, or saves the user and
 * reports a success event. showFastRegistDialog is a separate dialog forwarding three button taps
 * to a SelectRegistWayCallBack.
 */
package com.elrebex.property.committee.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.Util;
import com.elrebex.commonutils.devicemessage.DeviceMessageUtils;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.bean.login.PwLoginResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.SelectLoginWayActivity;

/**
 * 一键登录辅助类
 */
public class AppLoginHelper {
    /**
     * Static and shared by every caller of the single instance. Each with or callBack call
     * replaces the previous values, and the last Context set stays referenced here.
     */
    private static Context mContext;
    private static FastLoginCallBack mCallBack;

    // 单例模式
    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM creates the instance on the first getInstance call, and class
         * initialization makes that creation thread-safe.
         */
        private static AppLoginHelper util = new AppLoginHelper();
    }

    private AppLoginHelper() {
    }

    public static AppLoginHelper getInstance() {
        return AppLoginHelper.InstanceHolder.util;
    }

    /**
     * Returns this so setup can be chained before fastLogin or showFastRegistDialog.
     */
    public AppLoginHelper with(Context context) {
        mContext = context;
        return this;
    }


    public AppLoginHelper callBack(FastLoginCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public AppLoginHelper callBack(Context context,FastLoginCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
        return this;
    }

    /**
     * When verification is unavailable, only a toast is shown and no callback method runs.
     * Otherwise mCallBack must already be set, or onStart throws NullPointerException.
     */
    public AppLoginHelper fastLogin() {
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(mContext);
        if (!verifyEnable) {
            ToastUtils.showToast("当前网络环境不支持认证");
            return this;
        }
        mCallBack.onStart();
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig());
        // 通过sdk提供的实例方法来调起授权页
        JVerificationInterface.loginAuth(mContext, new VerifyListener() {
            @Override
            public void onResult(int code, String token, String operator) {
                // onFinish runs first for every result code, before the branch below decides
                // success, failure or cancel.
                mCallBack.onFinish();
                Log.e("", "onResult: code=" + code + ",operator=" + operator);
                String s = "operator=" + operator + ",code=" + code + "\n" + "content=" + token;
                // Only this code leads to the server login. login's request calls onStart and
                // onFinish again, so the callback sees a second start/finish pair.
                if (code == 6000) {
                    Log.d("", "code=" + code + " ,operator=" + operator);
                    login(token);
                } else if (code == 6001) {
                    ToastUtils.showToast("信息获取失败");
                    mCallBack.onFailed();
                    colectionFail(code, token, "unknow", operator);
                    Log.d("", "code=" + code + ", message=" + token);
                } else if (code == 6002) {
                    mCallBack.onCancel();
                    Log.d("", "code=" + code + ", message=" + token);
                } else {
                    ToastUtils.showToast("一键登录信息获取失败");
                    mCallBack.onFailed();
                    colectionFail(code, token, "unknow", operator);
                    Log.d("", "code=" + code + ", message=" + token);
                }
            }
        });
        return this;
    }

    private JVerifyUIConfig getFullScreenPortraitConfig() {
        // --------授权页默认布局
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();

        // Colors are ARGB ints, and the 0xFF alpha byte makes each one opaque.
        uiConfigBuilder.setSloganTextColor(0xFFD0D0D9);
        uiConfigBuilder.setLogoOffsetY(103);
        uiConfigBuilder.setNumFieldOffsetY(190);
        uiConfigBuilder.setPrivacyState(true);// 默认勾选
        uiConfigBuilder.setNavTransparent(true);// 授权页自定义状态栏透明
        uiConfigBuilder.setNavReturnImgPath("btn_back");
        uiConfigBuilder.setCheckedImgPath(null);
        uiConfigBuilder.setNumberColor(0xFF222328);
        // -----登录按钮
        uiConfigBuilder.setLogBtnImgPath("selector_btn_normal");
        uiConfigBuilder.setLogBtnTextColor(0xffffffff);
        uiConfigBuilder.setLogBtnText("一键登录");
        uiConfigBuilder.setLogBtnOffsetY(255);
        uiConfigBuilder.setLogBtnWidth(300);
        uiConfigBuilder.setLogBtnHeight(45);

        uiConfigBuilder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        uiConfigBuilder.setPrivacyText("登录即同意《", "", "", "》并授示例社区获取本机号码");
        uiConfigBuilder.setPrivacyCheckboxHidden(true);
        uiConfigBuilder.setPrivacyTextCenterGravity(true);
        uiConfigBuilder.setPrivacyTextSize(12);
        RelativeLayout.LayoutParams layoutParamPhoneLogin = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dp2Pix turns 360 dp into pixels. For example, at density 3.0 it gives (int)(1080 + 0.5)
        // = 1080.
        layoutParamPhoneLogin.setMargins(0, dp2Pix(mContext, 360), 0, 0);
        layoutParamPhoneLogin.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParamPhoneLogin.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        JVerifyUIConfig uiConfig = uiConfigBuilder.build();

        return uiConfig;
    }

    private void login(String loginToken) {

        // tag(this) marks every request with the single shared instance. retryCount(3) lets OkGo
        // repeat a failed request before reporting an error.
        PostRequest<PwLoginResponseBody> post = OkGo.<PwLoginResponseBody>post(API.getCommitteePhoneLoginUrl()).tag(this);
        post.params("loginToken", loginToken).retryCount(3)
                .execute(new JsonCallback<PwLoginResponseBody>(PwLoginResponseBody.class) {

                    @Override
                    public void onStart(Request<PwLoginResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        mCallBack.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mCallBack.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<PwLoginResponseBody> response) {
                        // Assumes both the body and its result are non-null. A status of 0 is the
                        // only success path.
                        PwLoginResponseBody.ResultBean result = response.body().getResult();
                        if (result.getStatus() == 0) {// 登录信息成功
                            // An unregistered user gets onSuccess(true, userId, token) and nothing
                            // is saved locally. The caller takes over, for example with
                            // showFastRegistDialog.
                            if (result.getUserInfo().getIsRegist() == 0) { // 未注册
                                mCallBack.onSuccess(true, result.getUserInfo().getPropertyUserId(), result.getToken());
                            } else { // 已完成注册
                                ToastUtils.showToast("登录成功");
                                PwLoginResponseBody.ResultBean.UserInfoBean userInfo = result.getUserInfo();
                                // 保存用户信息到本地
                                UserInformationManager.getInstance().saveUserInfo(true, userInfo.getHeadImageUrl(), userInfo.getTel(), result.getToken(), userInfo.getGender(), userInfo.getPropertyUserName(), userInfo.getPropertyUserId(), userInfo.getHuanxinId(), userInfo.getHuanxinPassword(), userInfo.getCompanyName(), userInfo.getCompanyId(), userInfo.getTopCompanyName(), userInfo.getTopCompanyId(), userInfo.getDeptName(), userInfo.getDeptId(), userInfo.getRoleName(), userInfo.getRoleCode(), userInfo.getVillageName(), userInfo.getVillageId(), userInfo.getVillagePropertyTel(), userInfo.getVillageDeptName(), userInfo.getVillageDeptId(), userInfo.getUserTypeCode(), userInfo.getVillageFullAddress(), userInfo.getTemporaryRole(), userInfo.getHouseId(), userInfo.getRoomNo(), userInfo.getValidStatus(), userInfo.getCommitteeAdmit());
                                UserStatusListener.getInstance().onUserLoginApp(userInfo.getPropertyUserId(), 0);
                                // 收集登录成功信息
                                colectionSuccess();
                                // Empty strings are passed because a registered user needs no
                                // follow-up registration data.
                                mCallBack.onSuccess(false, "", "");
                            }
                        } else {// 登录信息失败
                            // A non-zero status shows the server's information text and opens
                            // SelectLoginWayActivity from mContext. That start needs an Activity
                            // context unless FLAG_ACTIVITY_NEW_TASK is set.
                            ToastUtils.showToast(result.getInformation());
                            mCallBack.onFailed();
                            mContext.startActivity(new Intent(mContext, SelectLoginWayActivity.class));
                        }
                    }

                    @Override
                    public void onError(Response<PwLoginResponseBody> response) {
                        super.onError(response);
                        ToastUtils.showToast("网络出问题了");
                        mCallBack.onFailed();
                        mContext.startActivity(new Intent(mContext, SelectLoginWayActivity.class));
                    }
                });
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the truncating cast. For example, 45 dp at
     * density 2.75 gives (int)124.25 = 124. If the resources cannot be read, such as with a null
     * context, it returns dp unscaled.
     */
    private int dp2Pix(Context context, float dp) {
        float density = 1;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dp;
        }
        return (int) (dp * density + 0.5f);
    }


    /**
     * 收集失败信息
     */
    private void colectionFail(int code, String token, String isRegist, String operator) {
        // The success flag is 6000 == code, so calls from the failure branches in fastLogin always
        // report false. The event uses mContext, while the device and app fields come from
        // MApplicationInfo.sAppContext.
        JGJanalyticsHelper.getInstance().onLoginEvent(mContext, JGJanalyticsHelper.CustomEventId.FASTLOGING.getEventId(), 6000 == code, new JGJanalyticsHelper.JGEvent().addKeyValue("jiguangCode", code).addKeyValue("jiguangToken", token).addKeyValue("jiguang", operator).addKeyValue("machineId", DeviceMessageUtils.getDeviceId(MApplicationInfo.sAppContext)).addKeyValue("machineName", DeviceMessageUtils.getDeviceName(MApplicationInfo.sAppContext)).addKeyValue("machineVer", "android_os_" + DeviceMessageUtils.getSystemVersion()).addKeyValue("appVcode", Util.getVersionCode(MApplicationInfo.sAppContext) + "").addKeyValue("appVname", Util.getVersionName(MApplicationInfo.sAppContext) + "").addKeyValue("isRegist", isRegist).build());
    }


    /**
     * 收集成功信息
     */
    private void colectionSuccess() {
        // Reports under the fixed id "userFastLogin" with success true, using sAppContext rather
        // than mContext.
        JGJanalyticsHelper.getInstance().onLoginEvent(MApplicationInfo.sAppContext, "userFastLogin", true, new JGJanalyticsHelper.JGEvent().addKeyValue("userName", UserInformationManager.getInstance().getNickName()).addKeyValue("userPhone", UserInformationManager.getInstance().getPhoneNum()).addKeyValue("userId", UserInformationManager.getInstance().getUserId()).addKeyValue("deviceId", DeviceMessageUtils.getDeviceId(MApplicationInfo.sAppContext))
                .addKeyValue("machineName", DeviceMessageUtils.getDeviceName(MApplicationInfo.sAppContext))
                .addKeyValue("machineVer", "android_os_" + DeviceMessageUtils.getSystemVersion())
                .addKeyValue("appVcode", Util.getVersionCode(MApplicationInfo.sAppContext) + "").addKeyValue("appVname", Util.getVersionName(MApplicationInfo.sAppContext) + "").build());
    }

    /**
     * The dialog cannot be cancelled by back or outside touches, and no button dismisses it. The
     * caller must dismiss the returned AlertDialog. tv_regist_member calls registCommtteeStuff,
     * and tv_regist_commttee calls registCommttee.
     */
    public AlertDialog showFastRegistDialog(String userId, SelectRegistWayCallBack callBack) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
        normalDialog.setCancelable(false);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_regist_way, null);
        normalDialog.setView(dialogView);
        TextView tvRegistMember = (TextView) dialogView.findViewById(R.id.tv_regist_member);
        TextView tvRegistCommttee = (TextView) dialogView.findViewById(R.id.tv_regist_commttee);
        RelativeLayout rlCancle = (RelativeLayout) dialogView.findViewById(R.id.rl_cancle);
        tvRegistMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.registCommtteeStuff();
            }
        });
        tvRegistCommttee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.registCommttee();
            }
        });

        AlertDialog alertDialog = normalDialog.create();
        // getWindow is read after create and before show. The transparent background lets the
        // inflated layout's own background be the only visible frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        rlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancle();
            }
        });
        alertDialog.show();
        return alertDialog;
    }

    public interface SelectRegistWayCallBack {
        void registCommttee();

        void registCommtteeStuff();

        void cancle();
    }

    /**
     * onStart and onFinish can each arrive twice during one fastLogin, once around the SDK page
     * and once around the server request. onSuccess carries userId and token only when needRegist
     * is true, and empty strings otherwise.
     */
    public interface FastLoginCallBack {

        void onStart();

        void onFinish();

        void onCancel();

        void onFailed();

        void onSuccess(boolean needRegist, String userId, String token);
    }
}
