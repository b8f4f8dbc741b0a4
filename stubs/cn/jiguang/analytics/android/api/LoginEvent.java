// Stand-in for cn.jiguang.analytics.android.api.LoginEvent of the JAnalytics SDK.
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {
    private String loginMethod;
    private boolean loginSuccess;

    public LoginEvent() {
    }

    public LoginEvent(String loginMethod, boolean loginSuccess) {
        this.loginMethod = loginMethod;
        this.loginSuccess = loginSuccess;
    }

    public LoginEvent setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
        return this;
    }

    public LoginEvent setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
        return this;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }
}
