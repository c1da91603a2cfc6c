/*
 * A TextView that, in each constructor, switches to the app-wide typeface held by the application
 * bean when one is set.
 */
package ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.MyApplication;

public class MoneyFrontTextView extends AppCompatTextView {

    public MoneyFrontTextView(Context context) {
        super(context);
        setTypeface();
    }

    public MoneyFrontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface();
    }

    public MoneyFrontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface();
    }


    /**
     * When no app typeface exists, the view's current typeface is set again, so the font stays as
     * inflated.
     */
    private void setTypeface() {
        if (MyApplication.getInstance().getApplicationBean().getTextType() == null) {
            setTypeface(getTypeface());
        } else {
            setTypeface(MyApplication.getInstance().getApplicationBean().getTextType());
        }
    }
}
