/*
 * Base of a fluent HTTP request builder on OkHttp: subclasses choose the method and body, and this
 * class holds the url, headers, form params, timeouts and certificates they share. A request
 * starts with execute2 or enqueue, which both run buildBody, wrap the body for upload progress,
 * pass it to buildRequest and make the call through createCall. Callbacks run on the handler from
 * OkHttpManager: upload progress, then either an error or a parsed response, then onAfter.
 */
package com.zh.networkframe.request;

import android.support.annotation.NonNull;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import com.zh.networkframe.callback.ResultCallback;
import com.zh.networkframe.client.OkHttpManager;
import com.zh.networkframe.params.FormParams;
import com.zh.networkframe.params.HeaderMap;
import com.zh.networkframe.ssl.SslHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * R is the concrete subclass, so each setter returns this cast unchecked and chained calls keep
 * the subclass type.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected Object tag;
    /**
     * Timeouts are in milliseconds; zero or less keeps the shared client's value.
     */
    protected long readTimeout;
    protected long writeTimeout;
    protected long connectTimeout;
    protected InputStream[] certificates;
    /**网络请求回调**/
    private ResultCallback callback;
    /**请求参数**/
    protected FormParams params = new FormParams();
    /**请求头**/

    protected HeaderMap headers = new HeaderMap();

    protected String url;

    /**
     * This constructor skips the global params and headers that the url constructor copies in.
     */
    public BaseRequest() {

    }


    /**
     * Global values from OkHttpManager are copied in first, so params and headers added later on
     * this request override them by key.
     */
    public BaseRequest(String url) {
        this.url = url;
        /**全局的请求参数**/
        if (OkHttpManager.getInstance().getRequestHandler() != null) {
            params.addAll(OkHttpManager.getInstance().getRequestHandler());
        }
        /**全局的请求头**/
        if (OkHttpManager.getInstance().getResultHandler() != null) {
            headers.putAll(OkHttpManager.getInstance().getResultHandler());
        }
    }

    public R setUrl(@NonNull String url) {
        this.url = url;
        return (R) this;
    }

    public R setTag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return (R) this;
    }

    public R setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return (R) this;
    }

    public R setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    /**
     * The streams are only read when a call is created, in createCall.
     */
    public R setCertificates(@NonNull InputStream... certificates) {
        this.certificates = certificates;
        return (R) this;
    }

    public R addHeaders(HeaderMap headers) {
        this.headers.putAll(headers);
        return (R) this;
    }

    public R addHeader(String headerKey, String headerValue) {
        this.headers.put(headerKey, headerValue);
        return (R) this;
    }

    public R addParams(FormParams params) {
        this.params.addAll(params);
        return (R) this;
    }

    public R addParam(String key, String value) {
        params.addField(key, value);
        return (R) this;
    }

    public R addFile(String key, File file) {
        params.addFile(key, file);
        return (R) this;
    }

    public R addFileWithName(String key, File file, String customFileName) {
        params.addFileWithName(key, file, customFileName);
        return (R) this;
    }

    public R addFileWithType(String key, File file, String customFileName, MediaType contentType) {
        params.addFileWithType(key, file, customFileName, contentType);
        return (R) this;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**基本请求方法**/
    public abstract Request buildRequest(RequestBody body);
    /**
     * 基本body参数请求方法
     * GET、HEAD此类请求认为是没有请求body的
     */
    public abstract RequestBody buildBody();


    public String buildUrl(String url,  Map<String, Object> params) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            if (url.indexOf('&') > 0 || url.indexOf('?') > 0) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String value = URLEncoder.encode(entry.getValue() + "", "UTF-8");
                sb.append(entry.getKey()).append("=").append(value).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }


    /**
     * Replaces the builder's headers wholesale with this request's map, one value per name; with
     * no headers the builder is left as it was.
     */
    protected Request.Builder applyHeaders(Request.Builder builder) {
        Headers.Builder headerBuilder = new Headers.Builder();
        ConcurrentHashMap<String, String> headerMap = headers.headers;
        if (!headerMap.isEmpty()) {
            for (String key : headerMap.keySet()) {
                headerBuilder.add(key, headerMap.get(key));
            }
            builder.headers(headerBuilder.build());
        }
        return builder;
    }


    /**
     * 创建上传监听
     */
    public RequestBody wrapProgress(RequestBody body) {
        // 没有请求body时不包装
        if (body == null) {
            return null;
        }

        // Each write of the body posts its progress to the handler, and the callback field is read
        // only then, so a callback set later by enqueue still gets updates. The fraction is float
        // division, so a zero or unknown total gives a non-finite or negative value rather than an
        // exception.
        return new ProgressRequestBody(body, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(final long currentBytesCount, final long totalBytesCount,final long speed) {
                OkHttpManager.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.upProgress(currentBytesCount, totalBytesCount, currentBytesCount * 1.0f / totalBytesCount, speed);

                        }
                    }
                });
            }
        });

    }

    /**创建call**/
    public Call createCall(Request build) {
        // A separate client is derived only when an override is set; newBuilder keeps the base
        // client's pools and settings and changes just these values.
        if (readTimeout > 0 || writeTimeout > 0 || connectTimeout > 0 || certificates != null) {
            OkHttpClient.Builder builder = OkHttpManager.getInstance().getClient().newBuilder();
            if (readTimeout > 0) builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            if (writeTimeout > 0) builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (certificates != null) builder.sslSocketFactory(SslHelper.getSslSocketFactory(certificates, null, null));
            OkHttpClient okHttpClient = builder.build();
            // The client here is always an OkHttpClient, so the call is made through
            // OkHttp3Instrumentation.newCall.
            return !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(build) : OkHttp3Instrumentation.newCall((OkHttpClient) okHttpClient, build);
        } else {

            final OkHttpClient okHttpClient = OkHttpManager.getInstance().getClient();
            return !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(build) : OkHttp3Instrumentation.newCall((OkHttpClient) okHttpClient, build);
        }
    }

    //同步返回数据
    public Response execute2() throws IOException {
        // Runs on the calling thread and returns the raw response without status checks or
        // parsing; the caller owns it and must close it.
        return createCall(buildRequest(wrapProgress(buildBody()))).execute();
    }


    public <T> void enqueue(ResultCallback<T> callback) {

        // Stored in the field so upload progress from wrapProgress reaches the same callback; null
        // becomes the default callback, so later dispatches never see null.
        this.callback = callback;
        if (this.callback == null) {
            this.callback = ResultCallback.CALLBACK_DEFAULT;
        }
        // onBefore runs on the caller's thread before the body is built or the call is sent.
        this.callback.onBefore(this);
        createCall(buildRequest(wrapProgress(buildBody()))).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dispatchError(call.request(), null, e, BaseRequest.this.callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any 4xx or 5xx status goes to onError with the response and a null exception,
                // without parsing the body.
                if (response.code() >= 400 && response.code() <= 599) {
                    dispatchError(response.request(), response, null, BaseRequest.this.callback);
                    return;
                } else {
                    try {
                        // Parsing runs on OkHttp's worker thread; only the result is posted to the
                        // handler, and an exception thrown while parsing becomes an error
                        // dispatch.
                        Object o = BaseRequest.this.callback.parseNetworkResponse(response);
                        dispatchResponse(o, response.request(), response, BaseRequest.this.callback);
                    } catch (Exception e) {
                        dispatchError(response.request(), response, e, BaseRequest.this.callback);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts onError and then onAfter with a null result, so onAfter runs after either outcome.
     */
    public <T> void dispatchError(final Request request, final Response response, final Exception e, final ResultCallback<T> callback) {
        OkHttpManager.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, response, e);
                callback.onAfter(null, request, response, e);
            }
        });
    }

    /**
     * Posts onResponse and then onAfter with the same result and a null exception.
     */
    public <T> void dispatchResponse(final T strRet, final Request request, final Response response , final ResultCallback<T> callback) {
        OkHttpManager.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(strRet);
                callback.onAfter(strRet, request, response, null);
            }
        });
    }


}
