/*
 * Callback through which a capture reports success and the saved image path.
 */
package com.sybetro.pubmodle.View.SSDMyCameraView;

public interface CaptureCallback {

    // 拍照结果回调
    public void onCapture(boolean succ, String path);
}
