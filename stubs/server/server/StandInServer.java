/*
 * Stand-in backend for the app's hard-coded hosts (see stubs/server/hosts): a JDK HttpServer on
 * 127.0.0.1:80 and HttpsServer on 127.0.0.1:443, started in-process by the starter and the tests.
 * It routes on the request path (hosts and gateway prefixes vary for one backend) and computes its
 * answers from the request and a small in-memory store.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    /** Answers one request: the path's route gets the query and form parameters. */
    public interface Route {
        String answer(Map<String, String> params, String body);
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static boolean started;
    private static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile long lastAnswered;

    /** Routes match on the end of the path, e.g. "gateway/tabList". */
    public static synchronized void route(String pathEnd, Route route) {
        ROUTES.put(pathEnd, route);
    }

    public static synchronized void start() throws Exception {
        if (started) {
            // A test starts once the last one's requests are answered, so none meets its reset store.
            long end = System.currentTimeMillis() + 3000;
            while ((inFlight.get() > 0 || System.currentTimeMillis() - lastAnswered < 200) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            return;
        }
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                inFlight.incrementAndGet();
                try {
                    serve(exchange);
                } finally {
                    lastAnswered = System.currentTimeMillis();
                    inFlight.decrementAndGet();
                }
            }
        };
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", handler);
        http.start();

        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
        String trustStore = System.getProperty("javax.net.ssl.trustStore", "target/standin/truststore.jks");
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(trustStore.replace("truststore.jks", "server.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.start();
        AppRoutes.register();
        MarketRoutes.register();
        LoginRoutes.register();
        AccountRoutes.register();
        ShellRoutes.register();
        WebRoutes.register();
        CheckRoutes.register();
        ProductRoutes.register();
        started = true;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody(), exchange.getRequestHeaders().getFirst("Content-Type"));
        if (path.startsWith("/standin/img/")) {
            byte[] png = AppRoutes.image(path.substring("/standin/img/".length()));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
            return;
        }
        if (ShellRoutes.serveFile(exchange, path)) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("form-urlencoded")) {
            parse(body, params);
        }
        Route route = null;
        synchronized (StandInServer.class) {
            for (Map.Entry<String, Route> entry : ROUTES.entrySet()) {
                if (path.endsWith(entry.getKey())) {
                    route = entry.getValue();
                }
            }
        }
        String answer;
        int status = 200;
        if (route == null) {
            status = 404;
            answer = Envelope.fail("404", "no such path: " + path);
        } else {
            answer = route.answer(params, body);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.startsWith("<!DOCTYPE html>") ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** A multipart body is read one char a byte (ISO-8859-1), so its file parts keep their bytes. */
    private static String read(InputStream in, String type) throws IOException {
        if (type == null || !type.startsWith("multipart/")) {
            return read(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("ISO-8859-1");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
