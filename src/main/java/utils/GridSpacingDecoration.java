/*
 * Each item gets an inset of half the spacing on all four sides, and a rectangle of the colour is
 * painted under each visible child, grown by that inset. Neighbouring halves add up to the full
 * spacing, while the outer edges get only half.
 */
package utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A gap of spacing px around each grid item, filled with the given colour. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final Paint paint = new Paint();

    public GridSpacingDecoration(int spacing, int color) {
        this.spacing = spacing;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: a spacing of 5 gives 2 per side, so the gaps are 4 px.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int half = spacing / 2;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // onDraw paints before the children draw, so the colour shows only where a child does
            // not paint over it.
            c.drawRect(child.getLeft() - half, child.getTop() - half, child.getRight() + half, child.getBottom() + half, paint);
        }
    }
}
