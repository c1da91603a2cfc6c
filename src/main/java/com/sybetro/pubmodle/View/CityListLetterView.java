/*
 * Custom View that draws 27 index labels in equal-height cells and maps each touch to a cell by
 * its y position. A change of cell during a press or drag is reported once to the listener.
 * Lifting or cancelling resets the tracked index, so the next press reports its letter again.
 */
package com.sybetro.pubmodle.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index ("#" last). Touching or dragging over it reports the letter under the finger
 * each time it changes.
 */
public class CityListLetterView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private int touchedIndex = -1;

    public CityListLetterView(Context context) {
        this(context, null);
    }

    public CityListLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 is multiplied by scaledDensity, so the text size follows the user's font scale like a
        // 12sp value.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline is the cell centre minus half of ascent plus descent (ascent is
            // negative), which centres each glyph vertically. For a 540 px height, cell is 20, so
            // "A" centres at 10 and "#" at 530.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Truncates toward zero. With height 540, y 55 gives 2.75, so index 2 is "C"; y 540 gives
        // 27, which is rejected below. A drag slightly above the top, such as y -5, gives -0.25,
        // which truncates to 0 and reports "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a new, in-range index is reported, so dragging within one cell fires no
                // repeat callbacks.
                if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                }
                return true;
            default:
                // Any other action, such as ACTION_UP or ACTION_CANCEL, clears the index so the
                // next press reports even the same letter again.
                touchedIndex = -1;
                return true;
        }
    }
}
