/*
 * Extends Tinker's default load reporter, and after the parent handles each load event, forwards
 * selected outcomes to ServerReportUtils as numeric codes. Load results schedule a pending-patch
 * retry for an idle moment. Load exceptions and interpret events become report codes, a version
 * change reports the new version, and a missing file of type 1 may kill other processes. Each
 * override calls super first.
 */
package com.tordavex.sdk.tinker.report;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.tordavex.sdk.server.utils.ServerReportUtils;

import java.io.File;

public class ServerLoadReporter extends DefaultLoadReporter {
    private static final String TAG = "Tinker.ServerLoadReporter";

    public ServerLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);

        // retry a pending patch once the looper is idle
        Looper.getMainLooper().myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                UpgradePatchRetry.getInstance(context).onPatchRetryLoad();
                // Returning false unregisters the idle handler, so each load result triggers one
                // retry.
                return false;
            }
        });
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);
        // Each handled error code maps to its own report code. For -3 and -2 the choice between
        // two codes depends on whether the message contains the install-check text, and any other
        // code reports nothing.
        switch (errorCode) {
            case -4:
                ServerReportUtils.reportLoadError(-101);
                break;
            case -3:
                // 从 Exception 里面获取更详细的信息
                if (e.getMessage().contains("checkResInstall failed"))
                    ServerReportUtils.reportLoadError(-105);
                else
                    ServerReportUtils.reportLoadError(-104);
                break;
            case -2:
                if (e.getMessage().contains("checkDexInstall failed"))
                    ServerReportUtils.reportLoadError(-103);
                else
                    ServerReportUtils.reportLoadError(-102);
                break;
            case -1:
                ServerReportUtils.reportLoadError(-100);
                break;
        }
    }

    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectory, String name) {
        super.onLoadPatchVersionChanged(oldVersion, newVersion, patchDirectory, name);
        // Only the new version is reported.
        ServerReportUtils.reportPatchVersion(newVersion);
    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        super.onLoadInterpret(type, e);
        // Only interpret types 1 and 2 are reported, as -106 and -107.
        switch (type) {
            case 1:
                ServerReportUtils.reportLoadError(-106);
                break;
            case 2:
                ServerReportUtils.reportLoadError(-107);
                break;
        }
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(file, fileType, isDirectory);

        switch (fileType) {
            case 1:
                // an all-zero current version means the patch was rolled back
                String currentVer = Tinker.with(context).getTinkerLoadResultIfPresent().currentVersion;
                // Other processes are killed only when the current version equals this fixed
                // constant; a null or any other version leaves them running.
                if (currentVer != null && "00000000000000000000000000000000".equals(currentVer)) {
                    TinkerLog.e(TAG, "Roll back patch when restarting main process, restart all other process also!");
                    ShareTinkerInternals.killAllOtherProcess(context);
                }
                break;
        }
    }

}
