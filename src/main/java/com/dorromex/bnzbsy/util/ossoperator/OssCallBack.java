package com.dorromex.bnzbsy.util.ossoperator;

/**
 * Result of OSSOperUtils.putObjectMethod2; called once, on the upload thread.
 */
public interface OssCallBack {
    void onSuccess();

    void onFailure();
}
