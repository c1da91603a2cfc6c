/*
 * Stand-in for ImmersionBar's BarHide (com.gyf.barlibrary, not served here): which system bars
 * ImmersionBar.hideBar hides. Only the value the app passes.
 */
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_NAVIGATION_BAR
}
