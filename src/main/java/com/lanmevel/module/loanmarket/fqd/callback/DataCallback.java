/*
 * Callback interface that receives one query result as an untyped Object.
 */
package com.lanmevel.module.loanmarket.fqd.callback;

/**
 * 数据查询的回调
 */
public interface DataCallback {
    void onResult(Object data);
}
