// Stands in for PictureSelector's PictureConfig (no registry serves a support-library build): the constants the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int MULTIPLE = 7;
    public static final int CHOOSE_REQUEST = 3301;
}
