package com.qiantai.base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a small image from a tapped view to the cart icon, then tells the listener.
 */
public class ShopingAnim {

    public interface OnAnimFinishListener {
        void onAnimFinish();
    }

    private final Activity activity;
    private final View cartView;
    private OnAnimFinishListener listener;

    public ShopingAnim(Activity activity, View cartView) {
        this.activity = activity;
        this.cartView = cartView;
    }

    public void setAnimFinishListener(OnAnimFinishListener listener) {
        this.listener = listener;
    }

    public void setAnim(View start, int drawableRes) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView ball = new ImageView(activity);
        ball.setImageResource(drawableRes);
        int size = Math.round(20 * activity.getResources().getDisplayMetrics().density);
        decor.addView(ball, new FrameLayout.LayoutParams(size, size));

        int[] origin = new int[2];
        int[] from = new int[2];
        int[] to = new int[2];
        decor.getLocationInWindow(origin);
        start.getLocationInWindow(from);
        cartView.getLocationInWindow(to);
        float fromX = from[0] - origin[0] + (start.getWidth() - size) / 2f;
        float fromY = from[1] - origin[1] + (start.getHeight() - size) / 2f;
        float toX = to[0] - origin[0] + (cartView.getWidth() - size) / 2f;
        float toY = to[1] - origin[1] + (cartView.getHeight() - size) / 2f;

        ObjectAnimator x = ObjectAnimator.ofFloat(ball, View.X, fromX, toX);
        ObjectAnimator y = ObjectAnimator.ofFloat(ball, View.Y, fromY, toY);
        y.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(ball);
                if (listener != null) {
                    listener.onAnimFinish();
                }
            }
        });
        set.start();
    }
}
