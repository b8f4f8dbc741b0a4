// Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest: a POST whose params go in a
// form-encoded (application/x-www-form-urlencoded) body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Always a form body here, unlike OkGo's PostRequest, which can also send JSON, string or
     * multipart file bodies.
     */
    @Override
    protected RequestBody generateBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                form.add(e.getKey(), value);
            }
        }
        return form.build();
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(HttpUrl address, RequestBody body) {
        return new okhttp3.Request.Builder().url(address).post(body);
    }
}
