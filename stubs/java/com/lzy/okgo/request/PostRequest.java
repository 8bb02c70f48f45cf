// Stand-in for OkGo's PostRequest (com.lzy.okgo.request), which no registry serves: params sent as a
// form, or as multipart when a file is among them.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build(okhttp3.Request.Builder builder) {
        if (params.fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) form.add(e.getKey(), e.getValue());
            return builder.post(form.build());
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
        for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
            String type = URLConnection.guessContentTypeFromName(e.getValue().getName());
            RequestBody file = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), e.getValue());
            multipart.addFormDataPart(e.getKey(), e.getValue().getName(), file);
        }
        return builder.post(multipart.build());
    }
}
