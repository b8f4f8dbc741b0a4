/*
 * Lets a login page report success, cancellation or failure to its host. The differently spelled
 * default methods only forward calls or do nothing, so implementers must supply just
 * onLoginSuccess and onLoginCancel.
 */
package com.elrebex.property.committee.callback;

/**
 * @描述 登录页面（密码/验证码）把登录结果回调给宿主Activity
 */
public interface LogInSuccessCallback {

    void onLoginSuccess();

    void onLoginCancel();

    default void onLogInSuccess() {
        onLoginSuccess();
    }

    //登录失败，默认不处理（页面自己已提示）
    default void onLogInFailed() {
    }

    default void onLoginFailed() {
        onLogInFailed();
    }
}
