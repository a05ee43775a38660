// Stands in for com.baidu.location.LocationClient (location SDK, not rebuilt): Android's
// LocationManager for the fix, android.location.Geocoder for the city.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final LocationManager mManager;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
        mManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    /**
     * Delivers the newest last known location of the enabled providers, if any, then the
     * providers' updates. Without location permission nothing is delivered.
     */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        Location last = null;
        for (String provider : mManager.getProviders(true)) {
            try {
                Location location = mManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
                mManager.requestLocationUpdates(provider, mOption.mScanSpan, 0, mUpdates,
                        Looper.getMainLooper());
            } catch (SecurityException e) {
                // No location permission.
            }
        }
        // With no enabled provider, or no permission, this stub calls no listener at all. Baidu's
        // client instead reports a failed fix through onReceiveLocation with an error location
        // type.
        if (last != null) {
            deliver(last);
        }
    }

    public void stop() {
        mStarted = false;
        try {
            mManager.removeUpdates(mUpdates);
        } catch (SecurityException e) {
            // No location permission: nothing was requested.
        }
    }

    /** Looks the city up off the main thread, then hands the fix to every listener on it. */
    private void deliver(final Location location) {
        new Thread(() -> {
            String city = null;
            try {
                List<Address> addresses = new Geocoder(mContext)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    city = address.getLocality();
                    if (city == null) {
                        city = address.getSubAdminArea();
                    }
                    if (city == null) {
                        city = address.getAdminArea();
                    }
                }
            } catch (Exception e) {
                // No geocoder service or no network: the fix comes without a city.
            }
            final BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(),
                    location.getAccuracy(), city);
            mMain.post(() -> {
                if (!mStarted) {
                    return;
                }
                if (mOption.mScanSpan < 1000) {
                    stop();
                }
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(fix);
                }
            });
        }).start();
    }
}
