package com.sybetro.pubmodle.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog whose views exist as soon as it is constructed: the constructor sets the layout and runs
 * initViews and initData, so setters may be called before show().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        setUp();
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setUp();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setUp();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    private void setUp() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    /**
     * Places the window at the given gravity; a dialog not centered spans the screen width.
     */
    protected void applyGravity(int gravity) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
        if (gravity != Gravity.CENTER) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }
}
