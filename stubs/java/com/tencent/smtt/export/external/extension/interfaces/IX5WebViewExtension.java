/*
 * Stand-in for Tencent X5's IX5WebViewExtension (not served here): the extra calls of the X5
 * core. The stand-in WebView runs on the framework WebView, so it has no X5 core and hands out
 * no extension.
 */
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {

    Object invokeMiscMethod(String method, Bundle bundle);
}
