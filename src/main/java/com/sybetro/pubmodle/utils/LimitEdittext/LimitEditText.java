/*
 * Caps input at MAX_LENGTH characters, typed or pasted, by replacing the field's filter list with
 * a single length filter; any filters set from the layout, such as maxLength, are dropped.
 */
package com.sybetro.pubmodle.utils.LimitEdittext;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Name field limited to 20 characters.
 */
public class LimitEditText extends EditText {
    private static final int MAX_LENGTH = 20;

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }
}
