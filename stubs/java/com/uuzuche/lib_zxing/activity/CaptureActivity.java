// Stands in for com.uuzuche.lib_zxing.activity.CaptureActivity (camera scanner): decodes an image with zxing core.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes the image Uri of the starting intent, or else one the user picks. Answers RESULT_OK with
 * result_type 1 and result_string on success, result_type 2 on failure; a cancelled pick answers
 * RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    private static final int PICK_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("请选择二维码图片");
        setContentView(text);
        // Decoding an image Uri from the starting intent is this stub's own path; the library's
        // activity scans live camera frames instead.
        if (getIntent().getData() != null) {
            decode(getIntent().getData());
        } else if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            try {
                startActivityForResult(pick, PICK_CODE);
            } catch (ActivityNotFoundException e) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            decode(data.getData());
        } else {
            finish();
        }
    }

    private void decode(Uri uri) {
        Intent result = new Intent();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binary = new BinaryBitmap(
                    new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            String text = new MultiFormatReader().decode(binary,
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            result.putExtra("result_type", 1);
            result.putExtra("result_string", text);
        } catch (Exception e) {
            // Unreadable file, not an image (null bitmap) or no code found.
            result.putExtra("result_type", 2);
            result.putExtra("result_string", "");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
