/*
 * Sizes the view's width from its height. When the drawable has a positive minimum height, the
 * height spec is kept and the width is forced to the height times the image's width-to-height
 * ratio.
 */
package ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class AutoHeightImageView extends AppCompatImageView {
    public AutoHeightImageView(Context context) {
        super(context);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int heightSize;
        // 得到当前view的图片
        Drawable d = this.getDrawable();

        // Requiring a height above 0 avoids dividing by zero. With no drawable, measuring falls
        // back to the normal ImageView rules.
        if (d != null && d.getMinimumHeight() > 0) {
            //获取图片的实际宽高
            int imageWidth = d.getMinimumWidth();
            int imageHeight = d.getMinimumHeight();
            float scaleRate = (float) imageWidth / (float) imageHeight;

            //获取设置的高
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
            //按图片宽高比计算宽度
            widthSize = (int) (scaleRate * heightSize);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
