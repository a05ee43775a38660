/*
 * Draws a fixed column of index keys in equal cells of the view height and maps each touch to the
 * cell under the finger. onTouchEvent sets the chosen index, which onDraw paints highlighted, and
 * it calls the listener only when the finger enters a different cell. Lifting or cancelling clears
 * the choice and the shaded background.
 */
package com.alririx.yongh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index bar of the city list's group keys; touching or dragging reports the key under
 * the finger.
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] KEYS = {"定位", "最近", "热门", "全部", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted key in KEYS; -1 while no finger is down.
     */
    private int choose = -1;

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / KEYS.length;
        // Text is 70% of a cell's height but no more than the width divided by 2.5, so a short or
        // narrow bar keeps each key inside its cell.
        paint.setTextSize(Math.min(cell * 0.7f, getWidth() / 2.5f));
        for (int i = 0; i < KEYS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            // drawText takes the baseline, so subtracting the mean of ascent and descent centres
            // each glyph on its cell's midpoint.
            canvas.drawText(KEYS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: a 620 px bar holds 31 keys, and y = 100 gives 100 / 620 * 31 = 5.0, key "B". A
        // drag past the bottom gives 31 or more, which the bound check below skips.
        int index = (int) (event.getY() / getHeight() * KEYS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x22000000);
                if (index != choose && index >= 0 && index < KEYS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(KEYS[index]);
                    }
                    invalidate();
                }
                break;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
        }
        return true;
    }
}
