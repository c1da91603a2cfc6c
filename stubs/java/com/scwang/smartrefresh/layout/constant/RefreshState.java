/*
 * Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh.layout.constant, not
 * served here). The pull states exist for the app's header; the stand-in has no drag gesture and
 * moves between None, Refreshing and Loading.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, Loading
}
