// Stand-in for OkGo's SPCookieStore (com.lzy.okgo.cookie.store), which no registry serves: cookies kept
// in SharedPreferences, one entry per host and cookie, so they survive a restart.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore implements CookieStore {
    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            String key = url.host() + "|" + cookie.name() + "@" + cookie.domain() + cookie.path();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key);
            } else {
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        HttpUrl hostUrl = HttpUrl.parse("http://" + url.host() + "/");
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (!e.getKey().startsWith(url.host() + "|")) continue;
            Cookie cookie = Cookie.parse(hostUrl, (String) e.getValue());
            if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
