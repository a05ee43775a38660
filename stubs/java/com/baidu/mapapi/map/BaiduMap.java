// Stands in for com.baidu.mapapi.map.BaiduMap (map SDK, not rebuilt): what the MapView draws.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mView;
    final List<Overlay> mOverlays = new ArrayList<>();
    MyLocationConfiguration mConfig;
    boolean mLocationEnabled;
    MyLocationData mLocation;
    MapStatus mStatus;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        mConfig = config;
        mView.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        mLocationEnabled = enabled;
        mView.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        mLocation = data;
        mView.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        mOverlays.add(overlay);
        mView.invalidate();
        return overlay;
    }

    /** Moves at once, without animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        mStatus = update.mStatus;
        mView.invalidate();
    }
}
