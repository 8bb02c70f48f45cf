// Stand-in for OkGo's HttpParams (com.lzy.okgo.model), which no registry serves: a request's form
// fields and files; null values are left out.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value != null) urlParams.put(key, value);
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (file != null) fileParams.put(key, file);
    }
}
