// Stand-in for com.hyphenate.chat.EMClient of the Hyphenate (Easemob) IM SDK. The real client needs
// Android native libraries and the Easemob server; this one talks to the in-memory EMServer of this
// JVM. Callbacks come on the main thread (posted to the main Looper).
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile EMOptions options = new EMOptions();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.options = options == null ? new EMOptions() : options;
    }

    public EMOptions getOptions() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** Registers an account; login also registers an unknown user name with the password it is given. */
    public void createAccount(String username, String password) throws HyphenateException {
        EMServer.createAccount(username, password);
    }

    /**
     * Logs in; callBack hears onSuccess or onError(EMError code, text). Then the connection listeners
     * hear onConnected and the message listeners get what was sent to this user while logged out.
     */
    public void login(String username, String password, final EMCallBack callBack) {
        List<EMMessage> waiting = null;
        HyphenateException failure = null;
        try {
            waiting = EMServer.login(username, password);
        } catch (HyphenateException e) {
            failure = e;
        }
        final HyphenateException error = failure;
        EMServer.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (callBack != null) {
                        callBack.onError(error.getErrorCode(), error.getDescription());
                    }
                    return;
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
        if (waiting != null) {
            chatManager.dispatch(waiting);
        }
    }

    public int logout(boolean unbindToken) {
        EMServer.logout();
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        EMServer.logout();
        EMServer.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The logged-in user's name, or null. */
    public String getCurrentUser() {
        return EMServer.currentUser();
    }

    public boolean isLoggedInBefore() {
        return EMServer.currentUser() != null;
    }

    public boolean isConnected() {
        return EMServer.currentUser() != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
