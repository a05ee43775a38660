package com.alririx.yongh.widget.banner;

/**
 * Told by ViewFlow which of the real pages shows.
 */
public interface FlowIndicator {
    void onSwitched(int index, int count);
}
