package com.elrebex.property.committee.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.manager.BadgeNumberManager;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.activity.SelectLoginWayActivity;

/**
 * @描述 用户登录/退出时通知环信、极光推送；监听环信连接，账号在其他设备登录或被移除时强制退出
 */
public class UserStatusListener implements EMConnectionListener {
    private static final String TAG = "UserStatusListener";
    private static final UserStatusListener instance = new UserStatusListener();
    private boolean connectionListenerAdded = false;

    private UserStatusListener() {
    }

    public static UserStatusListener getInstance() {
        return instance;
    }

    /**
     * 用户信息保存后调用
     *
     * @param loginType 0：密码/注册 1：验证码 2：令牌
     */
    public void onUserLoginApp(String userId, int loginType) {
        Log.i(TAG, "user login: " + userId + ", type " + loginType);
        huanxinLogin();
        JPushHelper.getIntace().ReloginJpush();
        JPushHelper.getIntace().setAliasAction(JPushHelper.getIntace().getUserAlias());
    }

    /**
     * 用户信息清除后调用：用户已不在，别名为空即删除极光别名
     */
    public void onUserLogoutApp() {
        EMMessageHelper.getInstance().setLogin(false);
        JPushHelper.getIntace().setAliasAction(JPushHelper.getIntace().getUserAlias());
    }

    /**
     * 用保存的环信账号登录聊天服务器
     */
    public synchronized void huanxinLogin() {
        if (!connectionListenerAdded) {
            EMClient.getInstance().addConnectionListener(this);
            connectionListenerAdded = true;
        }
        String huanxinId = UserInformationManager.getInstance().getHuanxinUserName();
        String huanxinPassword = UserInformationManager.getInstance().getHuanxinPassword();
        if (TextUtils.isEmpty(huanxinId) || TextUtils.isEmpty(huanxinPassword)) {
            Log.w(TAG, "no huanxin account saved");
            return;
        }
        EMClient.getInstance().login(huanxinId, huanxinPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                onHuanxinLoggedIn();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                if (code == EMError.USER_ALREADY_LOGIN) {
                    onHuanxinLoggedIn();
                } else {
                    Log.w(TAG, "huanxin login failed: " + code + " " + message);
                }
            }
        });
    }

    private void onHuanxinLoggedIn() {
        EMMessageHelper.getInstance().setLogin(true);
        // Removed first so that repeated logins never register the listener twice.
        EMMessageHelper.getInstance().removeRegisteEMMessage();
        EMMessageHelper.getInstance().registeEMMessager();
        MessageUnReadHelper.getInstance().onReciviceEMMessageCall();
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(int error) {
        if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            forceLogout("您的账号已在其他设备登录，请重新登录");
        } else if (error == EMError.USER_REMOVED) {
            forceLogout("您的账号已被移除，请重新登录");
        }
    }

    /**
     * 被迫下线：清除用户信息并回到登录方式选择页（不自动一键登录）
     */
    private void forceLogout(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = MApplicationInfo.sAppContext;
                EMMessageHelper.getInstance().logout();
                UserInformationManager.getInstance().clearUserInfo();
                onUserLogoutApp();
                if (context == null) {
                    return;
                }
                BadgeNumberManager.from(context).setBadgeNumber(0);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(context, SelectLoginWayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
    }
}
