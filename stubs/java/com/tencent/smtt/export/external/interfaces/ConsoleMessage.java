/*
 * Stand-in for Tencent X5's ConsoleMessage (com.tencent.smtt.export.external.interfaces, not served
 * here). The app only passes it on; the stand-in WebView leaves these callbacks to the framework
 * WebView's defaults.
 */
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
}
