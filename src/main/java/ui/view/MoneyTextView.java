/*
 * Draws a money amount as an optional prefix, integer part, decimal point and fraction, each with
 * its own size and color, on one shared baseline. Values from the MoneyView styleable override the
 * hard-coded defaults set in the constructor. onMeasure splits the text at the first "." and
 * measures each piece. It stores the total width, text height and largest descent in fields that
 * onDraw reads, so drawing always reflects the last measure. For that reason setMoneyText requests
 * a layout, while the grouping and unit setters only take effect at the next measure.
 */
package ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.MyApplication;

import com.xn.rhinoceroscredit.R;

import java.text.NumberFormat;

public class MoneyTextView extends View {

    /**
     * The separator used both to split the text and to draw the point between the integer part and
     * the fraction.
     */
    private final String POINT = ".";

    private int mMoneyYuanColor; // 金额颜色
    private int mMoneyCentColor;
    private int mPrefixColor; // 前缀颜色

    private int mYuanSize;
    private int mCentSize;
    private int mPrefixSize;

    private int mPrefixPadding; // 前缀的padding
    private int mPointPaddingLeft; // 小数点左右padding
    private int mPointPaddingRight;

    /**
     * Shown when the layout gives no moneyContent.
     */
    private String mMoneyText = "0.00";
    private String mYuan;
    private String mCent;

    private String mPrefix; // 如： "¥"

    private Rect mYuanBound; // 元
    private Rect mCentBound; // 分
    private Rect mPointBound; // 小数点
    private Rect mPrefixBound; // 前缀

    private Paint mPaint;

    /**
     * Both are computed in onMeasure and used by onDraw to center the content.
     */
    private int mTextWidth;
    private int mTextHeight;

    /**
     * With grouping on, the integer part must parse as a long, because onMeasure passes it through
     * Long.valueOf.
     */
    private boolean mIsGroupingUsed; // 整数部分是否每3位使用逗号分开，默认为false。
    private boolean mIsShowUnit; // 是否显示前缀，默认为false

    /**
     * Defaults, in pixels, for text 18sp (integer part), 14sp (fraction) and 12sp (prefix), with a
     * 4dp prefix gap and 3dp around the point; init then overrides them from attributes.
     */
    public MoneyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mMoneyYuanColor = Color.parseColor("#000000");
        mMoneyCentColor = Color.parseColor("#000000");
        mPrefixColor = Color.parseColor("#000000");

        mYuanSize = sp2px(18);
        mCentSize = sp2px(14);
        mPrefixSize = sp2px(12);

        mPrefixPadding = dp2px(4.0f);

        mPointPaddingLeft = dp2px(3.0f);
        mPointPaddingRight = dp2px(3.0f);

        init(context, attrs, defStyleAttr);
    }

    public MoneyTextView(Context context) {
        this(context, null);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reads the attributes through the theme, so values from the defStyleAttr style apply as
        // well.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MoneyView, defStyleAttr, 0);
        String moneyText = typedArray.getString(R.styleable.MoneyView_moneyContent);
        if (moneyText != null) {
            mMoneyText = moneyText;
        }
        mMoneyYuanColor = typedArray.getColor(R.styleable.MoneyView_moneyYuanColor, mMoneyYuanColor);
        mMoneyCentColor = typedArray.getColor(R.styleable.MoneyView_moneyCentColor, mMoneyCentColor);
        mYuanSize = typedArray.getDimensionPixelSize(R.styleable.MoneyView_yuanSize, mYuanSize);
        mCentSize = typedArray.getDimensionPixelSize(R.styleable.MoneyView_centSize, mCentSize);
        mPrefix = typedArray.getString(R.styleable.MoneyView_prefix);
        mPrefixSize = typedArray.getDimensionPixelSize(R.styleable.MoneyView_prefixSize, mPrefixSize);
        mPrefixColor = typedArray.getColor(R.styleable.MoneyView_prefixColor, mPrefixColor);
        mPrefixPadding = typedArray.getDimensionPixelSize(R.styleable.MoneyView_prefixPadding, mPrefixPadding);

        mPointPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.MoneyView_pointPaddingLeft, mPointPaddingLeft);
        mPointPaddingRight = typedArray.getDimensionPixelSize(R.styleable.MoneyView_pointPaddingRight, mPointPaddingRight);

        mIsGroupingUsed = typedArray.getBoolean(R.styleable.MoneyView_isGroupingUsed, false);
        mIsShowUnit = typedArray.getBoolean(R.styleable.MoneyView_isShowUnit, false);

        // Releases the typed array; its values must not be read after this.
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mYuanBound = new Rect();
        mCentBound = new Rect();
        mPointBound = new Rect();
        mPrefixBound = new Rect();

        // Guarantees a non-empty prefix whenever it will be measured and drawn.
        if (mIsShowUnit && TextUtils.isEmpty(mPrefix)) {
            mPrefix = "¥";
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, "1234.5" gives index 4, integer part "1234" and fraction "5". "12" has no
        // point, so index becomes 2 and the fraction is "".
        int index = mMoneyText.indexOf(POINT);
        if (!mMoneyText.contains(POINT)) {
            index = mMoneyText.length();
        }
        mYuan = mMoneyText.substring(0, index);
        // Groups with the default locale's NumberFormat, e.g. 1234567 becomes "1,234,567" in a
        // locale that groups with commas.
        if (mIsGroupingUsed) {
            mYuan = NumberFormat.getInstance().format(Long.valueOf(mYuan));
        }
        mCent = index < mMoneyText.length() ? mMoneyText.substring(index + POINT.length(), mMoneyText.length()) : "";

        // Each piece is measured at the size it is drawn with; the point is measured at the
        // integer part's size, matching onDraw.
        mPaint.setTextSize(mYuanSize);
        mPaint.getTextBounds(mYuan, 0, mYuan.length(), mYuanBound);
        mPaint.getTextBounds(POINT, 0, POINT.length(), mPointBound);
        mPaint.setTextSize(mCentSize);
        mPaint.getTextBounds(mCent, 0, mCent.length(), mCentBound);

        if (mIsShowUnit) {
            mPaint.setTextSize(mPrefixSize);
            mPaint.getTextBounds(mPrefix, 0, mPrefix.length(), mPrefixBound);
            // Content width is the sum of the piece widths and paddings, with the point's width
            // added twice. The prefix width and padding count only when the unit is shown.
            mTextWidth = mYuanBound.width() + mCentBound.width() + mPrefixBound.width()
                    + mPointBound.width() * 2 + mPointPaddingLeft + mPointPaddingRight + mPrefixPadding;
        } else {
            mTextWidth = mYuanBound.width() + mCentBound.width() + mPointBound.width() * 2 + mPointPaddingLeft + mPointPaddingRight;
        }

        int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthVal = sizeWidth;
        int width;
        // Only an exact spec uses the offered width. AT_MOST and UNSPECIFIED both take the content
        // width plus horizontal padding.
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = widthVal;
        } else {
            width = mTextWidth + getPaddingLeft() + getPaddingRight();
        }

        // The descent of the largest active text size sets the room below the baseline. For
        // example, a descent of 4.3px plus glyph bounds 30px tall gives a text height of 34.
        int textSize = Math.max(mYuanSize, mCentSize);
        if (mIsShowUnit) {
            textSize = Math.max(textSize, mPrefixSize);
        }
        mPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        maxDescent = fontMetrics.descent;
        int maxTextHeight = Math.max(mYuanBound.height(), mCentBound.height());
        if (mIsShowUnit) {
            maxTextHeight = Math.max(maxTextHeight, mPrefixBound.height());
        }
        mTextHeight = (int) (maxDescent + 0.5f) + maxTextHeight;
        int heightVal = mTextHeight;

        int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        int height;
        // Height follows the same rule: exact size if imposed, otherwise the computed text height.
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = sizeHeight;
        } else {
            height = heightVal;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Set in onMeasure and subtracted in onDraw to turn the block's bottom into a baseline.
     */
    float maxDescent;

    @Override
    protected void onDraw(Canvas canvas) {
        // Centers the content horizontally within the measured width; view padding is not used
        // here.
        int x = (getMeasuredWidth() - mTextWidth) / 2;

        // Baseline placed so the block is vertically centered. For example, height 100, text
        // height 40 and descent 8 give y = 70 − 8 = 62.
        float y = (getMeasuredHeight() + mTextHeight) / 2.0f - maxDescent;

        // The typeface is applied at draw time on the shared paint, so it affects every piece.
        if (MyApplication.getInstance().getApplicationBean().getTextType() != null) {
            mPaint.setTypeface(MyApplication.getInstance().getApplicationBean().getTextType());
        }

        if (mIsShowUnit) {
            mPaint.setColor(mPrefixColor);
            mPaint.setTextSize(mPrefixSize);
            canvas.drawText(mPrefix, x, y, mPaint);
            // Each draw advances x by the measured bound width plus the relevant padding, so the
            // pieces follow left to right.
            x += (mPrefixBound.width() + mPrefixPadding);
        }

        mPaint.setColor(mMoneyYuanColor);
        mPaint.setTextSize(mYuanSize);
        canvas.drawText(mYuan, x, y, mPaint);
        x += (mYuanBound.width() + mPointPaddingLeft);

        // The point is drawn with the integer part's color and size, since those are still set on
        // the paint.
        canvas.drawText(POINT, x, y, mPaint);
        x += (mPointBound.width() + mPointPaddingRight);

        mPaint.setColor(mMoneyCentColor);
        mPaint.setTextSize(mCentSize);
        canvas.drawText(mCent, x, y, mPaint);
    }

    public String getMoneyText() {
        return mMoneyText;
    }

    /**
     * Null becomes "". requestLayout reruns onMeasure, so the split and sizes are recomputed
     * before the next draw.
     */
    public void setMoneyText(String moneyText) {
        mMoneyText = moneyText == null ? "" : moneyText;
        requestLayout();
        postInvalidate();
    }

    /**
     * Triggers no layout; the new setting applies at the next measure.
     */
    public void setGroupingUsed(boolean isGroupingUsed) {
        mIsGroupingUsed = isGroupingUsed;
    }

    /**
     * Exposes the shared paint; its text size and color are overwritten on every measure and draw.
     */
    public Paint getPaint() {
        return mPaint;
    }

    /**
     * Like setGroupingUsed, this triggers no layout by itself, but it supplies the "¥" default so
     * a later measure has a prefix to size.
     */
    public void setShowUnit(boolean showUnit) {
        mIsShowUnit = showUnit;
        if (mIsShowUnit && TextUtils.isEmpty(mPrefix)) {
            mPrefix = "¥";
        }
    }

    /**
     * Truncates the scaled value toward zero.
     */
    private int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources()
                .getDisplayMetrics());
    }

    /**
     * Rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    private int dp2px(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
