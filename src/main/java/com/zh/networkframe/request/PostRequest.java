/*
 * Builds a POST whose body is either one raw payload with its media type or a form made from the
 * request's fields and files. The setters for text, json and bytes also set the media type. A
 * Content-Length header is taken from the chosen body before headers are applied. Fields never go
 * into the url here.
 */
package com.zh.networkframe.request;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.Map;

import com.zh.networkframe.params.FormParams;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求
 */
public class PostRequest extends BaseRequest<PostRequest> {

    /**
     * Both types carry a utf-8 charset, so RequestBody.create encodes string payloads as UTF-8.
     */
    public static final MediaType TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    //设置媒体类型
    private MediaType mediaType;
    //设置内容
    private String content;
    //提交文本
    private String text;
    //提交json
    private String json;
    //提交字节
    private byte[] bytes;

    public PostRequest(String url) {
        super(url);
    }



    public PostRequest setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Called after setText, setJson or setBytes, this overrides the type they set; content set
     * alone needs this as well, or it is ignored and the form is sent.
     */
    public PostRequest setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }


    public PostRequest setText(String text) {
        this.text = text;
        mediaType = TEXT_PLAIN;
        return this;
    }

    public PostRequest setJson(String json) {
        this.json = json;
        mediaType = JSON;
        return this;
    }

    public PostRequest setBytes(byte[] bytes) {
        this.bytes = bytes;
        // Bytes are labelled as JSON unless setMediaType is called afterwards.
        mediaType = JSON;
        return this;
    }

    @Override
    public Request buildRequest(RequestBody body) {
        Request.Builder builder = new Request.Builder();
        try {
            // Written into this request's own header map, so it persists on the object; a json
            // body "{}" gives "2", and a length of -1 from the wrapped body is written as "-1".
            // buildBody never returns null, so body is set here.
            headers.put("Content-Length", String.valueOf(body.contentLength()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Must follow the put above, since applyHeaders copies the map at this point.
        applyHeaders(builder);
        Request.Builder mBuilder = builder.post(body).url(url).tag(tag);
        return !(mBuilder instanceof Request.Builder) ? mBuilder.build() : OkHttp3Instrumentation.build((Request.Builder) mBuilder);
    }
    /**
     * Only one raw source is used: the first set of content, text, json and bytes, and only when a
     * media type is set. Otherwise the fields and files form is sent. The url-encoded and
     * multipart branches both accept any field value by string concatenation.
     */
    @Override
    public RequestBody buildBody() {
        RequestBody requestBody;
        if (content!=null&&mediaType!=null){
            requestBody = RequestBody.create(mediaType, content);
        }else if (text!=null&&mediaType!=null){
            requestBody = RequestBody.create(mediaType, text);
        }else if (json!=null&&mediaType!=null){
            requestBody = RequestBody.create(mediaType, json);
        }else if (bytes!=null&&mediaType!=null){
            requestBody = RequestBody.create(mediaType, bytes);
        }else {
            //form 表单提交
            if (params.files.isEmpty()) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                for (String key : params.fields.keySet()) {
                    bodyBuilder.add(key, params.fields.get(key) + "");
                }
                requestBody =  bodyBuilder.build();
            } else {
                // With any file present, the fields are sent as multipart text parts ahead of the
                // file parts.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (!params.fields.isEmpty()) {
                    for (Map.Entry<String, Object> entry : params.fields.entrySet()) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue() + "");
                    }
                }
                for (Map.Entry<String, FormParams.FileItem> entry : params.files.entrySet()) {
                    // Each file part is read from disk only when the body is written, and it uses
                    // the media type fixed when the file was added.
                    RequestBody fileBody = RequestBody.create(entry.getValue().mediaType, entry.getValue().file);
                    builder.addFormDataPart(entry.getKey(), entry.getValue().name, fileBody);
                }
                requestBody = builder.build();
            }
        }

        return requestBody;
    }

}
