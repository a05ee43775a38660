// Stands in for com.umeng.socialize.ShareAction (share board, not rebuilt): a platform list dialog,
// and sharing through Android's ACTION_SEND chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareBoardlistener mBoardListener;
    private UMImage mImage;
    private UMWeb mWeb;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Shows the display list; a tap hands that platform to the board callback. */
    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDisplayList[i].toString();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(names, (dialog, which) ->
                        mBoardListener.onclick(new SnsPlatform(mDisplayList[which]), mDisplayList[which]))
                .show();
    }

    /**
     * Hands the content to the ACTION_SEND chooser. The image goes as a stream through a
     * FileProvider with authority "<package>.fileprovider".
     */
    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            if (mImage != null) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity,
                        mActivity.getPackageName() + ".fileprovider", mImage.getFile()));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
                send.putExtra(Intent.EXTRA_TEXT, mWeb.toText());
            }
            if (send.resolveActivity(mActivity.getPackageManager()) == null) {
                throw new ActivityNotFoundException("No activity handles " + send.getType());
            }
            mActivity.startActivity(Intent.createChooser(send, mPlatform.toString()));
        } catch (RuntimeException e) {
            // No sharing app, or no FileProvider for the image.
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
            return;
        }
        // onResult fires once the chooser has opened, whether or not anything was sent. Umeng
        // calls it only after the platform confirms the share, and calls onCancel when the user
        // backs out; this stub never calls onCancel.
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }
}
