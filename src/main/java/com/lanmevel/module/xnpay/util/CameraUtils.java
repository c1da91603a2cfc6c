/*
 * Opens the default camera, returning null on any failure, and picks the widest exact 16:9 size
 * from a list.
 */
package com.lanmevel.module.xnpay.util;

import android.hardware.Camera;

import java.util.List;

public class CameraUtils {

    public static Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
        }
        return camera;
    }

    public static Camera.Size choose16x9Size(List<Camera.Size> sizes) {
        Camera.Size option16x9 = null;
        for (Camera.Size current : sizes) {
            // 1920x1080 and 1280x720 both divide to exactly 16f/9f as floats; an empty list or no
            // match gives null.
            if ((float) current.width / current.height == 16f / 9f) {
                if (option16x9 == null || (current.width > option16x9.width)) {
                    option16x9 = current;
                }
            }
        }
        return option16x9;
    }
}
