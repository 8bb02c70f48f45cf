// Stand-in for OkGo's StringCallback (com.lzy.okgo.callback), which no registry serves: the response
// body as a string.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
