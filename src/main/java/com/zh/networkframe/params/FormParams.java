/*
 * Collects form data for a request: plain fields and files, each kept in its own concurrent map
 * keyed by form name. Requests copy these maps and turn fields into a query string or form body,
 * and files into multipart parts. A file's media type is guessed from the name it is sent under
 * unless one is given, and its size is read when it is added. Adding the same key twice keeps the
 * later value.
 */
package com.zh.networkframe.params;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;

/**
 * 表单提交参数封装
 */
@SuppressWarnings("unused")
public class FormParams {

    /**
     * Values are typed Object, but addField only ever stores Strings; the requests render each
     * value by its string form.
     */
    public ConcurrentHashMap<String, Object> fields;
    public ConcurrentHashMap<String, FileItem> files;

    /**
     * Both maps are created here, so every constructor must call this before anything is added.
     */
    private void init() {
        fields = new ConcurrentHashMap<>();
        files = new ConcurrentHashMap<>();
    }

    public FormParams() {
        init();
    }

    public FormParams(String key, String value) {
        init();
        addField(key, value);
    }

    public FormParams(String key, File file) {
        init();
        addFile(key, file);
    }

    public void addAll(FormParams params) {
        if (params != null) {
            if (params.fields != null && !params.fields.isEmpty()) fields.putAll(params.fields);
            if (params.files != null && !params.files.isEmpty()) files.putAll(params.files);
        }
    }

    /**
     * A null key or value is dropped silently, since ConcurrentHashMap would throw on either.
     */
    public void addField(String key, String value) {
        if (key != null && value != null) {
            fields.put(key, value);
        }
    }

    /**
     * The file's own name becomes the sent file name; a null file throws here.
     */
    public void addFile(String key, File file) {
        addFileWithName(key, file, file.getName());
    }

    public void addFileWithName(String key, File file, String customFileName) {
        addFileWithType(key, file, customFileName, guessMediaType(customFileName));
    }

    public void addFileWithType(String key, File file, String customFileName, MediaType contentType) {
        if (key != null) {
            files.put(key, new FileItem(file, customFileName, contentType));
        }
    }

    public void clear() {
        fields.clear();
        files.clear();
    }

    /**
     * The lookup goes by the name's extension through the platform file name map; a name with no
     * recognised extension gets application/octet-stream.
     */
    private MediaType guessMediaType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(path);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return MediaType.parse(contentType);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Output order follows the maps' iteration order, not insertion order, and files print
        // through FileItem's inherited toString.
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (result.length() > 0) result.append("&");
            result.append(entry.getKey()).append("=").append(entry.getValue());
        }
        for (Map.Entry<String, FileItem> entry : files.entrySet()) {
            if (result.length() > 0) result.append("&");
            result.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return result.toString();
    }

    public static class FileItem {


        public File file;
        public String name;
        public MediaType mediaType;
        public long length;

        /**
         * This constructor leaves name and media type null and length at 0.
         */
        public FileItem(File file) {
            this.file = file;
        }

        public FileItem(File file, String fileName, MediaType mediaType) {
            this.file = file;
            this.name = fileName;
            this.mediaType = mediaType;
            // The length is read from disk now, so a file that changes later keeps its old size
            // here.
            this.length = file.length();
        }

        public String getName() {
            // Falls back to a fixed placeholder when no name was given.
            return name != null ? name : "nofilename";
        }
    }

}
