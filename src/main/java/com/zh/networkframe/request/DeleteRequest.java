/*
 * Builds a DELETE whose form fields go into the query string; buildBody gives null, so the DELETE
 * has no body and files are never sent.
 */
package com.zh.networkframe.request;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * delete 请求
 */
public class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    public Request buildRequest(RequestBody body) {
        Request.Builder builder = new Request.Builder();
        applyHeaders(builder);
        // The joined url is written back to the field, so each build starts from the url left by
        // the previous one.
        url = buildUrl(url, params.fields);
        Request.Builder mBuilder = builder.delete(body).url(url).tag(tag);
        return !(mBuilder instanceof Request.Builder) ? mBuilder.build() : OkHttp3Instrumentation.build((Request.Builder) mBuilder);
    }
    @Override
    public RequestBody buildBody() {
        return null;
    }
}
