// Stand-in for OkGo's Request (com.lzy.okgo.request.base), which no registry serves: url, tag and
// params of one call; execute runs it on OkHttp, retrying IO failures, and answers on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        // The given params replace any set before, unlike OkGo, which merges them into the
        // request's existing params.
        this.params = params;
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder build(okhttp3.Request.Builder builder);

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request = build(new okhttp3.Request.Builder().url(url).tag(tag)).build();
        final int retryCount = OkGo.getInstance().getRetryCount();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retries++ < retryCount) {
                    call.clone().enqueue(this);
                } else {
                    deliver(callback, new Response<T>(null, e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (response.code() == 404 || response.code() >= 500) {
                        deliver(callback, new Response<T>(null, new HttpException("HTTP " + response.code())));
                    } else {
                        deliver(callback, new Response<>(callback.convertResponse(response), null));
                    }
                } catch (Exception t) {
                    deliver(callback, new Response<T>(null, t));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
