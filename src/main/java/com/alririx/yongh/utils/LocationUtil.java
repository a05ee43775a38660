/*
 * Keeps its own LocationClient, apart from LocationService's, with GPS on, bd09ll coordinates and
 * a fix every 3000 ms.
 */
package com.alririx.yongh.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Locates for one listener at a time: each startLocation replaces the previous listener.
 */
public class LocationUtil {

    private final LocationClient client;
    private BDLocationListener listener;

    public LocationUtil(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        client.setLocOption(option);
    }

    public void startLocation(BDLocationListener listener) {
        // Unregistering the previous listener first means only the newest listener gets fixes.
        // Passing the same listener again unregisters it and then registers it once more.
        if (this.listener != null) {
            client.unRegisterLocationListener(this.listener);
        }
        this.listener = listener;
        client.registerLocationListener(listener);
        client.start();
    }

    public void stopLocation() {
        // Stops the client before dropping the listener. A second call finds listener null and
        // only calls stop again.
        client.stop();
        if (listener != null) {
            client.unRegisterLocationListener(listener);
            listener = null;
        }
    }
}
