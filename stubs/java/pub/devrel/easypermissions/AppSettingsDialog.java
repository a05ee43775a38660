// Stands in for pub.devrel.easypermissions.AppSettingsDialog: a dialog that opens the app's system settings page.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    private final Activity mActivity;
    private final String mRationale;
    private String mTitle;
    private String mPositiveButton;
    private String mNegativeButton;
    private DialogInterface.OnClickListener mNegativeListener;
    private int mRequestCode;

    private AppSettingsDialog(Activity activity, String rationale) {
        mActivity = activity;
        mRationale = rationale;
    }

    public void show() {
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton(mPositiveButton, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", mActivity.getPackageName(), null));
                    mActivity.startActivityForResult(intent, mRequestCode);
                })
                .setNegativeButton(mNegativeButton, mNegativeListener)
                .show();
    }

    public static class Builder {
        private final AppSettingsDialog mDialog;

        public Builder(Activity activity, String rationale) {
            mDialog = new AppSettingsDialog(activity, rationale);
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            mDialog.mPositiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mDialog.mNegativeButton = text;
            mDialog.mNegativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            mDialog.mRequestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return mDialog;
        }
    }
}
