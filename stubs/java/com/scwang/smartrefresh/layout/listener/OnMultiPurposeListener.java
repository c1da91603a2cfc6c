/*
 * Stand-in for SmartRefreshLayout's OnMultiPurposeListener (com.scwang.smartrefresh.layout
 * .listener, not served here): header/footer movement events. Only the events the app listens to.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener {

    void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight);
}
