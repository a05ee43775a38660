// Stands in for com.baidu.mapapi.map.MarkerOptions: an icon at a position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private BitmapDescriptor mIcon;
    private LatLng mPosition;

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    @Override
    Overlay newOverlay() {
        // There is no check here for a missing position or icon.
        return new Overlay(mIcon, mPosition);
    }
}
