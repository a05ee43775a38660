// Stands in for com.baidu.mapapi.map.Overlay: a marker on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Overlay {
    final BitmapDescriptor mIcon;
    final LatLng mPosition;

    Overlay(BitmapDescriptor icon, LatLng position) {
        mIcon = icon;
        mPosition = position;
    }
}
