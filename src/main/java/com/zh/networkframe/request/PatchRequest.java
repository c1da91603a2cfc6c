package com.zh.networkframe.request;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.util.Map;

import com.zh.networkframe.params.FormParams;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Patch 请求
 */
public class PatchRequest extends BaseRequest<PatchRequest> {

    public PatchRequest(String url) {
        super(url);
    }


    @Override
    public Request buildRequest(RequestBody body) {
        Request.Builder builder = new Request.Builder();
        applyHeaders(builder);
        Request.Builder mBuilder;

            mBuilder = builder.patch(body).url(url).tag(tag);

            return !(mBuilder instanceof Request.Builder) ? mBuilder.build() : OkHttp3Instrumentation.build((Request.Builder) mBuilder);
    }


    /**
     * With no files, fields become a url-encoded form, empty when there are none. With any file,
     * everything goes as multipart/form-data and each file is read from disk when the body is
     * written. Field values are sent as their string form.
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
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (!params.fields.isEmpty()) {
                for (Map.Entry<String, Object> entry : params.fields.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            for (Map.Entry<String, FormParams.FileItem> entry : params.files.entrySet()) {
                RequestBody fileBody = RequestBody.create(entry.getValue().mediaType, entry.getValue().file);
                builder.addFormDataPart(entry.getKey(), entry.getValue().name, fileBody);
            }
            requestBody = builder.build();
        }
        return requestBody;
    }
}
