package com.tordavex.sdk.server.callback;

import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tordavex.sdk.TordaVex;

import java.io.File;

/**
 * What TordaVex does with the patch server's answers (called on a network thread). Subclass it
 * and pass it to TordaVex.Builder.patchRequestCallback to change a step.
 */
public class TordaVexRequestCallback {
    private static final String TAG = "Tinker.TordaVexRequestCallback";

    public TordaVexRequestCallback() {
    }

    /**
     * A newer patch was downloaded and passed its md5 check: hand it to Tinker, whose result
     * reaches TinkerServerResultService.
     */
    public void onPatchUpgrade(File patchFile, String newVersion, String currentVersion) {
        TinkerLog.i(TAG, "patch %s downloaded (current %s), installing %s", newVersion, currentVersion,
                patchFile.getAbsolutePath());
        TinkerInstaller.onReceiveUpgradePatch(TordaVex.with().getContext(), patchFile.getAbsolutePath());
    }

    public void onPatchDownloadFail(Exception e, String newVersion, String currentVersion) {
        TinkerLog.e(TAG, "patch %s download failed (current %s): %s", newVersion, currentVersion, e);
    }

    /**
     * The patch server could not be asked or gave an answer that does not parse.
     */
    public void onPatchSyncFail(Exception e) {
        TinkerLog.w(TAG, "patch check failed: %s", e);
    }

    /**
     * The server asked for a rollback; returning false keeps the patch.
     */
    public boolean onPatchRollback() {
        TinkerLog.i(TAG, "patch rollback requested by the server");
        return true;
    }
}
