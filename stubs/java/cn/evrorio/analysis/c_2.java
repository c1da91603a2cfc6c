package cn.evrorio.analysis;

/**
 * Stand-in for the analytics SDK's online-parameter reader (the SDK is not served here, and its
 * public names are not known, so the class keeps the name its callers use). No parameters are
 * fetched from a server, so every key reads as its default.
 */
public class c_2 {
    public static int a(String key, int defaultValue) {
        return defaultValue;
    }
}
