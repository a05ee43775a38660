// Stands in for PictureSelector (no registry serves a support-library build): the members the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/** Picks images through the system picker (see PictureSelectionModel). */
public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are offered, whatever the type. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(activity);
    }

    /** The images of a picker result, as readable files; see PictureSelectionModel.result. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return PictureSelectionModel.result(data);
    }
}
