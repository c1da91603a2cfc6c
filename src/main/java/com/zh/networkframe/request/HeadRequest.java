/*
 * Builds a HEAD request with form fields in the query string and no body; files are ignored.
 */
package com.zh.networkframe.request;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * HEAD 请求
 */
@SuppressWarnings("unused")
    public class HeadRequest extends BaseRequest<HeadRequest> {

    public HeadRequest(String url) {
        super(url);
    }

    @Override
    public Request buildRequest(RequestBody body) {
        Request.Builder builder = new Request.Builder();
        applyHeaders(builder);
        // The joined url is stored back into the field, so each build starts from the previous
        // build's url.
        url = buildUrl(url, params.fields);
        Request.Builder mBuilder = builder.head().url(url).tag(tag);
        // The builder here is always a Request.Builder, so the request is built through
        // OkHttp3Instrumentation.build.
        return !(mBuilder instanceof Request.Builder) ? mBuilder.build() : OkHttp3Instrumentation.build((Request.Builder) mBuilder);
    }

    @Override
    public RequestBody buildBody() {
        return null;
    }

}
