package com.alririx.yongh.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** JPEG at quality 80, Base64 without line breaks; null for a null bitmap. */
    public static String getBase64EncodeString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Decodes the file scaled down by a power of two to no less than w x h; null if unreadable. */
    public static Bitmap compressBitmap(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as JPEG over path; a null bitmap writes nothing. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** [0] now, [1] the earliest birthday, both "yyyy-MM-dd HH:mm". */
    public static String[] getBirthdayDate() {
        return new String[]{format(new Date(), "yyyy-MM-dd HH:mm"), "1900-01-01 00:00"};
    }

    /** "yyyy-MM-dd HH:mm" to "yyyy-MM-dd"; other text comes back as it is. */
    public static String getDateForFormat(String time) {
        try {
            return format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time), "yyyy-MM-dd");
        } catch (ParseException e) {
            return time;
        }
    }

    /** Opens the dialer with the number; the user places the call. */
    public static void call(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Two decimals with a dot, whatever the locale. */
    public static String formatFTwo(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * The query of a URL as a map: "http://host/?businessId=12" gives {businessId=12}. Null when
     * the text has no query or a part of it is not key=value.
     */
    public static Map<String, String> toMap(String url) {
        if (url == null || url.indexOf('?') < 0) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                return null;
            }
            map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return map;
    }
}
