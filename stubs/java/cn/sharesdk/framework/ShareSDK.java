// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry serves: hands out one local
// Platform per platform name.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        return platforms.computeIfAbsent(name, Platform::new);
    }
}
