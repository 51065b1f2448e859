/*
 * Camera helpers built on the android.hardware.Camera API and reached through one lazily created
 * shared instance. They rotate a captured bitmap by the sensor's mounting angle, turn on auto
 * flash where it is supported, match the preview rotation to the screen, and pick a preview or
 * picture size by height.
 */
package com.renvitro.apps.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * 相机参数
 */
public class CameraUtil {

    /**
     * Created on the first getInstance call; the class holds no other state.
     */
    private static CameraUtil instance;

    public static CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    //拍出的照片按相机的安装角度转正
    public Bitmap setTakePicktrueOrientation(int cameraId, Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // No rotation is needed for a sensor mounted at 0 degrees, and a null bitmap is passed
        // back unchanged.
        if (info.orientation == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(info.orientation);
        // Builds a new rotated bitmap, with the filter flag smoothing the result. For 90 degrees,
        // a 1920x1080 photo comes back as 1080x1920.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    //支持自动闪光时打开自动闪光
    public void turnLightAuto(Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // getSupportedFlashModes can return null, so both the list and the auto mode are checked
        // before any parameters change.
        if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            camera.setParameters(parameters);
        }
    }

    //预览方向跟随屏幕方向
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        // Front cameras are mirrored, so the two angles are added and the sum is subtracted from
        // 360. For example, orientation 270 with the screen at 0 gives (360 - 270) % 360 = 90. A
        // back camera at 90 with the screen at 90 gives (90 - 90 + 360) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * 相机尺寸是横向的，选高度不小于 minHeight（屏幕宽度）中最小的一个；都比它小时取最大的
     */
    public Camera.Size getPropSizeForHeight(List<Camera.Size> sizes, int minHeight) {
        // best tracks the smallest height at or above minHeight, and largest tracks the tallest
        // seen, as a fallback.
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            if (size.height >= minHeight && (best == null || size.height < best.height)) {
                best = size;
            }
            if (largest == null || size.height > largest.height) {
                largest = size;
            }
        }
        // Heights 480, 720 and 1080 with minHeight 700 give 720. With minHeight 2000 none qualify,
        // so 1080 is returned. An empty list returns null.
        return best != null ? best : largest;
    }
}
