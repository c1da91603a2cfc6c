/*
 * Stand-in for the Bugtags network agent (io.bugtags.agent, not served here). Its build plugin
 * routes the app's HTTP calls through these methods to time them; this stand-in records nothing
 * and passes each call straight to the real classes.
 */
package io.bugtags.agent.instrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.net.URLConnection;

public final class HttpInstrumentation {
    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
