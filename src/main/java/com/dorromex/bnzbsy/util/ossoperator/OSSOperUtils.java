package com.dorromex.bnzbsy.util.ossoperator;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.util.List;

/**
 * Uploads local files to the app's OSS bucket. The endpoint is the bucket's own host, so an
 * object key k is served at http://app-bucket.oss.example/k.
 */
public class OSSOperUtils {
    private static final String ENDPOINT = "http://app-bucket.oss.example";
    private static final String BUCKET = "app-bucket";

    private final OSS oss;

    private OSSOperUtils(Context context) {
        oss = new OSSClient(context.getApplicationContext(), ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider("accessKeyId", "accessKeySecret"));
    }

    public static OSSOperUtils newInstance(Context context) {
        return new OSSOperUtils(context);
    }

    /**
     * Puts localPaths[i] under objectKeys[i], one after another on a worker thread, then calls
     * onSuccess, or onFailure at the first failed upload.
     */
    public void putObjectMethod2(final List<String> objectKeys, final List<String> localPaths, final OssCallBack callBack) {
        new Thread(() -> {
            try {
                for (int i = 0; i < objectKeys.size(); i++) {
                    oss.putObject(new PutObjectRequest(BUCKET, objectKeys.get(i), localPaths.get(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onFailure();
                return;
            }
            callBack.onSuccess();
        }).start();
    }
}
