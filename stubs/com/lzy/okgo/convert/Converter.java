// Stand-in for OkGo 3's com.lzy.okgo.convert.Converter: turns the raw okhttp response into T.
package com.lzy.okgo.convert;

public interface Converter<T> {

    /** Runs on the background thread; anything thrown becomes an onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
