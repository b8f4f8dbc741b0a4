// Stand-in for com.hyphenate.EMConnectionListener of the Hyphenate (Easemob) IM SDK.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    /** error is an EMError code, e.g. USER_REMOVED or USER_LOGIN_ANOTHER_DEVICE. */
    void onDisconnected(int error);
}
