/*
 * Stand-in for afinal's request parameters (net.tsz.afinal, not served here): text fields and
 * file parts, in the order they were put. A null key or value is not a field and is skipped.
 */
package net.tsz.afinal.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            fields.put(key, value);
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        if (key != null) {
            files.put(key, file);
        }
    }

    public boolean hasFiles() {
        return !files.isEmpty();
    }

    /**
     * The request body: a URL-encoded form, or with files a multipart form split by boundary.
     */
    public byte[] toBody(String boundary, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (files.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), charset))
                        .append('=').append(URLEncoder.encode(e.getValue(), charset));
            }
            out.write(sb.toString().getBytes(charset));
            return out.toByteArray();
        }
        for (Map.Entry<String, String> e : fields.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
            out.write(e.getValue().getBytes(charset));
            out.write("\r\n".getBytes(charset));
        }
        byte[] buf = new byte[8192];
        for (Map.Entry<String, File> e : files.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + e.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
            // Files are opened and read only now, while the body is built, not opened at put as
            // afinal does, so a file changed or removed after put changes the body or makes this
            // throw.
            try (InputStream in = new FileInputStream(e.getValue())) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            out.write("\r\n".getBytes(charset));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
        return out.toByteArray();
    }

    /** "key=value" pieces joined with "&"; a file part shows as "key=FILE". */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        for (String key : files.keySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(key).append("=FILE");
        }
        return sb.toString();
    }
}
