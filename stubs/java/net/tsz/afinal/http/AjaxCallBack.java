/*
 * Stand-in for afinal's request callback (net.tsz.afinal, not served here). FinalHttp calls it
 * on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    /** Bytes sent so far of the request body, out of count. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status, or 0 when no response came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
