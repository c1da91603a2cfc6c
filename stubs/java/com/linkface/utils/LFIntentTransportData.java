/*
 * Stand-in for the LinkFace SDK's hand-over store (com.linkface, not served here): the scanner
 * leaves its results here under a key for the calling screen to take.
 */
package com.linkface.utils;

import java.util.HashMap;
import java.util.Map;

public final class LFIntentTransportData {
    private static final LFIntentTransportData INSTANCE = new LFIntentTransportData();
    private final Map<String, Object> data = new HashMap<>();

    public static LFIntentTransportData getInstance() {
        return INSTANCE;
    }

    public synchronized Object getData(String key) {
        return data.get(key);
    }

    public synchronized void removeData(String key) {
        data.remove(key);
    }
}
