/*
 * Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api, not served
 * here): a view shown below the content while loading more.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
