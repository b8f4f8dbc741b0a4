// Stand-in for OkGo 3's com.lzy.okgo.request.GetRequest: a GET whose params go in the query string.
// The self type is raw (GetRequest, not GetRequest<T>) so that callers may cast a chain started by
// OkGo.get(url) to GetRequest<X>.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class GetRequest<T> extends Request<T, GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(HttpUrl address, RequestBody body) {
        HttpUrl.Builder withQuery = address.newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                withQuery.addQueryParameter(e.getKey(), value);
            }
        }
        return new okhttp3.Request.Builder().url(withQuery.build()).get();
    }
}
