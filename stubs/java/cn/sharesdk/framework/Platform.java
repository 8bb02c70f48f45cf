// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves: signs in a
// local account made up for this platform and device, and shares nothing.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in this platform's local account: an open id stable for this platform, app and device.
     */
    public void showUser(String account) {
        Context c = MobSDK.getContext();
        String device = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        db.userId = UUID.nameUUIDFromBytes((name + "/" + c.getPackageName() + "/" + device).getBytes())
                .toString().replace("-", "");
        db.userIcon = "http://app.example/avatar/" + name + ".png";
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.userId);
        res.put("nickname", name + " user");
        res.put("icon", db.userIcon);
        complete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<>());
    }

    private void complete(int action, HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onComplete(this, action, res);
            }
        });
    }

    /**
     * Nothing is sent, so the values are not kept.
     */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setImageData(Bitmap image) {
        }

        public void setUrl(String url) {
        }

        public void setShareType(int shareType) {
        }
    }
}
