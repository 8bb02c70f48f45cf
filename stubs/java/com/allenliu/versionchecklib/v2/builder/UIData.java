// Stand-in for AllenVersionChecker's UIData (com.allenliu.versionchecklib v2), which no registry serves:
// the content and download URL of an update.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    private String content;
    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    // The app's own dialog shows only the content.
    public UIData setTitle(String title) {
        return this;
    }

    public String getContent() {
        return content;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
