/*
 * Draws a list of strings as a vertical wheel, with the selected row centred between two grey
 * lines, and turns vertical drags into scrolling. scrollPos is the list's pixel offset, and row i
 * is centred when scrollPos equals i * rowHeight(). setCurrentItem, onSizeChanged and the release
 * branch of onTouchEvent snap scrollPos to a whole row, while ACTION_MOVE lets it take any value
 * in range. Row height is the view height divided by five, so it changes with layout, which is why
 * onSizeChanged rebuilds scrollPos from selected. The listener fires only when a release lands on
 * a different row from the previous selection.
 */
package com.sybetro.pubmodle.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker showing five rows with the chosen one in the middle. Dragging scrolls
 * it; on release it settles on the nearest row and reports it if it changed.
 */
public class SSDWheelView extends View {
    /**
     * Row height is the view height divided by this count, so about this many rows fit between the
     * top and bottom edges.
     */
    private static final int VISIBLE_ROWS = 5;

    public interface OnSelectListener {
        void onSelect(int index, String item);
    }

    /**
     * The view's own list; setWheelItemList replaces its contents rather than keeping the caller's
     * list object.
     */
    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener listener;
    /**
     * Index last settled on; for an empty list setCurrentItem clamps it to 0, because max(0,
     * min(index, -1)) is 0.
     */
    private int selected;
    /**
     * Pixel offset of the list; the row at index i sits on the centre line when this equals i *
     * rowHeight().
     */
    private float scrollPos;
    /**
     * Y of the previous touch event, so each ACTION_MOVE scrolls only by the distance since the
     * last event.
     */
    private float lastY;
    /**
     * Pixel sizes converted from sp in setTextSizes; onMeasure and rowHeight read selectedSize.
     */
    private float normalSize;
    private float selectedSize;
    private String unit;
    private int unitColor;
    private float unitSize;
    private float unitOffset;

    public SSDWheelView(Context context) {
        this(context, null);
    }

    public SSDWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Defaults must be set before the first measure, since the requested height comes from
        // selectedSize; 18 sp at a scaledDensity of 2 gives 36 px.
        setTextSizes(16, 18);
    }

    public void setWheelItemList(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Resets to the first row, which also realigns scrollPos to row 0 and redraws.
        setCurrentItem(0);
    }

    public void setCurrentItem(int index) {
        // Clamps into 0..size-1; for example, index 7 on a three-item list selects 2.
        selected = Math.max(0, Math.min(index, items.size() - 1));
        // Before layout, getHeight() is 0 and rowHeight uses its size-based estimate;
        // onSizeChanged recomputes the offset once the real height is known.
        scrollPos = selected * rowHeight();
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** Text sizes in sp of the other rows and of the chosen row. */
    public void setTextSizes(int normalSp, int selectedSp) {
        // scaledDensity includes the user's font scale, so the text follows the system text-size
        // setting.
        float scale = getResources().getDisplayMetrics().scaledDensity;
        normalSize = normalSp * scale;
        selectedSize = selectedSp * scale;
        invalidate();
    }

    /** A unit drawn beside the chosen row, in the given colour, size (px) and offset from the centre (px). */
    public void setUnit(String unit, int color, int textSizePx, int offsetPx) {
        this.unit = unit;
        this.unitColor = color;
        // Unlike the row sizes, the unit size is used as pixels without conversion.
        this.unitSize = textSizePx;
        this.unitOffset = offsetPx;
        invalidate();
    }

    private float rowHeight() {
        // Before layout, falls back to the height onMeasure asks for, which is 2.5 selected-text
        // heights per row; with 36 px text that is 450 px, so rows are 90 px.
        int h = getHeight() > 0 ? getHeight() : (int) (selectedSize * 2.5f * VISIBLE_ROWS);
        return (float) h / VISIBLE_ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of 2.5 × selectedSize each, which resolveSize fits to the parent's
        // constraint; the width uses the default measure.
        int height = resolveSize((int) (selectedSize * 2.5f * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new height changes rowHeight, so the offset is rebuilt from the selected index to keep
        // that row centred.
        scrollPos = selected * rowHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(Color.LTGRAY);
        // The two lines frame the centre row, half a row above and half a row below the middle.
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
        // The highlighted row is the one nearest the centre, so it follows the finger while
        // dragging, before release makes it the selection.
        int nearest = Math.round(scrollPos / row);
        for (int i = 0; i < items.size(); i++) {
            // Row i sits i rows below the centre, shifted up by the scroll offset.
            float y = centerY + i * row - scrollPos;
            // Skips rows lying more than one row outside the view.
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            boolean chosen = i == nearest;
            paint.setTextSize(chosen ? selectedSize : normalSize);
            paint.setColor(chosen ? Color.BLACK : Color.GRAY);
            // drawText takes a baseline, so subtracting half of ascent plus descent centres the
            // glyphs vertically on y.
            canvas.drawText(items.get(i), centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        // The unit is drawn at the centre row's height, shifted sideways by unitOffset, and is
        // skipped for an empty list.
        if (unit != null && !items.isEmpty()) {
            paint.setTextSize(unitSize);
            paint.setColor(unitColor);
            canvas.drawText(unit, centerX + unitOffset, centerY - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the gesture is declined, so the code below never divides by rows or
        // indexes an empty list.
        if (items.isEmpty()) {
            return false;
        }
        float row = rowHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a parent, such as a scrolling container, from taking over the vertical
                // drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down, with a positive dy, lowers scrollPos and brings earlier rows to
                // the centre; the offset stays between row 0 and the last row.
                scrollPos = Math.max(0, Math.min(scrollPos - (event.getY() - lastY), (items.size() - 1) * row));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest row: with 90 px rows, a scrollPos of 130 gives 1.44, which
                // rounds to row 1, and the offset resets to 90.
                int index = Math.round(scrollPos / row);
                scrollPos = index * row;
                invalidate();
                // Cancel is handled like release; the listener is told only when the snapped row
                // differs from the previous selection.
                if (index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.onSelect(index, items.get(index));
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
