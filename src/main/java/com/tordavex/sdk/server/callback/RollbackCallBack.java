package com.tordavex.sdk.server.callback;

/**
 * Called when the patch server has asked for the current patch to be rolled back, just before
 * the patch is cleaned.
 */
public interface RollbackCallBack {
    void onPatchRollback();
}
