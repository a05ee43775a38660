/*
 * Draws count dots of radius 3 dp, each in a slot four radii wide, centred horizontally, with the
 * dot at index white and the rest grey. onSwitched is how the pager reports its page; it asks for
 * a new layout only when count changes, because the measured width depends on count.
 */
package com.alririx.yongh.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per real page, the current one white.
 */
public class CircleFlowIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int index;
    private int count;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void onSwitched(int index, int count) {
        this.index = index;
        if (this.count != count) {
            this.count = count;
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes four radii: its diameter plus an equal gap. At density 2 the radius is 6
        // px, so five dots want 120 px plus padding.
        int width = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the row in the view; the first dot's centre sits half a slot, two radii, into
        // the row.
        float left = (getWidth() - count * radius * 4) / 2 + radius * 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == index ? 0xFFFFFFFF : 0x80888888);
            canvas.drawCircle(left + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
