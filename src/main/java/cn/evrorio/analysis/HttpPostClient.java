/*
 * Sends an HTTP request in up to three attempts and returns the whole response body as bytes. Each
 * attempt opens a connection through the instrumentation hook and applies the optional SSL socket
 * factory to HTTPS connections. When parameters are given it writes them as a form-encoded POST
 * body; otherwise it sends a plain GET. It then reads the response with readAll. Only
 * end-of-stream failures are retried: a bad URL ends the loop, a 5xx status becomes
 * ServiceUnavailableException, and other I/O errors propagate. Every attempt closes its streams
 * and disconnects in finally.
 */
package cn.evrorio.analysis;

import android.net.Uri;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpPostClient implements HttpClient2 {
    /**
     * Copies the stream into memory in 8 KB chunks until read returns -1; closing the stream is
     * left to the caller.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bbos = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int count; (count = in.read(b, 0, b.length)) != -1; ) {
            bbos.write(b, 0, count);
        }
        bbos.flush();
        return bbos.toByteArray();
    }

    /**
     * Sends a request to the URL, POSTing the parameters when given, and returns the response body.
     * Returns null if the URL is malformed or all three attempts failed.
     */
    @Override
    public byte[] post(String urlAddr, Map<String, Object> params, SSLSocketFactory socketFactory)
            throws ServiceUnavailableException, IOException {
        InputStream responseStream;
        byte[] serverResponse = null;
        // Counts retryable failures; reaching three ends the loop and leaves serverResponse null.
        int fails = 0;
        boolean succeeded = false;
        BufferedOutputStream bos;
        OutputStream os;

        Logger.debug("Message", "Attempting request to " + urlAddr);
        while (fails < 3 && !succeeded) {
            responseStream = null;
            os = null;
            bos = null;

            HttpURLConnection connection = null;

            try {
                connection = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(urlAddr).openConnection());

                // The factory is applied only to HTTPS connections; plain HTTP ignores it.
                if (null != socketFactory) {
                    if (connection instanceof HttpsURLConnection) {
                        HttpsURLConnection sslConnection = (HttpsURLConnection) connection;
                        sslConnection.setSSLSocketFactory(socketFactory);
                    }
                }

                // 10-second limits for connecting and for each read, set again on every attempt.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (params != null) {
                    Uri.Builder builder = new Uri.Builder();

                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        // Each value is sent through toString, so every value in params must be
                        // non-null.
                        builder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
                    }
                    String query = builder.build().getEncodedQuery();
                    // Fixed-length mode must be set before the output stream is opened; the
                    // encoded query is percent-escaped ASCII, so this length equals the UTF-8
                    // bytes written below.
                    connection.setFixedLengthStreamingMode(query.getBytes().length);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    os = connection.getOutputStream();
                    bos = new BufferedOutputStream(os);
                    bos.write(query.getBytes("UTF-8"));
                    bos.flush();
                    bos.close();
                    // Nulling each reference after closing keeps the finally block from closing
                    // the stream a second time.
                    bos = null;
                    os.close();
                    os = null;
                }

                // With no params the request keeps HttpURLConnection's default GET method.
                responseStream = connection.getInputStream();
                serverResponse = readAll(responseStream);
                responseStream.close();
                responseStream = null;
                succeeded = true;
            } catch (MalformedURLException e) {
                Logger.warn("Message", "Failure to connect, likely caused by URL error. " + urlAddr);
                // Setting fails to 3 stops further attempts, because a bad URL fails the same way
                // every time; post then returns null.
                fails = 3;
            } catch (EOFException e) {
                Logger.warn("Message", "Failure to connect, likely caused by a known issue with Android lib. Retrying.");
                // This is the only case that leads to another attempt.
                fails++;
            } catch (IOException e) {
                // Reads the status the server sent. For any 5xx status, the Retry-After header,
                // which may be null, is handed to the caller inside the exception.
                int responseCode = connection.getResponseCode();

                if (500 <= responseCode && 599 >= responseCode) {
                    String retry = connection.getHeaderField("Retry-After");

                    throw new HttpClient2.ServiceUnavailableException("Service Unavailable", retry);
                }

                // Any other I/O error reaches the caller unchanged, with no retry.
                throw e;
            } finally {
                // Do our best to clean up after ourselves.

                if (null != bos) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        ;
                    }
                }

                if (null != os) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        ;
                    }
                }

                if (null != responseStream) {
                    try {
                        responseStream.close();
                    } catch (IOException e) {
                        ;
                    }
                }

                // Disconnecting after every attempt, successful or not, releases the connection
                // before the next try or the return.
                if (null != connection) {
                    connection.disconnect();
                }
            }
        }

        // Also reached after a malformed URL, because that path sets fails to 3.
        if (fails >= 3) {
            Logger.debug("Message", "Could not connect to service after three retries.");
        }

        return serverResponse;
    }

}
