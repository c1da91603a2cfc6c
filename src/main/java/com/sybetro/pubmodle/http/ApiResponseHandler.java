package com.sybetro.pubmodle.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Response handler for the ApiClient requests; subclasses implement onSuccess and onFailure.
 */
public abstract class ApiResponseHandler extends AsyncHttpResponseHandler {
}
