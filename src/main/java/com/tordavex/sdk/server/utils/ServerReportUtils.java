package com.tordavex.sdk.server.utils;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tordavex.sdk.TordaVex;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends patch load events to the patch server: POST {server}/tordavex/report with the form fields
 * type (loadError | patchVersion) and code or version. Reports before TordaVex.init are dropped.
 */
public class ServerReportUtils {
    private static final String TAG = "Tinker.ServerReportUtils";

    /**
     * code: -100 load failed, -101 patch info corrupted, -102/-103 dex, -104/-105 resources,
     * -106/-107 interpret (see ServerLoadReporter).
     */
    public static void reportLoadError(int code) {
        report("loadError", "code", String.valueOf(code));
    }

    public static void reportPatchVersion(String newVersion) {
        report("patchVersion", "version", newVersion == null ? "" : newVersion);
    }

    private static void report(final String type, String key, String value) {
        if (!TordaVex.isInitialized()) {
            TinkerLog.w(TAG, "TordaVex is not initialised, %s report dropped", type);
            return;
        }
        TordaVex tordaVex = TordaVex.with();
        FormBody body = new FormBody.Builder().add("type", type).add(key, value).build();
        Request request = new Request.Builder()
                .url(tordaVex.newServerUrl(TordaVex.PATH_REPORT).build()).post(body).build();
        tordaVex.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TinkerLog.w(TAG, "%s report failed: %s", type, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
