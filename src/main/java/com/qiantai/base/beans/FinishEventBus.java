package com.qiantai.base.beans;

/**
 * Bus event asking screens to finish: TAG is the class name of the screen to close, or empty for all.
 */
public class FinishEventBus {
    public String TAG;

    public FinishEventBus(String TAG) {
        this.TAG = TAG;
    }
}
