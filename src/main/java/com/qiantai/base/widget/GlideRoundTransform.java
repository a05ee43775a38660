/*
 * Glide bitmap transformation that centre-crops to the requested size and then rounds the corners.
 * The radius is converted from dp to pixels once, at construction. The ID and the radius together
 * form the disk cache key and the equality test, so each distinct radius gets its own cached
 * results.
 */
package com.qiantai.base.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Centre-crops the image to the target size and rounds its corners by dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.qiantai.base.widget.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to pixels and rounds to the nearest pixel, for example 5 dp at density 3.0
        // gives 15 px.
        radius = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop runs first so that the radius applies to the final outWidth by outHeight
        // bitmap, in output pixels.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Adding the radius to the key keeps images rounded by 8 px and by 12 px from sharing a
        // cache entry.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Equal radii give equal hashes, which matches equals.
        return ID.hashCode() * 31 + radius;
    }
}
