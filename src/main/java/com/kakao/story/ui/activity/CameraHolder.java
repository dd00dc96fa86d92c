/*
 * Static helpers over android.hardware.Camera that count the device's cameras and open one by
 * index.
 */
package com.kakao.story.ui.activity;

import android.annotation.SuppressLint;
import android.hardware.Camera;

public class CameraHolder {
    @SuppressLint("NewApi")
    public static Camera getCamera(int cameraID) {
        Camera mCamera;
        try {
            mCamera = Camera.open(cameraID);
        } catch (RuntimeException e) {
            mCamera = null;
        }
        return mCamera;
    }

    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    public static boolean hasSecondaryCamera() {
        return Camera.getNumberOfCameras() > 1;
    }
}
