/*
 * Application delegate that Tinker creates at startup. It publishes the Application and a Context
 * through static fields, which the constructor, onBaseContextAttached and onCreate write in that
 * order. It installs MultiDex once the base context attaches. In onCreate it initialises
 * MApplicationInfo from those statics, then configures TordaVex patch polling. useSample and
 * complexSample hold two further TordaVex setups: a longer builder chain and an explicit Tinker
 * builder.
 */
package com.elrebex.property.committee.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.PatchResult;
import com.tordavex.sdk.TordaVex;
import com.tordavex.sdk.server.callback.ConfigRequestCallback;
import com.tordavex.sdk.server.callback.RollbackCallBack;
import com.tordavex.sdk.server.callback.TordaVexRequestCallback;
import com.tordavex.sdk.tinker.callback.ResultCallBack;
import com.tordavex.sdk.tinker.service.TinkerServerResultService;
import com.elrebex.commonutils.logcat.LogUtil;

import java.util.HashMap;

public class CustomApplicationLike extends DefaultApplicationLike {

    public static CustomApplicationLike mAppLike;

    /**
     * 上下文
     */
    public static Context mApplicationContext;

    /**
     * 全局application
     */
    public static Application mApplication;


    /**
     * Runs before onBaseContextAttached, so the statics are non-null from the delegate's
     * construction onward.
     */
    public CustomApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        mApplication = application;
        mApplicationContext = application.getApplicationContext();
    }


    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed right after the base context attaches, before onCreate touches
        // classes that may live in secondary dex files.
        MultiDex.install(base);
        // Replaces the application context stored by the constructor with the base context;
        // MApplicationInfo.init later receives this value.
        mApplicationContext = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = getApplication();
        // Uses the mApplication refreshed on the line above, and app info is initialised before
        // patch setup starts.
        MApplicationInfo.getInstance().init(mApplication,mApplicationContext);
        initTinker();
    }

    /**
     * Makes TordaVex reflect the patch library and roll back or restart on screen off, logs the
     * loaded patch version, then starts the periodic fetch with the interval set in this chain.
     */
    private void initTinker(){
        //可以通过TinkerPatch.with()来获取TinkerPatch实例
        TordaVex.init(this)
                .reflectPatchLibrary()
                .setPatchRollbackOnScreenOff(true)
                .setPatchRestartOnSrceenOff(true)
                .setFetchPatchIntervalByHours(3);
        LogUtil.log("current patch version is " + TordaVex.with().getPatchVersion());

        //每隔3个小时(通过setFetchPatchIntervalByHours设置)轮询后台是否有补丁更新
        TordaVex.with().fetchPatchUpdateAndPollWithInterval();
    }

    /**
     * A fuller chain: fetchPatchUpdate(false), dynamic config fetched every 3 hours with empty
     * callbacks, an app channel with one ignored channel, a patch condition key/value pair, and
     * result and rollback callbacks that only log.
     */
    private void useSample() {

        TordaVex.init(this)
                .reflectPatchLibrary()
                .fetchPatchUpdate(false)
                .setFetchPatchIntervalByHours(3)
                .fetchDynamicConfig(new ConfigRequestCallback() {
                    @Override
                    public void onSuccess(HashMap<String, String> stringStringHashMap) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                },false)
                .setFetchDynamicConfigIntervalByHours(3)
                .setAppChannel("baidu")
                .addIgnoreAppChannel("googleplay")
                .setPatchCondition("test", "1")
                .setPatchRestartOnSrceenOff(true)
                //设置补丁安装结果的回调
                .setPatchResultCallback(new ResultCallBack() {
                    @Override
                    public void onPatchResult(PatchResult patchResult) {
                        LogUtil.log("onPatchResult callback here");
                    }
                })
                .setPatchRollbackOnScreenOff(true)
                //设置补丁回滚成功之后的回调。
                .setPatchRollBackCallback(new RollbackCallBack() {
                    @Override
                    public void onPatchRollback() {
                        LogUtil.log("onPatchRollback callback here");
                    }
                });
    }

    /**
     * Passes a built configuration to TordaVex.init instead of this delegate. It wires Tinker's
     * default listener and reporters, TinkerServerResultService for results and a
     * TordaVexRequestCallback for requests.
     */
    private void complexSample(){
        //复杂的配置
        TordaVex.Builder builder = new TordaVex.Builder(this);
        builder.listener(new DefaultPatchListener(getApplication()))
                .loadReporter(new DefaultLoadReporter(getApplication()))
                .patchReporter(new DefaultPatchReporter(getApplication()))
                .resultServiceClass(TinkerServerResultService.class)
                .upgradePatch(new UpgradePatch())
                .patchRequestCallback(new TordaVexRequestCallback());
        TordaVex.init(builder.build());

    }
}
