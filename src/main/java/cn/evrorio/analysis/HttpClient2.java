package cn.evrorio.analysis;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/** Posts parameters to a URL and returns the response body. */
public interface HttpClient2 {

    byte[] post(String url, Map<String, Object> params, SSLSocketFactory socketFactory)
            throws ServiceUnavailableException, IOException;

    /** The server answered 5xx; retryAfter is its Retry-After header (may be null). */
    class ServiceUnavailableException extends Exception {
        private final String retryAfter;

        public ServiceUnavailableException(String message, String retryAfter) {
            super(message);
            this.retryAfter = retryAfter;
        }

        public String getRetryAfter() {
            return retryAfter;
        }
    }
}
