// Stand-in for cn.jiguang.verifysdk.api.PreLoginListener of the JVerification SDK.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    /** code 7000 = pre-login done, 7001 = failed. */
    void onResult(int code, String content);
}
