/*
 * Stand-in for Tencent X5's ValueCallback (com.tencent.smtt.sdk, not served here): the
 * framework's ValueCallback under the X5 name.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
