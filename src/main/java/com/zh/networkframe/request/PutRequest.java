/*
 * Builds a PUT whose body is a form made from the request's fields and files; fields never go into
 * the url. The body's size is written as a Content-Length header before headers are applied.
 */
package com.zh.networkframe.request;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.Map;

import com.zh.networkframe.params.FormParams;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * put 请求
 */
@SuppressWarnings("unused")
public class PutRequest extends BaseRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    public Request buildRequest(RequestBody body) {
        Request.Builder builder = new Request.Builder();
        try {
            // Stored in this request's header map before applyHeaders copies it, so the header
            // matches the body passed in, with -1 written as is when the length can't be read.
            // buildBody never returns null.
            headers.put("Content-Length", String.valueOf(body.contentLength()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        applyHeaders(builder);
        Request.Builder mBuilder = builder.put(body).url(url).tag(tag);
        return !(mBuilder instanceof Request.Builder) ? mBuilder.build() : OkHttp3Instrumentation.build((Request.Builder) mBuilder);
    }

    /**
     * No files gives a url-encoded form, empty when there are no fields; any file switches the
     * whole body to multipart/form-data. Field values are sent as their string form.
     */
    @Override
    public RequestBody buildBody() {
        RequestBody requestBody;
        if (params.files.isEmpty()) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (String key : params.fields.keySet()) {
                bodyBuilder.add(key, String.valueOf(params.fields.get(key)));
            }
            requestBody =  bodyBuilder.build();
        } else {
            // Any file makes the whole body multipart, with each field sent as a text part before
            // the file parts.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (!params.fields.isEmpty()) {
                for (Map.Entry<String, Object> entry : params.fields.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            for (Map.Entry<String, FormParams.FileItem> entry : params.files.entrySet()) {
                // File parts read the file from disk only when the body is written, using the
                // media type chosen when the file was added.
                RequestBody fileBody = RequestBody.create(entry.getValue().mediaType, entry.getValue().file);
                builder.addFormDataPart(entry.getKey(), entry.getValue().name, fileBody);
            }
            requestBody = builder.build();
        }
        return requestBody;
    }
}
