/*
 * Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh.layout.constant, not
 * served here): Translate = the header/footer moves in with the content, the way the stand-in
 * lays them out.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
