// Stands in for com.baidu.location.LocationClientOption: how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {
    boolean mOpenGps;
    String mCoorType;
    int mScanSpan;

    /** Kept but not applied: every enabled provider is used. */
    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    /** Kept but not applied: fixes are in Android's WGS84 coordinates. */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    /** Below 1000 ms the client delivers one fix and stops; otherwise it keeps updating. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }
}
