// Stand-in for OkGo's CacheMode (com.lzy.okgo.cache), which no registry serves: the app only turns
// caching off.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
