// Stands in for com.baidu.location.BDLocation: a fix from Android's LocationManager plus its city.
package com.baidu.location;

public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final String mCity;

    BDLocation(double latitude, double longitude, float radius, String city) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mCity = city;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return mRadius;
    }

    /** Null when the geocoder knows no city. */
    public String getCity() {
        return mCity;
    }
}
