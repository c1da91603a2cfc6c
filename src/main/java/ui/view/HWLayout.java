/*
 * LinearLayout that takes its width from the parent and derives its height from a width-to-height
 * ratio read from an integer attribute.
 */
package ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.xn.rhinoceroscredit.R;

public class HWLayout extends LinearLayout {

    // 宽高比：数字前一半位数为宽的比例，后一半位数为高的比例
    private int mProportion;

    public HWLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HWLayout(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HWLayout);
        mProportion = a.getInt(0, 11);
        a.recycle();
    }

    public HWLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes come from the parent's specs, but only the width is used below.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        String s = mProportion + "";
        // The digits are split at half their count, and the extra digit goes to the height: 169
        // gives 1:69, 1609 gives 16:9, and the default 11 gives 1:1. A single digit leaves the
        // width part empty, and parseInt throws.
        int w = Integer.parseInt(s.substring(0, s.length() / 2));
        int h = Integer.parseInt(s.substring(s.length() / 2));

        // E.g. width 1080 at 16:9 gives 1080*9/16 = 607 after integer division.
        int size = (int) (width * h * 1.0) / w;
        int childWidthSize = width;

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(size,
                MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
