/*
 * A plain View whose three constructors all run initPaint, so the paint exists however the view is
 * inflated. The paint is white with a 4-pixel stroke, and the class overrides no drawing method.
 */
package com.lanmevel.module.loanmarket.fqd.view.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CaptureFocuseView extends View {

    private Paint paint;
    private static final int DEFAULT_SIZE = 10;

    public CaptureFocuseView(Context context) {
        super(context);
        initPaint();
    }

    public CaptureFocuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CaptureFocuseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
    }

}
