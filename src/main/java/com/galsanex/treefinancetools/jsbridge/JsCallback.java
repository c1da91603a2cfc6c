package com.galsanex.treefinancetools.jsbridge;

/**
 * Answer channel of one bridge call to a BaseHandler.
 */
public interface JsCallback {

    /** Answers with a value (a string, a number or a JSONObject). */
    void respond(Object result);

    /** Answers with success and no value. */
    void done();

    void fail(String message);
}
