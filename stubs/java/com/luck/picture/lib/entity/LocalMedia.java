// Stand-in for PictureSelector's picked item (com.luck.picture.lib), which no registry serves: the local
// file a picked image was copied to.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
