/*
 * Wraps Tinker hot patching with a patch-server client. init stores one process-wide instance and
 * installs the crash handler and Tinker; later calls reach it through with(). fetchPatchUpdate
 * asks the server over OkHttp, and onPatchAnswer then rolls back, ignores the answer, or checks
 * the version and conditions before downloadPatch saves the file and hands it to the request
 * callback's onPatchUpgrade. PatchStateStore holds the shared state: patch versions, last check
 * times and the cached config. Server answers arrive on OkHttp threads, while polling, rollback
 * and config delivery run on the main thread through mainHandler.
 */
package com.tordavex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tordavex.sdk.server.callback.ConfigRequestCallback;
import com.tordavex.sdk.server.callback.RollbackCallBack;
import com.tordavex.sdk.server.callback.TordaVexRequestCallback;
import com.tordavex.sdk.tinker.callback.ResultCallBack;
import com.tordavex.sdk.tinker.crashguard.FastCrashHandler;
import com.tordavex.sdk.tinker.report.ServerLoadReporter;
import com.tordavex.sdk.tinker.service.TinkerServerResultService;
import com.tordavex.sdk.util.PatchStateStore;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hot-patch client on top of Tinker. init installs Tinker (with ServerLoadReporter and
 * TinkerServerResultService unless the Builder says otherwise) and FastCrashHandler, then the
 * app asks the patch server for a newer patch, once or at an interval:
 * <pre>
 * GET  {server}/tordavex/patch?app=&appVersion=&patchVersion=&channel=&sdk=
 *      -> {"update":false} | {"update":true,"patchVersion":"2","url":"/x.apk","md5":"..",
 *         "conditions":{"key":"value"}} | {"rollback":true}
 * GET  {server}/tordavex/config?(same)   -> {"key":"value",...}
 * POST {server}/tordavex/report?(same)   form type=loadError&code=.. | type=patchVersion&version=..
 * </pre>
 * {server} is DEFAULT_SERVER; the JVM property tordavex.server replaces it whole.
 */
public class TordaVex {
    private static final String TAG = "Tinker.TordaVex";

    public static final String DEFAULT_SERVER = "https://patch.tordavex.com";
    public static final String SERVER_PROPERTY = "tordavex.server";
    public static final String PATH_PATCH = "/tordavex/patch";
    public static final String PATH_CONFIG = "/tordavex/config";
    public static final String PATH_REPORT = "/tordavex/report";

    /**
     * Intervals are in milliseconds: one hour is 3,600,000 ms, so the default of 3 hours is
     * 10,800,000 ms.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * Polling never reschedules sooner than one minute, even when the interval is 0 hours.
     */
    private static final long MIN_POLL_DELAY = 60 * 1000L;

    /**
     * The field is volatile so that with() on any thread sees the instance set under init's lock.
     */
    private static volatile TordaVex sInstance;

    private final ApplicationLike applicationLike;
    private final Context context;
    private final PatchListener listener;
    private final LoadReporter loadReporter;
    private final PatchReporter patchReporter;
    private final Class<? extends AbstractResultService> resultServiceClass;
    private final AbstractPatch upgradePatch;
    private final TordaVexRequestCallback requestCallback;
    /**
     * This single client, with a 15 s connect timeout and a 30 s read timeout, serves patch
     * checks, config, downloads and getHttpClient callers.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * An interval of 0 makes every non-immediate fetch go to the network.
     */
    private long fetchPatchInterval = 3 * HOUR;
    private long fetchConfigInterval = 3 * HOUR;
    private boolean rollbackOnScreenOff;
    private boolean restartOnScreenOff;
    private String appChannel;
    private final Set<String> ignoreChannels = new HashSet<>();
    private final Map<String, String> patchConditions = new HashMap<>();
    private ResultCallBack resultCallBack;
    private RollbackCallBack rollbackCallBack;
    /**
     * pollTask is non-null while a polling chain is scheduled; stopPolling clears it.
     */
    private Runnable pollTask;

    private TordaVex(Builder builder) {
        applicationLike = builder.applicationLike;
        // Every Context use goes through the Application, so the receiver registered in
        // runWhenScreenOff is not tied to an Activity.
        context = applicationLike.getApplication();
        listener = builder.listener;
        loadReporter = builder.loadReporter;
        patchReporter = builder.patchReporter;
        resultServiceClass = builder.resultServiceClass;
        upgradePatch = builder.upgradePatch;
        requestCallback = builder.requestCallback;
    }

    public static TordaVex init(ApplicationLike applicationLike) {
        return init(new Builder(applicationLike).build());
    }

    /**
     * Makes tordaVex the instance with() returns, then installs the crash guard and Tinker. The
     * instance is set first: ServerLoadReporter reports through it while Tinker installs.
     */
    public static synchronized TordaVex init(TordaVex tordaVex) {
        // Replacing an instance first stops the old instance's polling, so two chains do not keep
        // fetching.
        if (sInstance != null) {
            sInstance.stopPolling();
        }
        sInstance = tordaVex;
        tordaVex.install();
        return tordaVex;
    }

    public static TordaVex with() {
        if (sInstance == null) {
            // Every method reached through with() needs init to have run first.
            throw new IllegalStateException("TordaVex.init() has not been called");
        }
        return sInstance;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    private void install() {
        // Setting up the store first means any PatchStateStore.getInstance call made during or
        // after the install finds it ready.
        PatchStateStore.init(context);
        // The instanceof check stops a second init from putting another FastCrashHandler in front
        // of the first.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof FastCrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new FastCrashHandler(applicationLike));
        }
        // Tinker installs once per process, so a later init keeps the first install and its
        // Builder parts.
        if (!Tinker.isTinkerInstalled()) {
            TinkerInstaller.install(applicationLike, loadReporter, patchReporter, listener,
                    resultServiceClass, upgradePatch);
        }
    }

    /**
     * Lets System.loadLibrary find the patched native libraries of this device's ABI.
     */
    public TordaVex reflectPatchLibrary() {
        // This does nothing unless a patch loaded and native libraries are enabled for Tinker.
        if (TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)
                && TinkerApplicationHelper.isTinkerEnableForNativeLib(applicationLike)) {
            // The first supported ABI is the device's preferred one, for example arm64-v8a.
            // CPU_ABI is used only when that array is empty.
            String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
            TinkerLoadLibrary.installNavitveLibraryABI(context, abi);
        }
        return this;
    }

    public TordaVex setPatchRollbackOnScreenOff(boolean rollbackOnScreenOff) {
        this.rollbackOnScreenOff = rollbackOnScreenOff;
        return this;
    }

    public TordaVex setPatchRestartOnSrceenOff(boolean restartOnScreenOff) {
        this.restartOnScreenOff = restartOnScreenOff;
        return this;
    }

    public boolean isPatchRestartOnScreenOff() {
        return restartOnScreenOff;
    }

    public TordaVex setFetchPatchIntervalByHours(int hours) {
        // Negative hours become 0; for example, 3 gives 10,800,000 ms, and the long multiply
        // cannot overflow for any int.
        fetchPatchInterval = Math.max(0, hours) * HOUR;
        return this;
    }

    public TordaVex setFetchDynamicConfigIntervalByHours(int hours) {
        // As with the patch interval, 0 means fetch every time, although with no cached config the
        // fetch happens anyway.
        fetchConfigInterval = Math.max(0, hours) * HOUR;
        return this;
    }

    public TordaVex setAppChannel(String channel) {
        // With a null channel, requests carry no channel parameter and ignoreChannels is never
        // consulted.
        appChannel = channel;
        return this;
    }

    /**
     * An app built for this channel never asks for patches.
     */
    public TordaVex addIgnoreAppChannel(String channel) {
        // The channel is checked at each fetch, so the order relative to setAppChannel does not
        // matter.
        ignoreChannels.add(channel);
        return this;
    }

    /**
     * A patch the server offers with conditions is taken only if each condition equals the value
     * set here.
     */
    public TordaVex setPatchCondition(String key, String value) {
        // Setting the same key again replaces its value.
        patchConditions.put(key, value);
        return this;
    }

    public TordaVex setPatchResultCallback(ResultCallBack callBack) {
        resultCallBack = callBack;
        return this;
    }

    public ResultCallBack getPatchResultCallback() {
        return resultCallBack;
    }

    public TordaVex setPatchRollBackCallback(RollbackCallBack callBack) {
        rollbackCallBack = callBack;
        return this;
    }

    /**
     * Version of the patch running now, null when none is loaded.
     */
    public String getPatchVersion() {
        // This returns null when Tinker did not load, even if PatchStateStore still records a
        // version.
        if (!TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            return null;
        }
        return PatchStateStore.getInstance().getPatchVersion();
    }

    public Context getContext() {
        return context;
    }

    public OkHttpClient getHttpClient() {
        return client;
    }

    /**
     * The patch server's address: tordavex.server when set, else DEFAULT_SERVER.
     */
    public static String getServerAddress() {
        String own = System.getProperty(SERVER_PROPERTY);
        // A blank or whitespace-only property is ignored. One trailing slash is removed so that
        // paths can be appended directly.
        if (own != null && !own.trim().isEmpty()) {
            String server = own.trim();
            return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        }
        return DEFAULT_SERVER;
    }

    /**
     * path on the patch server, with the query parameters that name this app and its patch.
     */
    public HttpUrl.Builder newServerUrl(String path) {
        // An unparsable server address makes HttpUrl.get throw IllegalArgumentException on the
        // calling thread.
        HttpUrl base = HttpUrl.get(getServerAddress());
        // The leading slash is stripped so that "/tordavex/patch" is added as the two segments
        // tordavex and patch.
        HttpUrl.Builder url = base.newBuilder().addPathSegments(path.replaceFirst("^/", ""))
                .addQueryParameter("app", context.getPackageName())
                .addQueryParameter("appVersion", getAppVersion())
                .addQueryParameter("sdk", String.valueOf(Build.VERSION.SDK_INT));
        String patchVersion = PatchStateStore.getInstance().getPatchVersion();
        // patchVersion is always sent, as an empty string when none is recorded, while channel is
        // sent only when it is set.
        url.addQueryParameter("patchVersion", patchVersion == null ? "" : patchVersion);
        if (appChannel != null) {
            url.addQueryParameter("channel", appChannel);
        }
        return url;
    }

    private String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is preferred, with versionCode as text when versionName is null and an
            // empty string when the lookup fails.
            return info.versionName != null ? info.versionName : String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Asks the patch server for a newer patch; unless immediately, only when the last answer is
     * older than the fetch interval. The time of the answer is recorded in PatchStateStore.
     */
    public TordaVex fetchPatchUpdate(boolean immediately) {
        PatchStateStore store = PatchStateStore.getInstance();
        // For example, with a 3-hour interval and the last answer 2 hours ago, nothing is sent.
        // Only a readable answer updates that time, so failures retry on the next call.
        if (!immediately && System.currentTimeMillis() - store.getLastPatchCheckTime() < fetchPatchInterval) {
            return this;
        }
        if (appChannel != null && ignoreChannels.contains(appChannel)) {
            TinkerLog.i(TAG, "channel %s takes no patches", appChannel);
            return this;
        }
        // the :patch process only applies patches
        if (TinkerServiceInternals.isInTinkerPatchServiceProcess(context)) {
            return this;
        }
        Request request = new Request.Builder().url(newServerUrl(PATH_PATCH).build()).get().build();
        // enqueue returns at once; onFailure, onResponse and therefore onPatchAnswer run on
        // OkHttp's background threads.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requestCallback.onPatchSyncFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String answer = readBody(response);
                    // The check time is recorded after the body is read but before parsing, so an
                    // answer with bad JSON still counts as a check.
                    PatchStateStore.getInstance().recordPatchCheck(System.currentTimeMillis());
                    onPatchAnswer(new JSONObject(answer));
                } catch (Exception e) {
                    // HTTP errors, bad JSON, missing fields in onPatchAnswer and a bad download
                    // url all end in onPatchSyncFail.
                    requestCallback.onPatchSyncFail(e);
                }
            }
        });
        return this;
    }

    /**
     * Fetches now (if the interval has passed) and then again every interval while the process
     * lives.
     */
    public TordaVex fetchPatchUpdateAndPollWithInterval() {
        // The first fetch respects the interval; later ticks pass immediately=true because the
        // delay already spaces them.
        fetchPatchUpdate(false);
        // A second call does not start a second chain.
        if (pollTask == null) {
            pollTask = new Runnable() {
                @Override
                public void run() {
                    fetchPatchUpdate(true);
                    // The interval is read at every tick, so changing it affects the next delay; 0
                    // hours still waits one minute.
                    mainHandler.postDelayed(this, Math.max(fetchPatchInterval, MIN_POLL_DELAY));
                }
            };
            mainHandler.postDelayed(pollTask, Math.max(fetchPatchInterval, MIN_POLL_DELAY));
        }
        return this;
    }

    private void stopPolling() {
        if (pollTask != null) {
            // removeCallbacks cancels the pending tick, and clearing the field lets a later poll
            // start a new chain.
            mainHandler.removeCallbacks(pollTask);
            pollTask = null;
        }
    }

    private void onPatchAnswer(JSONObject answer) throws Exception {
        // When both rollback and update are true, rollback wins.
        if (answer.optBoolean("rollback")) {
            rollbackPatch();
            return;
        }
        if (!answer.optBoolean("update")) {
            return;
        }
        // getString throws JSONException when patchVersion is missing, which reaches
        // onPatchSyncFail.
        String newVersion = answer.getString("patchVersion");
        String installed = PatchStateStore.getInstance().getPatchVersion();
        // When the offered version is the one installed, nothing is downloaded; a null installed
        // version never matches.
        if (newVersion.equals(installed)) {
            return;
        }
        JSONObject conditions = answer.optJSONObject("conditions");
        if (conditions != null) {
            Iterator<String> keys = conditions.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every server condition must match exactly. A key never set here compares against
                // null and fails, while local keys the server does not send are not checked. For
                // example, server {"city":"a"} passes with city=a and skips with city=b or with no
                // city set.
                if (!conditions.getString(key).equals(patchConditions.get(key))) {
                    TinkerLog.i(TAG, "patch %s skipped, condition %s not met", newVersion, key);
                    return;
                }
            }
        }
        String url = answer.getString("url");
        // A relative url is joined to the server address; for example, "/x.apk" becomes the server
        // address followed by /x.apk.
        if (url.startsWith("/")) {
            url = getServerAddress() + url;
        }
        // optString gives an empty string when md5 is absent, and downloadPatch then skips the
        // check.
        downloadPatch(url, answer.optString("md5"), newVersion, installed);
    }

    private void downloadPatch(String url, final String md5, final String newVersion, final String currentVersion) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requestCallback.onPatchDownloadFail(e, newVersion, currentVersion);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(context.getFilesDir(), "tordavex");
                // Files are named by version, so retrying the same version overwrites the earlier
                // file.
                File patchFile = new File(dir, "patch_" + newVersion + ".apk");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("patch download answered " + response.code());
                    }
                    // Checking isDirectory first keeps mkdirs returning false for an existing
                    // directory from counting as a failure.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(patchFile)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // The server's md5 is compared case-insensitively with the downloaded file's;
                    // an empty md5 skips the check.
                    if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(SharePatchFileUtil.getMD5(patchFile))) {
                        throw new IOException("patch " + newVersion + " fails its md5 check");
                    }
                } catch (Exception e) {
                    // A partial or mismatched file is deleted so it cannot be picked up later.
                    patchFile.delete();
                    requestCallback.onPatchDownloadFail(e, newVersion, currentVersion);
                    return;
                }
                // The pending version is recorded before the file is handed on; applying it is
                // left to onPatchUpgrade.
                PatchStateStore.getInstance().setPendingPatchVersion(newVersion);
                requestCallback.onPatchUpgrade(patchFile, newVersion, currentVersion);
            }
        });
    }

    /**
     * The server withdrew the patch: clean it, at once or when the screen next goes off. A loaded
     * patch can only leave with the process, so that case also ends the process.
     */
    private void rollbackPatch() {
        // There is nothing to roll back when no version is recorded and no patch is loaded.
        if (PatchStateStore.getInstance().getPatchVersion() == null
                && !TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            return;
        }
        Runnable rollback = new Runnable() {
            @Override
            public void run() {
                // The request callback can refuse the rollback by returning false, which leaves
                // the store and Tinker untouched.
                if (!requestCallback.onPatchRollback()) {
                    return;
                }
                PatchStateStore.getInstance().clearPatch();
                if (rollbackCallBack != null) {
                    rollbackCallBack.onPatchRollback();
                }
                Tinker tinker = Tinker.with(context);
                // The Tinker call used depends on whether the patch is loaded in this process:
                // rollbackPatch if it is, cleanPatch if it is not.
                if (tinker.isTinkerLoaded()) {
                    tinker.rollbackPatch();
                } else {
                    tinker.cleanPatch();
                }
            }
        };
        // With rollbackOnScreenOff the work waits for the screen to turn off; otherwise it is
        // posted to the main thread now.
        if (rollbackOnScreenOff) {
            runWhenScreenOff(rollback);
        } else {
            mainHandler.post(rollback);
        }
    }

    /**
     * Runs action on the main thread now if the screen is off, else at the next ACTION_SCREEN_OFF.
     */
    public void runWhenScreenOff(final Runnable action) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive returning false means the screen is off; a missing PowerManager is treated
        // as screen on.
        if (pm != null && !pm.isInteractive()) {
            mainHandler.post(action);
            return;
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The receiver unregisters itself before running, so each registration runs the
                // action at most once.
                c.unregisterReceiver(this);
                action.run();
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * Fetches the dynamic config now, or (not immediately, within the interval) hands back the
     * one fetched last.
     */
    public TordaVex fetchDynamicConfig(final ConfigRequestCallback callback, boolean immediately) {
        final PatchStateStore store = PatchStateStore.getInstance();
        String cached = store.getConfig();
        // The cache is used only when it exists and is younger than the interval; without a cache
        // the request is always made.
        if (!immediately && cached != null
                && System.currentTimeMillis() - store.getLastConfigTime() < fetchConfigInterval) {
            deliverConfig(callback, cached, null);
            return this;
        }
        Request request = new Request.Builder().url(newServerUrl(PATH_CONFIG).build()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverConfig(callback, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String config = readBody(response);
                    // Parsing here only validates the body, so an invalid body is neither cached
                    // nor delivered as success.
                    new JSONObject(config);
                    // The config and its time are stored only after validation succeeds.
                    store.recordConfig(System.currentTimeMillis(), config);
                    deliverConfig(callback, config, null);
                } catch (Exception e) {
                    deliverConfig(callback, null, e);
                }
            }
        });
        return this;
    }

    private void deliverConfig(final ConfigRequestCallback callback, final String config, final Exception error) {
        // With a null callback the network fetch still caches the config, but nothing is
        // delivered.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onFail(error);
                    return;
                }
                HashMap<String, String> configs = new HashMap<>();
                try {
                    JSONObject json = new JSONObject(config);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // getString turns every value into text; for example, {"a":1} gives "1",
                        // and a nested object gives its JSON text.
                        configs.put(key, json.getString(key));
                    }
                } catch (Exception e) {
                    callback.onFail(e);
                    return;
                }
                callback.onSuccess(configs);
            }
        });
    }

    private static String readBody(Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            // A non-2xx status or a missing body becomes an IOException carrying the status code,
            // for example 404.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("patch server answered " + response.code());
            }
            // body.string reads the whole answer into memory, and try-with-resources closes the
            // body afterwards.
            return body.string();
        }
    }

    /**
     * Parts to set up Tinker with; those not given default to DefaultPatchListener,
     * ServerLoadReporter, DefaultPatchReporter, TinkerServerResultService, UpgradePatch and
     * TordaVexRequestCallback.
     */
    public static class Builder {
        private final ApplicationLike applicationLike;
        private PatchListener listener;
        private LoadReporter loadReporter;
        private PatchReporter patchReporter;
        private Class<? extends AbstractResultService> resultServiceClass;
        private AbstractPatch upgradePatch;
        private TordaVexRequestCallback requestCallback;

        public Builder(ApplicationLike applicationLike) {
            // Null is rejected here because build and the constructor read the Application from
            // it.
            if (applicationLike == null) {
                throw new IllegalArgumentException("applicationLike must not be null");
            }
            this.applicationLike = applicationLike;
        }

        public Builder listener(PatchListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder loadReporter(LoadReporter loadReporter) {
            this.loadReporter = loadReporter;
            return this;
        }

        public Builder patchReporter(PatchReporter patchReporter) {
            this.patchReporter = patchReporter;
            return this;
        }

        public Builder resultServiceClass(Class<? extends AbstractResultService> resultServiceClass) {
            this.resultServiceClass = resultServiceClass;
            return this;
        }

        public Builder upgradePatch(AbstractPatch upgradePatch) {
            this.upgradePatch = upgradePatch;
            return this;
        }

        public Builder patchRequestCallback(TordaVexRequestCallback requestCallback) {
            this.requestCallback = requestCallback;
            return this;
        }

        public TordaVex build() {
            Context context = applicationLike.getApplication();
            if (listener == null) {
                listener = new DefaultPatchListener(context);
            }
            if (loadReporter == null) {
                loadReporter = new ServerLoadReporter(context);
            }
            if (patchReporter == null) {
                patchReporter = new DefaultPatchReporter(context);
            }
            if (resultServiceClass == null) {
                resultServiceClass = TinkerServerResultService.class;
            }
            if (upgradePatch == null) {
                upgradePatch = new UpgradePatch();
            }
            if (requestCallback == null) {
                requestCallback = new TordaVexRequestCallback();
            }
            // build stores its defaults in the Builder itself, so building twice shares the same
            // listener, reporter and callback objects.
            return new TordaVex(this);
        }
    }
}
