/*
 * Builds a GET whose form fields are url-encoded into the query string; there is no body, so files
 * added to it are never sent.
 */
package com.zh.networkframe.request;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Get 请求
 */
public class GetRequest extends BaseRequest<GetRequest> {

    private String url;

    public GetRequest(String url) {
        super(url);
        this.url = url;
    }


    @Override
    public Request buildRequest(RequestBody body) {
        Request.Builder builder = new Request.Builder();
        applyHeaders(builder);
        // Uses this class's own url field, set in the constructor, and writes the joined result
        // back to it.
        url = buildUrl(url, params.fields);
        Request.Builder mBuilder = builder.get().url(url).tag(tag);
        return !(mBuilder instanceof Request.Builder) ? mBuilder.build() : OkHttp3Instrumentation.build((Request.Builder) mBuilder);
    }

    @Override
    public RequestBody buildBody() {
        return null;
    }

}
