/*
 * Stand-in for the Bugtags network agent (io.bugtags.agent, not served here). Its build plugin
 * rewrote the OkHttp calls of com.zh.networkframe into these wrappers to time them; this
 * stand-in records nothing and makes the plain OkHttp calls.
 */
package io.bugtags.agent.instrumentation.okhttp3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttp3Instrumentation {

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
