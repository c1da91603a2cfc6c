/*
 * Holds request headers in a concurrent map where a later put of the same key replaces the earlier
 * one and keys match exactly, case included. A null key or value is ignored.
 */
package com.zh.networkframe.params;

import java.util.concurrent.ConcurrentHashMap;

/**
 * HTTP 协议头参数封装
 */
@SuppressWarnings("unused")
public class HeaderMap {

    public ConcurrentHashMap<String, String> headers;

    private void init() {
        headers = new ConcurrentHashMap<>();
    }

    public HeaderMap() {
        init();
    }

    public HeaderMap(String key, String value) {
        init();
        put(key, value);

    }

    public void put(String headerKey, String headerValue) {
        if (headerKey != null && headerValue != null) {
            headers.put(headerKey, headerValue);
        }
    }

    /**
     * Copies every entry of the other map, overwriting same-named headers; a null or empty source
     * changes nothing.
     */
    public void putAll(HeaderMap headerMap) {
        if (headerMap != null && headerMap.headers != null && !headerMap.headers.isEmpty()) {
            headers.putAll(headerMap.headers);
        }
    }
}
