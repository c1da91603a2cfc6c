package com.zh.custom_view.commonshapeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout of the custom_view module, used as a clickable container (the share button of the
 * pay screen). Its look comes from the layout.
 */
public class CommonLinearLayout extends LinearLayout {

    public CommonLinearLayout(Context context) {
        super(context);
    }

    public CommonLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
