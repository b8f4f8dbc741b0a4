/*
 * Stand-in for cn.jiguang.verifysdk.api.JVerificationInterface of the JVerification (one-tap
 * sign-in) SDK, not served by any registry. It answers as the carrier would for this device:
 *
 * - The device's own number is the JVM system property "committee.device.phone" (read at each
 *   call). Set: verification is available. Unset or blank: checkVerifyEnable is false, preLogin
 *   gives 7001 and loginAuth gives 6001.
 * - loginAuth (after init) stands for the authorisation page with the user tapping the login
 *   button: the listener gets, on the main thread, 6000, the token and the operator ("CM", "CU" or
 *   "CT", from the number's first three digits; "CM" when unknown).
 * - Token format (the protocol of this stand-in, which the back end stand-in maps back):
 *   "jv-" + base64url(phone as UTF-8 bytes), without '=' padding; see tokenFor / phoneOf.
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
    private static volatile JVerifyUIConfig uiConfig;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** True when the carrier can verify this device's number. */
    public static boolean checkVerifyEnable(Context context) {
        return devicePhone() != null;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        final boolean ok = initialized && devicePhone() != null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(ok ? 7000 : 7001, ok ? "pre login success" : "pre login failed");
            }
        });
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
            checkImages(context);
        }
        if (debug) {
            Log.d(TAG, "loginAuth -> " + code + " " + content);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(code, content, phone == null ? "" : operatorOf(phone));
            }
        });
    }

    /** Stand-in only: the token the carrier gives for phone. */
    public static String tokenFor(String phone) {
        return TOKEN_PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(phone.getBytes(StandardCharsets.UTF_8));
    }

    /** Stand-in only: the phone a token was given for, or null when it is not one of ours. */
    public static String phoneOf(String token) {
        if (token == null || !token.startsWith(TOKEN_PREFIX)) {
            return null;
        }
        try {
            return new String(Base64.getUrlDecoder().decode(token.substring(TOKEN_PREFIX.length())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String devicePhone() {
        String phone = System.getProperty(PHONE_PROPERTY);
        return phone == null || phone.trim().isEmpty() ? null : phone.trim();
    }

    private static String operatorOf(String phone) {
        String head = phone.length() >= 3 ? phone.substring(0, 3) : "";
        if ("130 131 132 145 146 155 156 166 167 171 175 176 185 186 196".contains(head)) {
            return "CU";
        }
        if ("133 149 153 173 174 177 180 181 189 190 191 193 199".contains(head)) {
            return "CT";
        }
        return "CM";
    }

    /** The page loads its images by drawable name; a missing one falls back to the default look. */
    private static void checkImages(Context context) {
        JVerifyUIConfig config = uiConfig;
        if (config == null) {
            return;
        }
        for (String name : new String[]{config.getNavReturnImgPath(), config.getLogBtnImgPath(), config.getCheckedImgPath()}) {
            if (name != null && context.getResources().getIdentifier(name, "drawable", context.getPackageName()) == 0) {
                Log.w(TAG, "drawable not found: " + name);
            }
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
