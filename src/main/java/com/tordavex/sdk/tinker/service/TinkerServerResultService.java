package com.tordavex.sdk.tinker.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.tordavex.sdk.TordaVex;
import com.tordavex.sdk.tinker.callback.ResultCallBack;
import com.tordavex.sdk.util.PatchStateStore;

import java.io.File;

/**
 * Receives Tinker's patch result (declared in the manifest). On success the patch version is
 * recorded and, with restart on screen off, the process ends at the next screen off so the patch
 * loads; it never ends the process while the user is looking at it.
 */
public class TinkerServerResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.TinkerServerResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            TinkerLog.e(TAG, "received null result");
            return;
        }
        TinkerLog.i(TAG, "patch result: %s", result.toString());
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (!TordaVex.isInitialized()) {
            return;
        }
        final TordaVex tordaVex = TordaVex.with();
        PatchStateStore store = PatchStateStore.getInstance();
        if (result.isSuccess) {
            store.onPatchInstalled(result.patchVersion);
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            if (tordaVex.isPatchRestartOnScreenOff() && checkIfNeedKill(result)) {
                tordaVex.runWhenScreenOff(new Runnable() {
                    @Override
                    public void run() {
                        ShareTinkerInternals.killAllOtherProcess(tordaVex.getContext());
                        Process.killProcess(Process.myPid());
                    }
                });
            }
        } else {
            store.onPatchFailed();
        }
        final ResultCallBack callBack = tordaVex.getPatchResultCallback();
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onPatchResult(result);
                }
            });
        }
    }
}
