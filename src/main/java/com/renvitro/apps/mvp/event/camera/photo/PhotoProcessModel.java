/*
 * Turns raw camera JPEG bytes into a downsampled, rotated bitmap that is saved through
 * BitmapUtils, and wraps AndPermission to request runtime permissions for a camera view. Saving
 * decodes twice: once for bounds only, to choose a sample size, then again for the pixels. The
 * rotation depends on which camera the preview view reports as active.
 */
package com.renvitro.apps.mvp.event.camera.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.event.camera.callback.CameraView;
import com.renvitro.apps.utils.BitmapUtils;
import com.renvitro.apps.weight.CameraPreviewView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

/**
 * 拍照处理模型
 */
public class PhotoProcessModel extends BaseModel {
    private static final int DEFAULT_SAMPLE_SIZE = 1;
    /**
     * Target length in pixels for the longer edge. Integer division by this value makes the
     * decoded edge land at or above 720 rather than below it.
     */
    private static final int MAX_EDGE = 720;

    public String saveScaledPhoto(byte[] data, CameraPreviewView cameraPreView, Context context) {
        // Read only the bounds first to pick a sample size for the longer edge
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        int sampleSize;
        // Example: 4000x3000 gives 4000/720 = 5, and 1280x720 gives 1. A square 800x800 takes the
        // height branch and also gives 1. The decoder rounds the sample size down to a power of
        // two, so 5 acts as 4 and the result is 1000x750.
        if (width > height) {
            sampleSize = width > MAX_EDGE ? width / MAX_EDGE : DEFAULT_SAMPLE_SIZE;
        } else {
            sampleSize = height > MAX_EDGE ? height / MAX_EDGE : DEFAULT_SAMPLE_SIZE;
        }
        opts.inSampleSize = sampleSize;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inJustDecodeBounds = false;
        Bitmap orgBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        Matrix matrix = new Matrix();
        // Frames from the front camera are turned 90 degrees, and frames from the back camera 270
        // degrees.
        if (cameraPreView.isCameraFront) {
            matrix.postRotate(90);
        } else {
            matrix.postRotate(270);
        }
        Bitmap temp = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), matrix, false);
        // createBitmap can return its source unchanged, so the original is recycled only when a
        // new bitmap was made.
        if (temp != orgBitmap && !orgBitmap.isRecycled()) {
            orgBitmap.recycle();
        }
        String filePath = BitmapUtils.saveBitmap(context, temp, Bitmap.CompressFormat.JPEG, 100);
        // The rotated bitmap is recycled after saving, and only the returned path is kept.
        if (temp != null && !temp.isRecycled()) {
            temp.recycle();
        }
        return filePath;
    }

    /**
     * The activity passed in receives the permission results as the callback. When the library
     * asks for a rationale, the view gets onStatus with the caller's request code instead of a
     * dialog.
     */
    public void requestPermissions(final Activity activity, final CameraView cameraView, final int requestCode, String... permissions) {
        AndPermission.with(activity).callback(activity).requestCode(requestCode).permission(permissions).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int code, Rationale rationale) {
                cameraView.onStatus(requestCode);
            }
        }).send();


    }


}
