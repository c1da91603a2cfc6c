/*
 * Stand-in for SmartRefreshLayout's RefreshKernel (com.scwang.smartrefresh.layout.api, not served
 * here): the layout handed to a header or footer in onInitialized. The app calls none of its
 * members.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
