package com.tordavex.sdk.server.callback;

import java.util.HashMap;

/**
 * Result of TordaVex.fetchDynamicConfig: the key/value pairs the patch server keeps for this app,
 * delivered on the main thread.
 */
public interface ConfigRequestCallback {
    void onSuccess(HashMap<String, String> configs);

    void onFail(Exception e);
}
