// Stand-in for cn.jiguang.analytics.android.api.RegisterEvent of the JAnalytics SDK.
package cn.jiguang.analytics.android.api;

public class RegisterEvent extends Event {
    private String registerMethod;
    private boolean registerSuccess;

    public RegisterEvent() {
    }

    public RegisterEvent(String registerMethod, boolean registerSuccess) {
        this.registerMethod = registerMethod;
        this.registerSuccess = registerSuccess;
    }

    public RegisterEvent setRegisterMethod(String registerMethod) {
        this.registerMethod = registerMethod;
        return this;
    }

    public RegisterEvent setRegisterSuccess(boolean registerSuccess) {
        this.registerSuccess = registerSuccess;
        return this;
    }

    public String getRegisterMethod() {
        return registerMethod;
    }

    public boolean isRegisterSuccess() {
        return registerSuccess;
    }
}
