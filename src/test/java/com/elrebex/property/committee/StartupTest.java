package com.elrebex.property.committee;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elrebex.property.committee.application.CustomApplicationLike;
import com.elrebex.property.committee.application.MApplication;
import com.elrebex.property.committee.application.MApplicationInfo;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tordavex.sdk.TordaVex;
import com.tordavex.sdk.tinker.crashguard.FastCrashHandler;
import com.tordavex.sdk.util.PatchStateStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The manifest's MApplication boots through Tinker into CustomApplicationLike.onCreate,
 * which initialises MApplicationInfo and the patch client. The back-end stand-in, with the patch
 * server under /tordavex/, runs before the application is created.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private static Thread.UncaughtExceptionHandler previousHandler;

    @BeforeClass
    public static void startServer() throws Exception {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        BackendServer.start();
    }

    @AfterClass
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @Test
    public void applicationStartsThroughTinkerAndInitialisesEverything() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MApplication);
        // Tinker created the delegate and ran its onCreate with this application
        assertSame(app, CustomApplicationLike.mApplication);
        assertTrue(Tinker.isTinkerInstalled());

        MApplicationInfo info = MApplicationInfo.getInstance();
        assertSame(app, info.getApplication());
        assertNotNull(MApplicationInfo.sAppContext);
        assertNotNull(info.getOss());
        assertNotNull(info.getDaoSession());

        // the patch client asked its server at start and recorded the answer: no patch
        PatchStateStore store = PatchStateStore.getInstance();
        long deadline = System.currentTimeMillis() + 15000;
        while (store.getLastPatchCheckTime() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue("no answer from the patch server", store.getLastPatchCheckTime() > 0);
        assertNull(TordaVex.with().getPatchVersion());

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof FastCrashHandler);
    }
}
