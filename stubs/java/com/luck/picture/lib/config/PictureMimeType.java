// Stands in for PictureSelector's PictureMimeType (no registry serves a support-library build): the members the app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
