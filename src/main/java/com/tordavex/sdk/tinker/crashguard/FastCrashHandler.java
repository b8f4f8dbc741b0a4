/*
 * Wraps the uncaught-exception handler that was current when this object was built, so that a
 * loaded Tinker patch can be undone before each crash is passed on. uncaughtException logs the
 * throwable, runs the fast-crash counter check, then scans the cause chain for an Xposed-related
 * IllegalAccessError, and only then delegates. Both checks return early unless an application is
 * present and Tinker reports a successful load. The crash count is kept in the shared
 * PatchStateStore singleton.
 */
package com.tordavex.sdk.tinker.crashguard;

import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.tordavex.sdk.util.PatchStateStore;
import com.tordavex.sdk.util.XposedUtils;

/**
 * Custom uncaught exception handler.
 */

public class FastCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "Tinker.SampleUncaughtExHandler";

    /**
     * 最大视为快速崩溃的崩溃数
     */
    public static final int MAX_FAST_CRASHES = 3;

    /**
     * 最大视为快速崩溃的时间窗，在应用启动的最初这么多毫秒视为快速崩溃窗。
     */
    private static final long FAST_CRASH_WINDOW_MS = 5 * 1000;

    private static final String CLASS_REF_ERROR_MESSAGE = "Class ref in pre-verified class resolved to unexpected implementation";

    /**
     * Whatever default handler was installed at construction time; every exception reaches it
     * after both checks.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final ApplicationLike applicationLike;

    public FastCrashHandler(ApplicationLike applicationLike) {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.applicationLike = applicationLike;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        TinkerLog.e(TAG, "uncaughtException: %s", ex.getMessage());
        checkFastCrash();
        cleanOnXposedConflict(ex);

        // Delegated last because the earlier handler may end the process, which would skip the
        // patch checks.
        defaultHandler.uncaughtException(thread, ex);
    }

    /**
     * 有少部分用户的Xposed模块与Tinker刚好会存在冲突
     * <p>
     * 该方法监测一种较为特殊的异常：IllegalAccessError异常
     * 检测到该问题后清除补丁，并加上标志位不再加载补丁。
     */
    private void cleanOnXposedConflict(final Throwable thrown) {
        if (this.applicationLike == null || this.applicationLike.getApplication() == null) {
            TinkerLog.w(TAG, "applicationLike or application is null, just return");
            return;
        }
        if (!TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            TinkerLog.w(TAG, "tinker is not loaded, just return");
            return;
        }

        boolean isXposedExists = false;
        boolean needToClean = false;
        // Walks from the thrown exception down its causes. Once XposedUtils recognises any level,
        // the flag stays set, so the matching IllegalAccessError may sit at that level or any
        // deeper cause.
        for (Throwable ex = thrown; ex != null; ex = ex.getCause()) {
            if (!isXposedExists) {
                isXposedExists = XposedUtils.isXposedExists(ex);
            }

            if (!(isXposedExists
                    && ex instanceof IllegalAccessError
                    && ex.getMessage().contains(CLASS_REF_ERROR_MESSAGE)
            )) {
                continue;
            }

            needToClean = true;
            break;
        }

        if (needToClean) {
            TinkerLog.e(TAG, "Xposed had been installed, just clean tinker");

            // Other processes are killed before the patch is removed, and Tinker is then disabled
            // through shared preferences.
            ShareTinkerInternals.killAllOtherProcess(this.applicationLike.getApplication());
            TinkerApplicationHelper.cleanPatch(this.applicationLike);
            ShareTinkerInternals.setTinkerDisableWithSharedPreferences(this.applicationLike.getApplication());
        }
    }

    /**
     * 快速崩溃保护
     * 当补丁导致应用在用户刚打开时就持续崩溃，我们认为可能存在影响进程启动的代码问题，此时需要清除补丁来恢复应用
     */
    private boolean checkFastCrash() {
        if (this.applicationLike == null || this.applicationLike.getApplication() == null) {
            return false;
        }

        // 无补丁状态不记录
        if (!TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            return false;
        }

        // Only crashes within 5000 ms of application start count: at 4999 ms elapsed the check
        // goes on, and at 5000 ms it returns false.
        if (SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime() >= FAST_CRASH_WINDOW_MS) {
            return false;
        }

        String patchVersion = TinkerApplicationHelper.getCurrentVersion(applicationLike);
        if (ShareTinkerInternals.isNullOrNil(patchVersion)) {
            return false;
        }

        PatchStateStore store = PatchStateStore.getInstance();
        // This is the stored count plus the current crash. With 2 stored, crashed becomes 3, which
        // reaches MAX_FAST_CRASHES and cleans the patch. With 0 stored, it becomes 1 and is
        // recorded against the current patch version.
        int crashed = store.getFastCrashCount() + 1;

        if (crashed >= MAX_FAST_CRASHES) {
            ShareTinkerInternals.killAllOtherProcess(this.applicationLike.getApplication());
            TinkerApplicationHelper.cleanPatch(this.applicationLike);
            TinkerLog.e(TAG, "tinker has fast crash more than %d, we just clean patch!", crashed);
            return true;
        } else {
            store.recordFastCrash(patchVersion);
            TinkerLog.e(TAG, "tinker has fast crash %d times", crashed);
        }
        return false;
    }
}
