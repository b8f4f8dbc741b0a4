/*
 * Turns an OkGo response into an object of the class given at construction. It reads the whole
 * body as a string and parses it with one shared Gson instance; subclasses still supply the
 * success handling.
 */
package com.elrebex.property.committee.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @描述 OkGo回调：把服务器返回的JSON用Gson解析成构造时给出的类型
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final Gson GSON = new Gson();
    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A response with no body yields null rather than an error.
        if (body == null) {
            return null;
        }
        // Any parse failure propagates, so OkGo reports it through onError.
        return GSON.fromJson(body.string(), clazz);
    }
}
