package com.sybetro.pubmodle.View.IMMListener;

/**
 * 基于EditText输入状态的回调接口
 */
public interface OnFinishComposingListener {

    /**
     * 消除输入状态回调
     */
    void onFinishComposing();
}
