package com.elrebex.property.committee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elrebex.property.committee.application.CustomApplicationLike;
import com.elrebex.property.committee.application.MApplication;
import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.db.DaoSession;
import com.elrebex.property.committee.db.PushMessageEntityDao;
import com.elrebex.property.committee.entity.HuanXinUserInfoEntity;
import com.elrebex.property.committee.entity.PushMessageEntity;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tordavex.sdk.TordaVex;
import com.tordavex.sdk.tinker.crashguard.FastCrashHandler;
import com.tordavex.sdk.util.PatchStateStore;
import com.tordavex.server.PatchServerStandIn;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * J64: the manifest's MApplication boots through Tinker into CustomApplicationLike.onCreate,
 * which initialises MApplicationInfo and the patch client. The patch server stand-in runs on a
 * loopback port, named by the tordavex.server property before the application is created.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private static PatchServerStandIn patchServer;
    private static String previousServer;
    private static Thread.UncaughtExceptionHandler previousHandler;

    @BeforeClass
    public static void startPatchServer() throws Exception {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        previousServer = System.getProperty(TordaVex.SERVER_PROPERTY);
        patchServer = PatchServerStandIn.start(0);
        System.setProperty(TordaVex.SERVER_PROPERTY, patchServer.getAddress());
    }

    @AfterClass
    public static void stopPatchServer() {
        if (previousServer == null) {
            System.clearProperty(TordaVex.SERVER_PROPERTY);
        } else {
            System.setProperty(TordaVex.SERVER_PROPERTY, previousServer);
        }
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        patchServer.stop();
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

        // the greenDAO session stores and reads rows
        EMMessageHelper.getInstance().savaUserInfo(app, "hx-1001", "u-1", "张三", "http://img/u-1.png");
        DaoSession session = info.getDaoSession();
        PushMessageEntityDao pushDao = session.getPushMessageEntityDao();
        pushDao.insertOrReplace(new PushMessageEntity("msg-1".hashCode(), "msg-1", "u-9", "CM0000002",
                "2020-01-02 10:00:00", "u-2", "投票通知", "请参加投票", "CM0000002", "投票", "CM0000002",
                "t-1", "hx-2", "", "", "李四", false, "", "v-1", "小区"));
        session.clear();

        HuanXinUserInfoEntity user = EMMessageHelper.getInstance().getUserInfoByHuanxinId(app, "hx-1001");
        assertEquals("张三", user.getUserName());
        assertEquals("u-1", user.getUserId());
        List<PushMessageEntity> unread = pushDao.queryRaw("where IS_READ==? and LOGIN_USER_ID==?", "0", "u-9");
        assertEquals(1, unread.size());
        assertEquals("投票通知", unread.get(0).getMsgTitle());
        assertEquals("2020-01-02 10:00:00", unread.get(0).getCreateTime());
        List<PushMessageEntity> byUser = pushDao.queryBuilder()
                .where(PushMessageEntityDao.Properties.LoginUserId.eq("u-9")).build().list();
        assertEquals((long) "msg-1".hashCode(), byUser.get(0).getId());

        // the patch client asked its server at start and recorded the answer
        PatchStateStore store = PatchStateStore.getInstance();
        long deadline = System.currentTimeMillis() + 15000;
        while (store.getLastPatchAnswer() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertNotNull("no answer from the patch server", store.getLastPatchAnswer());
        assertFalse(new JSONObject(store.getLastPatchAnswer()).getBoolean("update"));
        assertEquals(1, patchServer.countRequests("/tordavex/patch"));
        for (String request : patchServer.getRequests()) {
            if (request.startsWith("/tordavex/patch?")) {
                assertTrue(request, request.contains("app=com.elrebex.property.committee"));
                assertTrue(request, request.contains("appVersion=1.0.0"));
            }
        }
        assertTrue(store.getLastPatchCheckTime() > 0);
        assertNull(TordaVex.with().getPatchVersion());

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof FastCrashHandler);
    }
}
