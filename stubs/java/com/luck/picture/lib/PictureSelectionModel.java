// Stands in for PictureSelector's PictureSelectionModel (no registry serves a support-library build): the members the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * forResult starts the system picker (ACTION_GET_CONTENT, image/*). Its options (at most
 * maxSelectNum images, compress, minimumCompressSize, cropCompressQuality as JPEG quality) apply
 * when obtainMultipleResult reads the answer. Options for the library's own screens do nothing.
 */
public class PictureSelectionModel {

    /** The last request, read by obtainMultipleResult. */
    private static PictureSelectionModel last;
    private final Activity activity;
    private int maxSelectNum = 9, minimumCompressKb, quality = 90;
    private boolean compress;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressKb = kb;
        return this;
    }

    public void forResult(int requestCode) {
        last = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Shows the images full screen from the given one; a tap goes to the next, past the last it closes. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        int[] index = {position};
        image.setOnClickListener(v -> {
            if (++index[0] < medias.size()) {
                Glide.with(activity).load(medias.get(index[0]).getCompressPath()).into(image);
            } else {
                dialog.dismiss();
            }
        });
        Glide.with(activity).load(medias.get(position).getCompressPath()).into(image);
        dialog.setContentView(image);
        dialog.show();
    }

    static List<LocalMedia> result(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> medias = new ArrayList<>();
        for (Uri uri : uris) {
            if (medias.size() == last.maxSelectNum) break;
            String path = last.readablePath(uri);
            // an image that cannot be read is left out
            if (path != null) medias.add(new LocalMedia(path, last.compress ? last.compressed(path) : path));
        }
        return medias;
    }

    /** file:// and plain paths as they are; other Uris copied into the cache dir. */
    private String readablePath(Uri uri) {
        if (uri.getScheme() == null) return uri.toString();
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Context context = activity.getApplicationContext();
        File file = new File(context.getCacheDir(), "picked_" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** A JPEG copy at most 1600 px on its longer side, or the path itself when small or not an image. */
    private String compressed(String path) {
        if (new File(path).length() <= minimumCompressKb * 1024L) return path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1600) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return path;
        File file = new File(activity.getApplicationContext().getCacheDir(), "compressed_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getPath();
        } catch (IOException e) {
            return path;
        }
    }
}
