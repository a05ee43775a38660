// Stands in for PictureSelector's LocalMedia (no registry serves a support-library build): the members the app calls.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path, compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
