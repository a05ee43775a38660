// Stands in for cn.jpush.android.api.JPushInterface (push service, not rebuilt): keeps the alias locally.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "push.action.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "push.action.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "push.action.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "push.action.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "push.action.RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "push.action.CONNECTION_CHANGE";
    public static final String EXTRA_REGISTRATION_ID = "push.extra.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "push.extra.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "push.extra.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "push.extra.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "push.extra.CONNECTION_CHANGE";

    /**
     * Does nothing in this stub, unlike JPush, which starts its push service here. onResume and
     * onPause below are likewise empty, where JPush records page statistics.
     */
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Stores the alias ("" clears it) and answers 0 (success) at once. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       TagAliasCallback callback) {
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit()
                .putString("alias", alias).apply();
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
