// Stands in for com.baidu.mapapi.map.MyLocationData: the own location to draw.
package com.baidu.mapapi.map;

public class MyLocationData {
    /**
     * These fields are package-private here, while the SDK's MyLocationData exposes them as public
     * fields.
     */
    final float mAccuracy;
    final float mDirection;
    final double mLatitude;
    final double mLongitude;

    private MyLocationData(Builder builder) {
        mAccuracy = builder.mAccuracy;
        mDirection = builder.mDirection;
        mLatitude = builder.mLatitude;
        mLongitude = builder.mLongitude;
    }

    public static class Builder {
        private float mAccuracy;
        private float mDirection;
        private double mLatitude;
        private double mLongitude;

        /** Metres. */
        public Builder accuracy(float accuracy) {
            mAccuracy = accuracy;
            return this;
        }

        /** Degrees clockwise from north. */
        public Builder direction(float direction) {
            mDirection = direction;
            return this;
        }

        public Builder latitude(double latitude) {
            mLatitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            mLongitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
