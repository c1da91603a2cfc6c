/*
 * Stand-in for Tiny's file callback (com.zxy.tiny, not served here).
 */
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
