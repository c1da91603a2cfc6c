/*
 * Lets a listener hear each time the input method finishes composing text in this EditText.
 * onCreateInputConnection wraps the superclass connection in ComposingInputConnection. Its
 * finishComposingText passes the call on first, then calls the listener set by
 * setOnFinishComposingListener.
 */
package com.sybetro.pubmodle.View.IMMListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 基本自定义EditText,可消除输入状态
 */
public class MyEditText extends EditText {

    private OnFinishComposingListener finishListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishComposingListener(OnFinishComposingListener listener) {
        finishListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Returns null when the superclass gives no connection. Otherwise it returns the wrapper,
        // created non-mutable, which forwards calls to the original.
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        if (ic == null) {
            return null;
        } else {
            return new ComposingInputConnection(ic, false);
        }
    }

    public class ComposingInputConnection extends InputConnectionWrapper {
        public ComposingInputConnection(InputConnection target,
                                        boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            // The result of the wrapped call is returned unchanged, and the listener runs even
            // when that result is false.
            boolean ret = super.finishComposingText();
            if (finishListener != null) {
                finishListener.onFinishComposing();
            }
            return ret;
        }
    }

}
