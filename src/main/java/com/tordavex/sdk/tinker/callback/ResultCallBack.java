package com.tordavex.sdk.tinker.callback;

import com.tencent.tinker.lib.service.PatchResult;

/**
 * Result of installing a downloaded patch, delivered on the main thread.
 */
public interface ResultCallBack {
    void onPatchResult(PatchResult patchResult);
}
