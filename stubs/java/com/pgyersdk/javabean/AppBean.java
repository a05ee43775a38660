// Stands in for com.pgyersdk.javabean.AppBean: the latest version the update check found.
package com.pgyersdk.javabean;

public class AppBean {
    private final String mVersionCode;
    private final String mDownloadURL;

    public AppBean(String versionCode, String downloadURL) {
        mVersionCode = versionCode;
        mDownloadURL = downloadURL;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public String getDownloadURL() {
        return mDownloadURL;
    }
}
