package com.zh.androidtweak.utils;

/**
 * Image loading helper of the tweak module.
 */
public class GlideLoadUtils {

    /** Result of one image load. */
    public interface OnLoadResult {
        void onLoadError();

        void onLoadSuccess();
    }
}
