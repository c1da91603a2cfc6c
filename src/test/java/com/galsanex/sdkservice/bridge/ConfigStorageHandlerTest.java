/*
 * Checks the H5 bridge's config storage by feeding ConfigStorageHandler a get, a set and a get for
 * one key, with every callback appended to one list in call order.
 */
package com.galsanex.sdkservice.bridge;

import android.app.Activity;

import com.galsanex.treefinancetools.jsbridge.JsCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The H5 SDK's config storage: a value the page sets comes back from get. */
@RunWith(RobolectricTestRunner.class)
public class ConfigStorageHandlerTest {

    @Test
    public void setThenGetGivesTheValueBack() throws Exception {
        ConfigStorageHandler handler = new ConfigStorageHandler();
        // The handler is given a set-up Robolectric activity through its WeakReference field
        // before any call.
        handler.currentActivity = new WeakReference<>(Robolectric.buildActivity(Activity.class).setup().get());
        final List<Object> answers = new ArrayList<>();
        JsCallback page = new JsCallback() {
            @Override
            public void respond(Object result) {
                answers.add(result);
            }

            @Override
            public void done() {
                answers.add("done");
            }

            @Override
            public void fail(String message) {
                answers.add("fail " + message);
            }
        };
        handler.handle("get", new JSONObject("{\"key\":\"token\"}"), page);
        handler.handle("set", new JSONObject("{\"key\":\"token\",\"value\":\"abc123\"}"), page);
        handler.handle("get", new JSONObject("{\"key\":\"token\"}"), page);
        // A get before any set responds with an empty string (the blank first entry), set only
        // calls done, and the second get responds with abc123.
        assertEquals("[, done, abc123]", answers.toString());
    }
}
