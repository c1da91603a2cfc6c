package com.sybetro.pubmodle.product;

/**
 * Fixed names shared with the host app.
 */
public class ProductConfig {
    /** Intent action of the screen that shows a web page (extras title, url). */
    public static final String WEB_VIEW_ACTIVITY_NAME = "com.sybetro.pubmodle.action.WEB_VIEW";
}
