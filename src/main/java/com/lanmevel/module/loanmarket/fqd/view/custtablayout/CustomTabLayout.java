/*
 * Subclasses TabLayout without changing its behavior; both constructors only pass through, so it
 * can be created in code or from layout XML.
 */
package com.lanmevel.module.loanmarket.fqd.view.custtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The order screen's tab bar.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
