package com.zh.networkframe.log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * URLs whose failures are only logged: the request helpers show no error toast for them.
 */
public class HttpLogUtils {

    private static final Set<String> LOG_ONLY_URLS = Collections.synchronizedSet(new HashSet<String>());

    /** Marks this URL as log-only. */
    public static void logUrl(String url) {
        if (url != null) {
            LOG_ONLY_URLS.add(url);
        }
    }

    /** True when the URL was marked by logUrl. */
    public static boolean isUrlIgnored(String url) {
        return url != null && LOG_ONLY_URLS.contains(url);
    }
}
