/*
 * Keeps three child slots for the pages before, at and after current, laid side by side at -width,
 * 0 and width, and moves between them by scrolling the view itself. A drag scrolls within the
 * bounds the existing neighbours allow. A release or the timer calls snap, the Scroller drives the
 * animation through computeScroll, and move then shifts the slots, refills the freed one and
 * updates the indicator. setAdapter resets current, the slots and the scroll together.
 */
package com.alririx.yongh.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Shows one adapter view at a time; a swipe or the auto-flow timer moves to the neighbour. Only
 * the current page and its two neighbours exist as views. A looping adapter (a huge count, pages
 * repeating every sideBuffer positions) starts in the middle, on its first real page.
 */
public class ViewFlow extends AdapterView<Adapter> {

    private Adapter adapter;
    private int count;
    private int current;
    /** The views of current - 1, current and current + 1; null outside the adapter. */
    private final View[] slots = new View[3];
    /**
     * With the default 1 every position counts as the same real page, so the indicator shows a
     * single dot.
     */
    private int sideBuffer = 1;
    private CircleFlowIndicator indicator;
    /**
     * Milliseconds between automatic moves.
     */
    private long timeSpan = 3000;
    private boolean autoFlow;
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * downX and downY mark where the touch began, for the slop test; lastX is the previous x, from
     * which each drag step is taken.
     */
    private float downX, downY, lastX;
    private boolean dragging;
    /** Pages to move once the scroller ends: -1, 0 or 1. */
    private int target;

    /**
     * Advances only when a next page exists, no snap is running and no drag is under way; it
     * reposts itself in every case, so it keeps running until its callbacks are removed.
     */
    private final Runnable flow = new Runnable() {
        @Override
        public void run() {
            if (slots[2] != null && scroller.isFinished() && !dragging) {
                snap(1);
            }
            postDelayed(this, timeSpan);
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void startAutoFlowTimer() {
        autoFlow = true;
        // Removing first leaves exactly one pending runnable when the timer is restarted, as each
        // finger lift does.
        removeCallbacks(flow);
        postDelayed(flow, timeSpan);
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    /** The number of real pages a looping adapter repeats. */
    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = sideBuffer;
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        count = adapter.getCount();
        int real = Math.min(sideBuffer, count);
        // Example: count 1000 and sideBuffer 3 give 500 - 500 % 3 = 498, a multiple of 3, so
        // current % real is 0 and the indicator starts on its first dot. An adapter with one page
        // or none starts at 0.
        current = count > 1 ? count / 2 - (count / 2) % real : 0;
        scroller.forceFinished(true);
        scrollTo(0, 0);
        // Old children go before filling, so no view from a previous adapter stays in a slot.
        removeAllViewsInLayout();
        for (int i = 0; i < 3; i++) {
            slots[i] = null;
            // fill leaves a slot null when its position lies outside 0..count-1, so slot 0 stays
            // null at position 0 and every slot stays null for an empty adapter.
            fill(i, null);
        }
        switched();
    }

    @Override
    public View getSelectedView() {
        return slots[1];
    }

    @Override
    public void setSelection(int position) {
    }

    /** Puts the view of current - 1 + slot into the slot, reusing convertView. */
    private void fill(int slot, View convertView) {
        int position = current - 1 + slot;
        if (position < 0 || position >= count) {
            return;
        }
        View view = adapter.getView(position, convertView, this);
        slots[slot] = view;
        addViewInLayout(view, -1, generateDefaultLayoutParams(), true);
    }

    private void switched() {
        int real = Math.min(sideBuffer, count);
        if (indicator != null) {
            // With sideBuffer 3, position 499 shows dot 499 % 3 = 1; an empty adapter shows no
            // dots.
            indicator.onSwitched(real > 0 ? current % real : 0, real);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (View view : slots) {
            if (view != null) {
                view.measure(w, h);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < 3; i++) {
            if (slots[i] != null) {
                // Slot i spans from (i - 1) * width to i * width, so a scrollX of width shows the
                // next page and -width the previous one.
                slots[i].layout((i - 1) * width, 0, i * width, b - t);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            downY = event.getY();
            // A touch during the snap animation stops it and takes over the drag.
            dragging = !scroller.isFinished();
            scroller.forceFinished(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(event.getX() - downX);
            // The gesture is claimed only once horizontal travel passes the touch slop and
            // outweighs vertical travel, so vertical drags still reach the parent and the pages.
            if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                dragging = true;
                // Resetting lastX at the moment of capture stops the first drag step from jumping
                // by the slop distance.
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = getScrollX() + (int) (lastX - event.getX());
                lastX = event.getX();
                // Example: at width 1080 with no previous page min is 0, so a drag toward it stops
                // at the current page; with both neighbours the scroll stays within -1080..1080.
                int min = slots[0] == null ? 0 : -getWidth();
                int max = slots[2] == null ? 0 : getWidth();
                scrollTo(Math.max(min, Math.min(max, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int third = getWidth() / 3;
                // A third of the width decides: at 1080 px the threshold is 360, so scrollX 400
                // snaps to the next page and -200 snaps back to the current one.
                snap(getScrollX() > third ? 1 : getScrollX() < -third ? -1 : 0);
                if (autoFlow) {
                    // Restarting the timer gives a full timeSpan after each release before the
                    // next automatic move.
                    startAutoFlowTimer();
                }
                break;
        }
        return true;
    }

    /** Scrolls to the neighbour (1 next, -1 previous) or back to the current page (0). */
    private void snap(int pages) {
        target = pages;
        // Animates over 400 ms from the present scroll to pages * width; from scrollX 400 toward
        // the next page at width 1080 the distance is 680.
        scroller.startScroll(getScrollX(), 0, pages * getWidth() - getScrollX(), 0, 400);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation has ended and been reported, so nothing happens between
        // snaps.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        scrollTo(scroller.getCurrX(), 0);
        // Only a finished scroll toward a neighbour changes the page; a snap back simply ends at
        // 0.
        if (scroller.isFinished() && target != 0) {
            move(target);
        } else {
            // Requesting another draw makes computeScroll run again on the next frame.
            postInvalidate();
        }
    }

    /** Makes the neighbour current, reusing the view that leaves. */
    private void move(int pages) {
        current += pages;
        target = 0;
        // Resetting the scroll to 0 together with the slot shift keeps the same page on screen:
        // the page that stood at width now stands at 0.
        scrollTo(0, 0);
        // Moving forward, the previous page's view leaves; moving back, the next page's view does.
        // It is handed to fill as convertView for the adapter to reuse.
        View leaving = slots[pages > 0 ? 0 : 2];
        if (leaving != null) {
            removeViewInLayout(leaving);
        }
        if (pages > 0) {
            slots[0] = slots[1];
            slots[1] = slots[2];
            slots[2] = null;
            fill(2, leaving);
        } else {
            slots[2] = slots[1];
            slots[1] = slots[0];
            slots[0] = null;
            fill(0, leaving);
        }
        // switched requests a layout, which places the shifted slots at their new offsets.
        switched();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFlow) {
            startAutoFlowTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callbacks ends the self-posting timer; onAttachedToWindow restarts it when
        // autoFlow is set.
        removeCallbacks(flow);
        super.onDetachedFromWindow();
    }
}
