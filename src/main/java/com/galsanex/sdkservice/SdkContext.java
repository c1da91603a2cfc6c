package com.galsanex.sdkservice;

import android.app.Activity;
import android.content.Context;

import com.galsanex.sdkservice.request.SignedRequest;
import com.galsanex.sdkservice.network.http.HttpClient2;
import com.galsanex.sdkservice.network.http.NetworkRequest;
import com.galsanex.treefinancetools.ToastUtil;
import com.lanmevel.module.xnpay.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * State of the SDK: the host app's name, version and channel, the current session with its task,
 * and the host's handler of task results.
 */
public class SdkContext {

    public static String appVersion;

    private static final Session session = new Session();
    private static String channelSource;
    private static String appName;
    private static TaskResultHandler taskHandler;

    /** One task (one data-collection run) of the session. */
    public static class Task {
        String id;

        public String getId() {
            return id;
        }
    }

    public static class Session {
        Context context;
        Task task;

        public Task getTask() {
            return task;
        }

        public Context getContext() {
            return context;
        }
    }

    /** The host's side of a task. */
    public interface TaskResultHandler {
        void sendResult(int code, String result);

        void updateColors(String taskId, String background, String foreground);
    }

    /** The host app starts the SDK: its context, name, channel and handler of task results. */
    public static void start(Context context, String name, String channel, TaskResultHandler handler) {
        session.context = context;
        appName = name;
        channelSource = channel;
        taskHandler = handler;
    }

    public static Session getSession() {
        return session;
    }

    public static String getChannelSource() {
        return channelSource;
    }

    public static String getAppName() {
        return appName;
    }

    public static TaskResultHandler getTaskHandler() {
        return taskHandler;
    }

    /** Logs logMsg and shows msg to the user. */
    public static void showError(Activity activity, String logMsg, String msg) {
        Logger2.log(logMsg);
        ToastUtil.show(activity, msg);
    }

    /**
     * Asks the gateway for a new task of the session, which becomes the session's task; the
     * request's callbacks get the answer.
     */
    public static void sendRequest(Activity activity, NetworkRequest request) {
        HashMap<String, String> params = new HashMap<>();
        if (session.task != null && session.task.id != null) {
            params.put("taskid", session.task.id);
        }
        final NetworkRequest.SuccessCallback then = request.successCallback;
        request.successCallback = new NetworkRequest.SuccessCallback() {
            @Override
            public void onSuccess(String response, String logMsg) {
                try {
                    JSONObject data = new JSONObject(response).optJSONObject("data");
                    if (data != null && data.has("taskid")) {
                        session.task = new Task();
                        session.task.id = data.getString("taskid");
                    }
                } catch (JSONException e) {
                    // No task in the answer: the request's own callback tells.
                }
                if (then != null) {
                    then.onSuccess(response, logMsg);
                }
            }
        };
        HttpClient2.execute(new SignedRequest(1, ApiHelper.gatewayBaseUrl + "/task/create", request, params));
    }
}
