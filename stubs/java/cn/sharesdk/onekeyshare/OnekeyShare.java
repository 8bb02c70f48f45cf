// Stand-in for ShareSDK's OnekeyShare panel (cn.sharesdk.onekeyshare), which no registry serves:
// show() shares nothing, so the values are not kept.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

public class OnekeyShare {
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageData(Bitmap image) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void show(Context context) {
    }
}
