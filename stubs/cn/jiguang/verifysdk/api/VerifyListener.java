// Stand-in for cn.jiguang.verifysdk.api.VerifyListener of the JVerification SDK.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    /** code 6000 = got the token (content), 6001 = failed (content says why), 6002 = user cancelled; operator CM/CU/CT. */
    void onResult(int code, String content, String operator);
}
