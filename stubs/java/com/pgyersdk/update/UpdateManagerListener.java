// Stands in for com.pgyersdk.update.UpdateManagerListener: the update check's answer.
package com.pgyersdk.update;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    /** Called on the main thread with the backend's JSON when it names a newer version. */
    public abstract void onUpdateAvailable(String result);

    /** Called on the main thread when there is no newer version or the check failed. */
    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new AppBean(object.getString("versionCode"), object.getString("downloadURL"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
