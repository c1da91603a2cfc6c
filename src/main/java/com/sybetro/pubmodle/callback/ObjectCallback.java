/*
 * Base callback whose subclasses receive an untyped result object on success.
 */
package com.sybetro.pubmodle.callback;

public abstract class  ObjectCallback {

    /**
     * 调用成功时回调
     */
    public abstract void onSuccess(Object data);

}
