/*
 * Starts SdkContext with a result handler that does nothing, hosts TaskHandler in
 * GalsanexExample.ContainerActivity, and calls resetTaskId twice; each call must reload the web
 * view with a taskid, and DeviceInfoHandler's params must then report that same id. reset polls
 * the web view's last loaded URL while draining the main looper, so asynchronous work started by
 * the handler can finish inside the single-threaded test.
 */
package com.galsanex.sdkservice.bridge;

import com.galsanex.sdkservice.SdkContext;
import com.galsanex.treefinancetools.jsbridge.JsCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.GalsanexExample;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 SDK's task: the one task/create answers becomes the session's, for the page and the device params. */
@RunWith(RobolectricTestRunner.class)
public class TaskHandlerTest {

    @Test
    public void resetTaskIdMakesTheNewTaskTheSessions() throws Exception {
        StandInServer.start();
        SdkContext.start(RuntimeEnvironment.getApplication(), "犀牛信用", "xnxy", new SdkContext.TaskResultHandler() {
            @Override
            public void sendResult(int code, String result) {
            }

            @Override
            public void updateColors(String taskId, String background, String foreground) {
            }
        });
        GalsanexExample.ContainerActivity activity = Robolectric.buildActivity(GalsanexExample.ContainerActivity.class).setup().get();
        TaskHandler tasks = new TaskHandler();
        tasks.currentActivity = activity;
        tasks.webView = activity.webView;
        String first = reset(tasks, activity);
        assertEquals(first, params().getString("taskid"));
        String second = reset(tasks, activity);
        // Two resets must create distinct tasks, and params must follow the latest one rather than
        // keep the first.
        assertNotEquals(first, second);
        assertEquals(second, params().getString("taskid"));
    }

    /** resetTaskId, until the page reloads with a task id: that id. */
    private static String reset(TaskHandler tasks, GalsanexExample.ContainerActivity activity) throws Exception {
        String before = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(tasks.handle("resetTaskId", new JSONObject(), null));
        // At most 100 rounds of a 50 ms sleep plus a main-looper idle, about 5 s, ending as soon
        // as the loaded URL differs from the one before the call.
        for (int i = 0; i < 100 && before.equals(shadowOf(activity.webView).getLastLoadedUrl()); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        // The reloaded page must be https and carry a task id starting with T, which is what the
        // method returns.
        assertTrue(url, url.startsWith("https://") && url.contains("taskid=T"));
        return android.net.Uri.parse(url).getQueryParameter("taskid");
    }

    /** DeviceInfoHandler's params, as the page asks for them. */
    private static JSONObject params() {
        final Object[] answer = new Object[1];
        new DeviceInfoHandler().handle("params", new JSONObject(), new JsCallback() {
            @Override
            public void respond(Object result) {
                answer[0] = result;
            }

            @Override
            public void done() {
            }

            @Override
            public void fail(String message) {
            }
        });
        // Filled only if handle calls respond before it returns; a later or missing respond leaves
        // null here.
        return (JSONObject) answer[0];
    }
}
