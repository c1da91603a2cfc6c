package com.sybetro.pubmodle.Model;

/**
 * A titled line of loan figures; the content is HTML.
 */
public class BaseKeyValue {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
