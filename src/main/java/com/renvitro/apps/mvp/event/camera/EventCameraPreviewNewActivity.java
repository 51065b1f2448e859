/*
 * Full-screen back-camera capture screen. It opens the camera on resume and releases it on pause
 * or when the surface is destroyed, and it previews on a SurfaceView. A shutter tap takes a
 * picture, rotates it 90 degrees and saves it as a JPEG in the app's external DCIM folder. After a
 * shot the shutter is hidden and a retake/use pair is shown: retake restarts the preview, and use
 * returns the saved path under the "filePath" extra and finishes. The lifecycle, surface callbacks
 * and clicks all share the camera field, and the preview can be started from onResume, from
 * surfaceCreated or from retake.
 */
package com.renvitro.apps.mvp.event.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.event.report.EventReportingActivity;
import com.renvitro.apps.utils.BitmapUtils;
import com.renvitro.apps.utils.CameraUtil;
import com.renvitro.apps.weight.MyToolBarView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback so that preview start and camera release follow the surface's
 * lifetime as well as the activity's.
 */
public class EventCameraPreviewNewActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.tb_top)
    MyToolBarView tbTop;
    @BindView(R.id.bnt_camera_remake)
    Button bntCameraRemake;
    @BindView(R.id.bnt_camera_use)
    Button bntCameraUse;
    @BindView(R.id.img_camera_take)
    ImageView imgCameraTake;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_two)
    LinearLayout rlTwo;

    /**
     * Result code passed to setResult when the user accepts a photo; the caller reads the path
     * from the "filePath" extra.
     */
    private final int resultCode = 0x1001;
    /**
     * Each picture callback sets this to the newly written file, and the use button reads it.
     */
    private String filePath = "";
    private SurfaceHolder surfaceHolder;
    /**
     * Null whenever the camera is not held: before the first open, after a failed open and after
     * releaseCamera.
     */
    private Camera camera;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_event_camera_preview);
    }

    /**
     * Needs the ButterKnife-bound tbTop and surfaceView to be assigned before it runs. Registering
     * this activity as the holder callback lets surfaceCreated start the preview once the surface
     * exists.
     */
    @Override
    protected void processLogic() {
        tbTop.setTitle(R.string.camera_title);
        tbTop.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tbTop.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View v) {
                finish();
            }

            @Override
            public void onSetListener(View v) {

            }
        });

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; every method here that touches a
        // view depends on this having run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_camera_take, R.id.bnt_camera_use, R.id.bnt_camera_remake, R.id.rl_bottom})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_camera_take:
                CameraUtil.getInstance().turnLightAuto(camera);
                takePicture();
                break;
            // Retake reopens the camera if it was released, restarts the preview, and swaps the
            // retake/use pair back to the shutter.
            case R.id.bnt_camera_remake:
                if (camera == null) {
                    camera = openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                }
                if (surfaceHolder != null) {
                    startPreview(camera, surfaceHolder);
                }
                rlTwo.setVisibility(View.GONE);
                imgCameraTake.setVisibility(View.VISIBLE);
                break;
            case R.id.bnt_camera_use:
                // Use returns the last saved file path to the caller and closes the screen.
                Intent intent = new Intent(EventCameraPreviewNewActivity.this, EventReportingActivity.class);
                intent.putExtra("filePath", filePath);
                setResult(resultCode, intent);
                finish();
                break;
        }
    }

    /**
     * Opens the back camera lazily and returns quietly if that fails, leaving the shutter visible.
     * Otherwise the shutter stays hidden until the callback shows the retake/use pair.
     */
    private void takePicture() {
        if (camera == null) {
            camera = openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        if (camera == null) {
            return;
        }
        imgCameraTake.setVisibility(View.GONE);
        camera.takePicture(null, null,
                new Camera.PictureCallback() {

                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        CameraUtil.getInstance().setTakePicktrueOrientation(0, bitmap);
                        Matrix m = new Matrix();
                        // Example: a 4000x3000 capture becomes 3000x4000 after the rotation.
                        m.postRotate(90);
                        Bitmap bitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
                        // The millisecond timestamp gives each shot its own file name, so a retake
                        // does not overwrite the previous file.
                        filePath = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + System.currentTimeMillis() + ".jpg";
                        BitmapUtils.saveJPGE_After(EventCameraPreviewNewActivity.this, bitMap, filePath, 100);
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        if (!bitMap.isRecycled()) {
                            bitMap.recycle();
                        }
                        rlTwo.setVisibility(View.VISIBLE);
                        imgCameraTake.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Only forwards to the superclass, because this screen starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when the camera is null. Parameters are applied before the display is attached,
     * and the orientation is set before startPreview. An IOException from setPreviewDisplay is
     * only printed, and the preview is left unstarted.
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            configureCamera(camera);
            camera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_BACK, camera);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects auto focus only when the device lists it. Preview and picture sizes are picked from
     * the supported lists using the screen width and applied in one setParameters call. The
     * SurfaceView is then sized to the full screen in pixels.
     */
    private void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 设置适合的预览分辨率
        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        Camera.Size size = CameraUtil.getInstance().getPropSizeForHeight(previewSizeList, dm.widthPixels);
        parameters.setPreviewSize(size.width, size.height);

        // 设置适合的拍照分辨率
        List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
        Camera.Size size2 = CameraUtil.getInstance().getPropSizeForHeight(pictureSizeList, dm.widthPixels);
        parameters.setPictureSize(size2.width, size2.height);

        camera.setParameters(parameters);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Returns null instead of throwing when the camera cannot be opened, for example when it is in
     * use or permission is denied. That is why takePicture and startPreview check for null.
     */
    private Camera openCamera(int type) {
        Camera frontCamera;
        try {
            frontCamera = Camera.open(type);
        } catch (Exception e) {
            frontCamera = null;
        }
        return frontCamera;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera after onPause released it. surfaceCreated also calls startPreview,
        // which covers a surface that is created after resume.
        if (camera == null) {
            camera = openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        }

        // Resets to the shutter state on every resume, so a pending retake/use choice is dropped
        // while filePath keeps the last saved file.
        imgCameraTake.setVisibility(View.VISIBLE);
        rlTwo.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera so that other apps can use it while this screen is in the
        // background.
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(camera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        // The preview has to be stopped before its parameters and display orientation change, so
        // it is restarted through startPreview.
        camera.stopPreview();
        startPreview(camera, holder);
    }

    /**
     * Does nothing when the camera is already released, so onPause and surfaceDestroyed can both
     * call it. Nulling the field makes onResume, the shutter and retake open the camera again.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Releases the camera together with the surface, because the display the preview was bound to
     * no longer exists.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
