/*
 * Sends asynchronous GET and POST requests through the AsyncHttpClient library, prefixing each
 * path with ApiUrls.LOAN_BASE, except getNiuniuSigned, which appends its path to a fixed
 * code-service endpoint. get and post reuse the shared static client. The session and signed calls
 * each build a fresh client through sessionClient, which adds a sessionid header, and the signed
 * ones then add a sign header. reportAppLog turns a start time into an elapsed-seconds count and
 * builds a log URL from it.
 */
package com.sybetro.pubmodle.http;

import android.util.Log;

import com.sybetro.pubmodle.product.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Plain requests go through this one static client, so the setup in the static block below
 * applies to them; calls carrying a session get their own client with the same timeout.
 */
public class ApiClient {
    private static AsyncHttpClient client = new AsyncHttpClient();
    static {
        // 20000 ms is 20 seconds; sessionClient sets the same value on its clients, so the two
        // must be changed together.
        client.setTimeout(20000);
    }

    public static void reportAppLog(int logType,Date startTime,String userId, ApiResponseHandler response) {
        long logparam;
        Date endTime = new Date();
        Log.d("=====","startTime=="+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startTime));
        Log.d("=====","nowTime=="+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(endTime));
        // Each time is cut to whole seconds before subtracting, so a start at 10.9 s and an end at
        // 12.1 s give 12 - 10 = 2, not 1.2.
        logparam = endTime.getTime()/1000 - startTime.getTime()/1000;
        String url = ApiUrls.LOAN_BASE + "/V4/addapplog.ashx?logtype="
                + logType + "&logparam="+logparam+"&user_id=" + userId;

        Log.d("======","====="+url);
    }

    public static void get(String url, RequestParams params, ResponseHandlerInterface response) {
        client.get(buildUrl(url), params, response);
    }

    public static void post(String url, RequestParams params, ApiResponseHandler response) {
        client.post(buildUrl(url), params, response);
    }

    /****
     * 带 sessionid 和 sign 请求 niuniucode 接口
     * **/
    public static void getNiuniuSigned(String url,String sessionId, String sign,RequestParams params, ApiResponseHandler response) {
        // The session id and sign are set on a client used only for this request before it is
        // issued.
        AsyncHttpClient signed = sessionClient(sessionId);
        signed.addHeader("sign", sign);
        signed.get(buildNiuniuUrl(url), params, response);
    }

    public static void getWithSession(String url,String sessionId, RequestParams params, ApiResponseHandler response) {
        sessionClient(sessionId).get(buildUrl(url), params, response);
    }

    public static void getSigned(String url,String sessionId, String sign,RequestParams params, ApiResponseHandler response) {
        AsyncHttpClient signed = sessionClient(sessionId);
        signed.addHeader("sign", sign);
        signed.get(buildUrl(url), params, response);
    }

    public static void postWithSession(String url,String sessionId, RequestParams params, ApiResponseHandler response) {
        sessionClient(sessionId).post(buildUrl(url), params, response);

    }

    /**
     * A new client per call keeps the sessionid and sign headers off the shared static client and
     * off every other request.
     */
    private static AsyncHttpClient sessionClient(String sessionId) {
        AsyncHttpClient c = new AsyncHttpClient();
        c.setTimeout(20000);
        c.addHeader("sessionid", sessionId);
        return c;
    }

    private static String buildUrl(String url) {

        // No separator is inserted, so paths are expected to begin with a slash, as in
        // "/V4/addapplog.ashx".
        return ApiUrls.LOAN_BASE + url;
    }

    private static String buildNiuniuUrl(String url) {
        return "https://code.service.example/niuniucode.do"+url;
    }
}
