/*
 * Stand-in for the Bugtags symbols server, which the mapping upload of io.bugtags.gradle posts to
 * (BugtagsUploader.ENDPOINT, pointed here with setENDPOINT). A JDK HTTP server on 127.0.0.1 with
 * one registered app (key and secret): it reads the multipart form of
 * POST /api/apps/symbols/upload, checks the fields app_key, secret_key, version_name,
 * version_code and file, keeps each accepted upload and answers {"ret":0}; a missing field or a
 * key and secret that don't match the registered app get another ret and a msg.
 * Run by hand: java -cp bugtags-gradle/target/test-classes symbols.SymbolsServer [port]
 */
package symbols;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SymbolsServer {
    public static final String PATH = "/api/apps/symbols/upload";
    public static final String APP_KEY = "example-app-key";
    public static final String APP_SECRET = "example-app-secret";

    /** One accepted upload: the text fields, and the file's name and content. */
    public static class Upload {
        public final Map<String, String> fields;
        public final String fileName;
        public final byte[] file;

        Upload(Map<String, String> fields, String fileName, byte[] file) {
            this.fields = fields;
            this.fileName = fileName;
            this.file = file;
        }

        @Override
        public String toString() {
            return "upload " + fields + " file " + fileName + " (" + file.length + " bytes)";
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());

    public SymbolsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (!"POST".equals(exchange.getRequestMethod()) || type == null
                    || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
                answer(exchange, 400, 1, "expected a multipart/form-data POST");
                return;
            }
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            Map<String, String> fields = new LinkedHashMap<>();
            String fileName = null;
            byte[] file = null;
            for (byte[] part : split(readAll(exchange.getRequestBody()), ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
                int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
                if (headerEnd < 0) {
                    continue;
                }
                String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
                String name = attribute(headers, "name");
                if (name == null) {
                    continue;
                }
                byte[] content = new byte[part.length - headerEnd - 4];
                System.arraycopy(part, headerEnd + 4, content, 0, content.length);
                String partFileName = attribute(headers, "filename");
                if ("file".equals(name) && partFileName != null) {
                    fileName = partFileName;
                    file = content;
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            for (String field : new String[]{"app_key", "secret_key", "version_name", "version_code"}) {
                String value = fields.get(field);
                if (value == null || value.isEmpty()) {
                    answer(exchange, 200, 2, "missing " + field);
                    return;
                }
            }
            if (file == null || file.length == 0) {
                answer(exchange, 200, 2, "missing file");
                return;
            }
            if (!APP_KEY.equals(fields.get("app_key")) || !APP_SECRET.equals(fields.get("secret_key"))) {
                answer(exchange, 200, 3, "app_key and secret_key do not match");
                return;
            }
            Upload upload = new Upload(fields, fileName, file);
            uploads.add(upload);
            System.out.println("SymbolsServer: " + upload);
            answer(exchange, 200, 0, "ok");
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, int status, int ret, String msg) throws IOException {
        byte[] body = ("{\"ret\":" + ret + ",\"msg\":\"" + msg + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The parts between the boundary lines, each without its leading CRLF and trailing CRLF
    private static List<byte[]> split(byte[] body, byte[] boundary) {
        List<byte[]> parts = new ArrayList<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int from = start + boundary.length + 2;
            int next = indexOf(body, boundary, from);
            if (next < 0) {
                break;
            }
            byte[] part = new byte[Math.max(0, next - 2 - from)];
            System.arraycopy(body, from, part, 0, part.length);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        SymbolsServer server = new SymbolsServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("SymbolsServer: " + server.endpoint() + " (app key " + APP_KEY + ", secret "
                + APP_SECRET + "); stop with Ctrl-C");
    }
}
