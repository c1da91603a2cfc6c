package com.sybetro.pubmodle.callback;

/**
 * Certification settings handed to the SDK by its host and kept in AppConfig.
 */
public interface SdkAuthCallback {
}
