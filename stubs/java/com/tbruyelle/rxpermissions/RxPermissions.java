// Stands in for com.tbruyelle.rxpermissions.RxPermissions (RxJava 1): asks through a headless support Fragment.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsFragment";
    private final FragmentActivity mActivity;

    public RxPermissions(Activity activity) {
        // The cast fails for an Activity that is not a FragmentActivity.
        mActivity = (FragmentActivity) activity;
    }

    /** Emits true when every permission is granted, false otherwise, then completes. */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(mActivity, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        FragmentManager manager = mActivity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        fragment.mSubject = subject;
        // Unlike the library, which asks only on subscription, this stub opens the dialog here;
        // the PublishSubject gives the answer only to subscribers already attached.
        fragment.requestPermissions(permissions, 7);
        return subject;
    }

    public static class PermissionsFragment extends Fragment {
        PublishSubject<Boolean> mSubject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (mSubject != null) {
                PublishSubject<Boolean> subject = mSubject;
                mSubject = null;
                subject.onNext(granted);
                subject.onCompleted();
            }
        }
    }
}
