/*
 * Stand-in for cn.jiguang.verifysdk.api.JVerificationInterface of the JVerification (one-tap
 * sign-in) SDK, not served by any registry. It answers as the carrier would for this device:
 *
 * - The device's own number is the JVM system property "committee.device.phone" (read at each
 *   call). Set: verification is available. Unset or blank: checkVerifyEnable is false and
 *   loginAuth gives 6001.
 * - loginAuth (after init) stands for the authorisation page with the user tapping the login
 *   button: the listener gets, on the main thread, 6000 and the token (the operator is not named:
 *   "").
 * - Token format (the protocol of this stand-in, which the back end stand-in maps back):
 *   "jv-" + base64url(phone as UTF-8 bytes), without '=' padding; see tokenFor.
 *   E.g. 13800000000 -> "jv-MTM4MDAwMDAwMDA".
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class JVerificationInterface {
    public static final String PHONE_PROPERTY = "committee.device.phone";
    private static final String TAG = "JVerificationStub";
    private static final String TOKEN_PREFIX = "jv-";
    private static volatile boolean initialized;
    private static volatile boolean debug;

    public static void init(Context context) {
        initialized = true;
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** True when the carrier can verify this device's number. */
    public static boolean checkVerifyEnable(Context context) {
        return devicePhone() != null;
    }

    /** The look of the authorisation page, which the stand-in does not show. */
    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, final VerifyListener listener) {
        final String phone = devicePhone();
        final int code;
        final String content;
        if (!initialized) {
            code = 6001;
            content = "sdk not initialised";
        } else if (phone == null) {
            code = 6001;
            content = "fetch loginToken failed: no mobile network number on this device";
        } else {
            code = 6000;
            content = tokenFor(phone);
        }
        if (debug) {
            Log.d(TAG, "loginAuth -> " + code + " " + content);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(code, content, "");
            }
        });
    }

    /** The token the carrier gives for phone. */
    private static String tokenFor(String phone) {
        return TOKEN_PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(phone.getBytes(StandardCharsets.UTF_8));
    }

    private static String devicePhone() {
        String phone = System.getProperty(PHONE_PROPERTY);
        return phone == null || phone.trim().isEmpty() ? null : phone.trim();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
