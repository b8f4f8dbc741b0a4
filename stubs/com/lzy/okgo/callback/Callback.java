// Stand-in for OkGo 3's com.lzy.okgo.callback.Callback. All methods but convertResponse run on the
// main thread, in the order onStart, (uploadProgress), onSuccess or onError, onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /** Only for cached answers; requests here are never cached, so it is not called. */
    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);
}
