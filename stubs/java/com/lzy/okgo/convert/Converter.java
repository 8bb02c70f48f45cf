// Stand-in for OkGo's Converter (com.lzy.okgo.convert), which no registry serves: turns the raw
// OkHttp response into the callback's type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Exception;
}
