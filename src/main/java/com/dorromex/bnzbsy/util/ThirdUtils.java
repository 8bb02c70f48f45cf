/*
 * Starts third-party sign-in through ShareSDK. weixinLogoin and qqLogin each look up their
 * platform by name and pass it to showUser, which attaches the caller's listener and asks the
 * platform for the user's info. The single shared instance holds no state of its own, so each call
 * goes straight to ShareSDK.
 */
package com.dorromex.bnzbsy.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Third-party sign-in through ShareSDK. The listener gets onComplete with action 8 (user info),
 * onError or onCancel.
 */
public class ThirdUtils {
    private static ThirdUtils instance;

    private ThirdUtils() {
    }

    public static ThirdUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ThirdUtils();
        }
        return instance;
    }

    public void weixinLogoin(PlatformActionListener listener) {
        showUser(Wechat.NAME, listener);
    }

    public void qqLogin(PlatformActionListener listener) {
        showUser(QQ.NAME, listener);
    }

    private void showUser(String name, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(name);
        // The listener is attached before showUser so the platform's callbacks for this request
        // reach it.
        platform.setPlatformActionListener(listener);
        platform.showUser(null);
    }
}
