package utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Puts a space of the given px above every item. */
public class TopSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public TopSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
    }
}
