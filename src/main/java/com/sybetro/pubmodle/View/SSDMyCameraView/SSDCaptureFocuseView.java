/*
 * A plain View whose only state is a white Paint with stroke width 4; initPaint is run from each
 * of the three constructors so the paint exists whether the view is built in code or inflated from
 * XML.
 */
package com.sybetro.pubmodle.View.SSDMyCameraView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SSDCaptureFocuseView extends View {
    private static final int CORNER_SIZE = 10;
    private Paint paint;

    public SSDCaptureFocuseView(Context context) {
        super(context);
        initPaint();
    }

    public SSDCaptureFocuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SSDCaptureFocuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Creates a fresh Paint each call, so the field is never null once any constructor has
     * returned.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        paint.setStrokeWidth(4);
    }
}
