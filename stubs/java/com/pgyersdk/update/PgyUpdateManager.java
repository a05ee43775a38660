// Stands in for com.pgyersdk.update.PgyUpdateManager (update service, not rebuilt): asks the
// project's backend for the latest version.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class PgyUpdateManager {

    /**
     * GETs <server>app/latest on a background thread, where <server> is the system property
     * server_url or else the string resource server_url. A versionCode above the app's own gives
     * onUpdateAvailable(json); anything else, failures included, gives onNoUpdateAvailable().
     */
    public static void register(final Activity activity, String authority,
                                final UpdateManagerListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String update = null;
            try {
                String server = System.getProperty("server_url");
                if (server == null) {
                    server = activity.getString(activity.getResources().getIdentifier(
                            "server_url", "string", activity.getPackageName()));
                }
                HttpURLConnection connection =
                        (HttpURLConnection) new URL(server + "app/latest").openConnection();
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                } finally {
                    connection.disconnect();
                }
                int latest = Integer.parseInt(new JSONObject(body).getString("versionCode"));
                int own = activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(), 0).versionCode;
                if (latest > own) {
                    update = body;
                }
            } catch (Exception e) {
                // I/O error, missing setting or a malformed answer: no update.
            }
            final String result = update;
            main.post(() -> {
                if (result != null) {
                    listener.onUpdateAvailable(result);
                } else {
                    listener.onNoUpdateAvailable();
                }
            });
        }).start();
    }
}
