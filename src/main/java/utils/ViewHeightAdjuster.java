/*
 * Watches every global layout of the first child of a content view and, when the window's visible
 * height changes, sets that child's height to the visible frame so content stays above an open
 * soft keyboard. attach needs a ViewGroup with at least one child, and the first layout always
 * adjusts because the remembered height starts at 0.
 */
package utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Resizes the content of a full-screen window to the part the soft keyboard leaves visible
 * (adjustResize does not do it there).
 */
public class ViewHeightAdjuster {

    public static void attach(View contentRoot) {
        final View child = ((ViewGroup) contentRoot).getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usableHeightPrevious;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int usableHeightNow = r.bottom - r.top;
                if (usableHeightNow != usableHeightPrevious) {
                    int usableHeightSansKeyboard = child.getRootView().getHeight();
                    int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    // A loss of more than a quarter of the root height counts as a keyboard: root
                    // 2000, visible 1200, difference 800 > 500, so the height becomes 1200; a 60
                    // px difference restores MATCH_PARENT.
                    params.height = heightDifference > usableHeightSansKeyboard / 4
                            ? usableHeightSansKeyboard - heightDifference : ViewGroup.LayoutParams.MATCH_PARENT;
                    child.requestLayout();
                    usableHeightPrevious = usableHeightNow;
                }
            }
        });
    }
}
