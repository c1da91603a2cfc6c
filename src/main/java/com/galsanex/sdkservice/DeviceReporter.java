/*
 * Each public method posts one entry of a fixed type (step, appinfo or blackbox) with the caller's
 * step string. They all go through report() to the gateway's /log endpoint.
 */
package com.galsanex.sdkservice;

import com.galsanex.sdkservice.request.SignedRequest;
import com.galsanex.sdkservice.network.http.HttpClient2;
import com.galsanex.sdkservice.network.http.NetworkRequest;

import java.util.HashMap;

/**
 * Reports the page's steps to the gateway's log; answers are not read.
 */
public class DeviceReporter {

    public static void uploadChannelPoint(String step) {
        report("step", step);
    }

    public static void uploadAppInfo(String step) {
        report("appinfo", step);
    }

    public static void discardReport(String step) {
        report("blackbox", step);
    }

    private static void report(String type, String step) {
        // Type and step are always sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("step", step);
        SdkContext.Task task = SdkContext.getSession().getTask();
        // The task id is added only once the session holds a task with an id, as set by
        // SdkContext.sendRequest. Before that the entry carries only type and step.
        if (task != null && task.getId() != null) {
            params.put("taskid", task.getId());
        }
        HttpClient2.execute(new SignedRequest(1, ApiHelper.gatewayBaseUrl + "/log", new NetworkRequest(), params));
    }
}
