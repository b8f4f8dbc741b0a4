// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request: parameters, tag and retries of one
// request, and its execution on OkGo.EXECUTOR through okhttp3.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected Object tag;
    protected String cacheKey;
    /** Extra attempts after a network failure (an HTTP answer of any status is not retried). */
    protected int retryCount = 3;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be >= 0");
        }
        this.retryCount = retryCount;
        return (R) this;
    }

    /** Kept with the request; only a cache mode would read it, and requests here are not cached. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            put(e.getKey(), e.getValue(), isReplace);
        }
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, char value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    /** A null key or value is skipped; isReplace (default true) drops earlier values of the key. */
    private void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
    }

    /**
     * The stand-in's setting: with the JVM property committee.server set, every request goes to
     * that server's scheme, host and port, its path and query kept.
     */
    private static HttpUrl toServer(HttpUrl address) {
        String server = System.getProperty("committee.server");
        HttpUrl target = server == null ? null : HttpUrl.parse(server.trim());
        return target == null ? address
                : address.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /** The okhttp request for address (already pointed at the server), params included; body is null for GET. */
    protected abstract okhttp3.Request.Builder generateRequest(HttpUrl address, RequestBody body);

    protected RequestBody generateBody() {
        return null;
    }

    /** Sends the request: onStart on the main thread, the call on OkGo.EXECUTOR, the outcome back on the main thread. */
    public void execute(final Callback<T> callback) {
        final OkGo go = OkGo.getInstance();
        go.runOnMain(() -> {
            callback.onStart(this);
            final okhttp3.Request request;
            try {
                HttpUrl address = toServer(HttpUrl.get(url));
                RequestBody body = generateBody();
                request = generateRequest(address, body == null ? null : counting(body, address.toString(), callback))
                        .tag(tag).build();
            } catch (Throwable e) {
                callback.onError(Response.<T>error(null, e));
                callback.onFinish();
                return;
            }
            Call first = go.getOkHttpClient().newCall(request);
            go.getCalls().add(first);
            OkGo.EXECUTOR.execute(() -> run(go, first, callback));
        });
    }

    private void run(OkGo go, Call call, Callback<T> callback) {
        Response<T> result;
        try {
            okhttp3.Response raw = null;
            IOException failure = null;
            for (int attempt = 0; raw == null; attempt++) {
                try {
                    raw = call.execute();
                } catch (IOException e) {
                    if (call.isCanceled() || attempt >= retryCount) {
                        failure = e;
                        break;
                    }
                    go.getCalls().remove(call);
                    call = call.clone();
                    go.getCalls().add(call);
                }
            }
            if (call.isCanceled()) {
                if (raw != null) {
                    raw.close();
                }
                return;
            }
            if (raw == null) {
                result = Response.error(null, failure);
            } else if (raw.code() == 404 || raw.code() >= 500) {
                result = Response.error(raw, new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + raw.request().url()));
                raw.close();
            } else {
                try {
                    result = Response.success(callback.convertResponse(raw), raw);
                } catch (Throwable e) {
                    result = Response.error(raw, e);
                } finally {
                    raw.close();
                }
            }
        } finally {
            go.getCalls().remove(call);
        }
        final Response<T> outcome = result;
        go.runOnMain(() -> {
            if (outcome.isSuccessful()) {
                callback.onSuccess(outcome);
            } else {
                callback.onError(outcome);
            }
            callback.onFinish();
        });
    }

    /** Wraps body so that, once written, the callback hears how many bytes went out. */
    private RequestBody counting(final RequestBody body, final String address, final Callback<T> callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The whole body is buffered first and progress is reported once, after the write,
                // with current size equal to total size; OkGo's own progress body reports progress
                // repeatedly as the bytes are written.
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                final long size = buffer.size();
                sink.write(buffer, size);
                OkGo.getInstance().runOnMain(() -> callback.uploadProgress(new Progress(address, size, size)));
            }
        };
    }
}
