/*
 * Stand-in for the Getui push service's side of the connection (com.igexin.sdk, not served here):
 * it sends nothing by itself. send() delivers a pass-through message with the given payload to the
 * app's GTIntentService (the one its manifest declares), as the push service does, giving the
 * device its client id first on the first delivery; setTag and bindAlias answer with their
 * command results the same way. It records the tags and alias the app set.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushConnection {
    static final String EXTRA_PAYLOAD = "igexin.payload";
    static final String EXTRA_CLIENT_ID = "igexin.clientid";
    static final String EXTRA_ACTION = "igexin.action";
    static final String EXTRA_SN = "igexin.sn";
    static final String EXTRA_CODE = "igexin.code";

    private static String clientId;
    private static final List<String> TAGS = new ArrayList<>();
    private static String alias;

    /** Delivers a pass-through message: the client id first when the device has none yet. */
    public static synchronized void send(Context context, String payload) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            start(context, new Intent().putExtra(EXTRA_CLIENT_ID, clientId));
        }
        start(context, new Intent().putExtra(EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8)).putExtra(EXTRA_CLIENT_ID, clientId));
    }

    public static synchronized String clientId() {
        return clientId;
    }

    /** The tag names the app set last. */
    public static synchronized List<String> tags() {
        return new ArrayList<>(TAGS);
    }

    /** The alias the app bound, or null. */
    public static synchronized String alias() {
        return alias;
    }

    /** Forgets the device: no client id, tags or alias. */
    public static synchronized void reset() {
        clientId = null;
        TAGS.clear();
        alias = null;
    }

    static synchronized void setTag(Context context, Tag[] tags, String sn) {
        TAGS.clear();
        for (Tag tag : tags) {
            TAGS.add(tag.getName());
        }
        result(context, 10009, sn, "0");
    }

    static synchronized void bindAlias(Context context, String alias) {
        PushConnection.alias = alias;
        result(context, 10010, String.valueOf(System.currentTimeMillis()), clientId == null ? "30005" : "0");
    }

    private static void result(Context context, int action, String sn, String code) {
        start(context, new Intent().putExtra(EXTRA_ACTION, action).putExtra(EXTRA_SN, sn).putExtra(EXTRA_CODE, code));
    }

    /** Starts the manifest's GTIntentService with the intent. */
    private static void start(Context context, Intent intent) {
        try {
            ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
                if (GTIntentService.class.isAssignableFrom(Class.forName(service.name))) {
                    context.startService(intent.setClassName(context, service.name));
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
