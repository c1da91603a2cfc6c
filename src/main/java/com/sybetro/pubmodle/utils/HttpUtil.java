/*
 * Sends requests through the Apache HttpClient and returns the response body as a string. For
 * postForm, buildPostRequest turns the map into a UTF-8 form body, adds four app fields, signs the
 * map and sets signature headers; execute then runs the request and reads the body. Each public
 * call creates its own client and shuts its connection manager down afterwards. Failures are
 * swallowed: the result is "" when no response arrives and null when the body cannot be read.
 */
package com.sybetro.pubmodle.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.wangyal.security.Md5Util;

public class HttpUtil {
    /**
     * The caller's params map is modified: buildPostRequest adds appChannel, appVersion, appDevice
     * and appName to it.
     */
    public static String postForm(String url, HashMap<String, Object> params, Context context) {
        String body = "";
        // 获取HttpClient对象
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // 新建HttpPost对象
        HttpPost httpPost = buildPostRequest(url, params, context);
        body = execute(httpClient, httpPost);
        // 关闭连接 ,释放资源
        httpClient.getConnectionManager().shutdown();

        return body;
    }

    public static String get(String url) {
        // 获取HttpClient对象
        DefaultHttpClient httpClient = new DefaultHttpClient();
        Log.i("------>>", "create HttpGet:" + url);
        // 新建Get对象
        HttpGet httpGet = new HttpGet(url);
        String body = execute(httpClient, httpGet);
        // 关闭连接 ,释放资源
        httpClient.getConnectionManager().shutdown();

        return body;
    }

    private static String execute(DefaultHttpClient httpClient, HttpUriRequest request) {
        String body = "";
        HttpResponse response = executeRequest(httpClient, request);

        // A null response means the request threw, so the body stays "".
        if (response != null) {
            body = readResponseBody(response);
        }

        return body;
    }

    private static String readResponseBody(HttpResponse response) {
        String body = null;

        if (response != null) {
            HttpEntity entity = response.getEntity();
            EntityUtils.getContentCharSet(entity);

            try {
                // toString decodes with the charset the entity declares, or the library default
                // ISO-8859-1 when none is declared; a parse or IO failure leaves body null.
                body = EntityUtils.toString(entity);
            } catch (ParseException | IOException e) {
            }
        }

        return body;
    }

    private static HttpResponse executeRequest(DefaultHttpClient httpClient, HttpUriRequest httpPost) {
        HttpResponse httpResponse = null;
        try {
            // This client type goes through HttpInstrumentation.execute. Protocol and IO errors
            // return null; other runtime exceptions propagate to the caller.
            httpResponse = httpClient instanceof HttpClient? HttpInstrumentation.execute(httpClient, httpPost): httpClient.execute(httpPost);
        } catch (ClientProtocolException e) {
        }catch (IOException e){
        }

        return httpResponse;
    }

    private static HttpPost buildPostRequest(String url, HashMap<String, Object> params, Context context) {
        HttpPost request = new HttpPost(url);
        // 设置参数
        List<NameValuePair> list = new ArrayList<NameValuePair>();

        Iterator<String> iterator = params.keySet().iterator();
        for (; iterator.hasNext(); ) {
            String name = iterator.next();
            Object value = params.get(name);
            // Values are converted with "" + value, so 5 becomes "5" and null becomes "null".
            list.add(new BasicNameValuePair(name, "" + value));
        }
        //-----添加渠道号-----
        String appChannel = AppChannelUtil.getChannel(context, "UMENG_CHANNEL");
        if(TextUtils.isEmpty(appChannel)){
            appChannel ="test";
        }
        // If the caller's map already holds appChannel, appVersion, appDevice or appName, the form
        // body carries that name twice, while the signed map keeps only the value put below.
        list.add(new BasicNameValuePair("appChannel",appChannel));
        list.add(new BasicNameValuePair("appDevice", "A"));
        list.add(new BasicNameValuePair("appVersion", AppChannelUtil.getVersionName(context)));
        list.add(new BasicNameValuePair("appName", "sbd"));
        // 设置签名
        params.put("appChannel",appChannel);
        params.put("appVersion",AppChannelUtil.getVersionName(context));
        params.put("appDevice","A");
        params.put("appName","sbd");
        String signStr = ParamSorter.newInstance().buildSortedQuery(params);
        // The signature is the MD5 of the ParamSorter query string of the map, followed by "&" and
        // the default app key.
        String sign = Md5Util.md5Default(signStr + "&" + AppConfig.getDefaultAppKey());

        request.setHeader("X-XYGJ-APPID", "YOUR_APP_ID");
        String timestamp = TimeUtils.getTimestamp();
        request.setHeader("X-XYGJ-TIMESTAMP", timestamp);
        // The timestamp has its own header signature: the MD5 of the timestamp, the app ID and the
        // app key joined by "&".
        request.setHeader("X-XYGJ-TIMESTAMP-SIGN", Md5Util.md5Default(timestamp + "&YOUR_APP_ID&" + AppConfig.getDefaultAppKey()));
        request.setHeader("X-XYGJ-SIGN", sign);
        request.setHeader("X-XYGJ-SIGNVERSION", "1");

        try {
            // If UTF-8 is reported unsupported, the request is sent without a body.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
                    HTTP.UTF_8);
            request.setEntity(entity);
        } catch (UnsupportedEncodingException e) {
        }
        return request;
    }
}
