// Stands in for com.baidu.mapapi.map.MyLocationConfiguration: how the own location is drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    final LocationMode mMode;
    final boolean mEnableDirection;
    final BitmapDescriptor mMarker;
    final int mFillColor;
    final int mStrokeColor;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        mMode = mode;
        mEnableDirection = enableDirection;
        mMarker = marker;
        mFillColor = accuracyCircleFillColor;
        mStrokeColor = accuracyCircleStrokeColor;
    }

    /** NORMAL: location updates do not move the map. */
    public enum LocationMode {
        NORMAL
    }
}
