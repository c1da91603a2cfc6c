/*
 * Declares the callback that reports whether a capture succeeded, with a path.
 */
package com.lanmevel.module.loanmarket.fqd.view.cameraview;

/**
 * 拍摄回调
 */

public interface CaptureCallback {
    void onCapture(boolean resultOK, String path);
}
