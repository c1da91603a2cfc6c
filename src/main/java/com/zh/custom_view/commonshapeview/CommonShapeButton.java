package com.zh.custom_view.commonshapeview;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button of the custom_view module used by the pay, recharge, withdraw and log-out screens. Its
 * look (fill, corners, text colour) comes from the layout and from setBackgroundResource calls.
 */
public class CommonShapeButton extends AppCompatButton {

    public CommonShapeButton(Context context) {
        super(context);
    }

    public CommonShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
