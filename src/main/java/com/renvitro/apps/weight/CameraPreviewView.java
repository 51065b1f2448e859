/*
 * A SurfaceView for the camera preview that carries a public flag, set by callers, telling whether
 * the front camera is in use.
 */
package com.renvitro.apps.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 相机预览，记录当前是否为前置摄像头
 */
public class CameraPreviewView extends SurfaceView {

    public boolean isCameraFront = false;

    public CameraPreviewView(Context context) {
        super(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
