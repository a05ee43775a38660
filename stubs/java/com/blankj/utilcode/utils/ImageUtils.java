// Stands in for utilcode's ImageUtils (no registry serves it): the members the app calls.
package com.blankj.utilcode.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** Writes the bitmap to filePath in the given format; false if it could not. */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        if (src == null) return false;
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            return src.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static Bitmap getBitmap(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }
}
