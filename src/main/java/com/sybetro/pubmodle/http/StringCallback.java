/*
 * Callback interface that hands a single string result back to its caller.
 */
package com.sybetro.pubmodle.http;

/**
 * @category 回调方法的处理
 */
public interface StringCallback {  
    void onResult(String result);
}
