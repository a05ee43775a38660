/*
 * Encodes text as a QR matrix with ZXing, copies it into an ARGB bitmap pixel by pixel, and can
 * paint a logo over the centre.
 */
package com.qiantai.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * A black-on-white QR code of content, high error correction, with logo (when not null) drawn
     * in the middle at a fifth of the width. Returns null if content cannot be encoded.
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Leaves a quiet border of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The writer scales the matrix up to the requested size, so w and h below count
            // pixels, not modules.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Rows are stored one after another: pixel (x, y) goes to index y * w + x.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null && logo.getWidth() > 0) {
            // This scale makes the logo a fifth of the width: for w 500 and a logo 200 px wide,
            // the scale of 0.5 gives a 100 px logo.
            float scale = w / 5f / logo.getWidth();
            Canvas canvas = new Canvas(bitmap);
            // The canvas scales about the bitmap's centre, so the logo drawn centred at its own
            // size still lands centred after scaling.
            canvas.scale(scale, scale, w / 2f, h / 2f);
            canvas.drawBitmap(logo, (w - logo.getWidth()) / 2f, (h - logo.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
