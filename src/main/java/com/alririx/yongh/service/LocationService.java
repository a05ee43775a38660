/*
 * Wraps one LocationClient, set up with the default option below, that screens register listeners
 * on, start and stop. Since the client is shared, a stop from one screen ends fixes for every
 * other screen too. stop does not unregister listeners here, so each screen must call
 * unregisterListener itself.
 */
package com.alririx.yongh.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * A location client that several screens share through App.locationService.
 */
public class LocationService {

    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * Replaces the constructor's option. getDefaultLocationClientOption builds a fresh object, so
     * passing its result back here restores the defaults.
     */
    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /** GPS on, bd09ll, a fix every second. */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
