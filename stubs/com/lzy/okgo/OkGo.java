// Stand-in for OkGo 3 (com.lzy.okgo.OkGo): the entry point of the HTTP library, backed by okhttp3.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    /**
     * Every request runs here, one after the other; callbacks come back on the main looper. A test can
     * wait for the requests sent so far with EXECUTOR.submit(() -> {}).get() and then idle the looper.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "OkGo");
        t.setDaemon(true);
        return t;
    });

    private static OkGo instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Set<Call> calls = ConcurrentHashMap.newKeySet();
    private Application context;

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels the queued and running requests tagged with tag; they get no further callbacks. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** The calls in flight, which cancelTag looks through; requests add and remove their own. */
    public Set<Call> getCalls() {
        return calls;
    }

    /** Runs r now when already on the main thread, otherwise posts it to the main looper. */
    public void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        new Handler(Looper.getMainLooper()).post(r);
    }
}
