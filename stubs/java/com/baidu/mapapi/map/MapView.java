// Stands in for com.baidu.mapapi.map.MapView (map renderer, not rebuilt): a plain view that draws
// the markers and the own location around the map's centre, without map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFE9E5DC);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * This body is empty here, as are onPause and onDestroy; the SDK's MapView uses these calls to
     * resume, pause and release its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Equirectangular projection around the centre: the status target, else the first marker.
     * At zoom z a degree is 256 * 2^z / 360 pixels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng center = mMap.mStatus != null && mMap.mStatus.mTarget != null ? mMap.mStatus.mTarget
                : mMap.mOverlays.isEmpty() ? null : mMap.mOverlays.get(0).mPosition;
        if (center == null) {
            return;
        }
        double scale = 256 * Math.pow(2, mMap.mStatus != null ? mMap.mStatus.mZoom : 15f) / 360;
        double cos = Math.cos(Math.toRadians(center.latitude));
        for (Overlay overlay : mMap.mOverlays) {
            float x = (float) (getWidth() / 2 + (overlay.mPosition.longitude - center.longitude) * scale * cos);
            float y = (float) (getHeight() / 2 - (overlay.mPosition.latitude - center.latitude) * scale);
            Bitmap bitmap = overlay.mIcon.getBitmap(getResources());
            if (bitmap != null) {
                // Anchored at the bottom centre, like a pin.
                canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight(), null);
            }
        }
        MyLocationData data = mMap.mLocation;
        MyLocationConfiguration config = mMap.mConfig;
        if (!mMap.mLocationEnabled || data == null || config == null) {
            return;
        }
        float x = (float) (getWidth() / 2 + (data.mLongitude - center.longitude) * scale * cos);
        float y = (float) (getHeight() / 2 - (data.mLatitude - center.latitude) * scale);
        float radius = (float) (data.mAccuracy / 111320 * scale);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(config.mFillColor);
        canvas.drawCircle(x, y, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(config.mStrokeColor);
        canvas.drawCircle(x, y, radius, mPaint);
        // With a null marker, this stub draws only the accuracy circle, whereas the SDK falls back
        // to its default location icon.
        Bitmap bitmap = config.mMarker == null ? null : config.mMarker.getBitmap(getResources());
        if (bitmap != null) {
            canvas.save();
            if (config.mEnableDirection) {
                canvas.rotate(data.mDirection, x, y);
            }
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, null);
            canvas.restore();
        }
    }
}
