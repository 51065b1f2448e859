/*
 * Shows a live back-camera preview on a full-screen SurfaceView, captures a photo once storage
 * permission is granted, and saves it rotated 90 degrees as a JPEG under the public DCIM folder.
 * After coarse location permission is granted, it hands that saved path to EventReportingActivity.
 * The shared camera field is opened in onResume or on demand, and released in onPause and when the
 * surface is destroyed. The SurfaceHolder callbacks start and restart the preview. Permission
 * results come back through the annotated methods that match each request code.
 */
package com.renvitro.apps.mvp.event.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.renvitro.apps.mvp.event.camera.callback.CameraView;
import com.renvitro.apps.mvp.event.camera.presenter.CameraPresenter;
import com.renvitro.apps.mvp.event.list.EventStateListActivity;
import com.renvitro.apps.mvp.event.report.EventReportingActivity;
import com.renvitro.apps.utils.BitmapUtils;
import com.renvitro.apps.utils.CameraUtil;
import com.renvitro.apps.utils.DialogPermissionsUtil;
import com.renvitro.apps.weight.MyToolBarView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.List;

/**
 * <p>
 * 摄像头拍照页面
 * </p>
 */


public class EventCameraPreviewActivity extends BaseActivity implements SurfaceHolder.Callback, CameraView {
    @BindView(R.id.tb_top)
    MyToolBarView tbTop;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.bnt_camera_remake)
    Button bntCameraRemake;
    @BindView(R.id.bnt_camera_use)
    Button bntCameraUse;
    @BindView(R.id.rl_two)
    LinearLayout rlTwo;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.img_camera_take)
    ImageView imgCameraTake;

    CameraPresenter presenter;
    /**
     * Null whenever the camera is released or failed to open, so every user either checks for null
     * or reopens it first.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Filled in only inside the picture callback and read by getLocationYes, so it stays empty
     * until a photo has been saved.
     */
    private String savedPicturePath = "";
    /**
     * Both request codes also choose the text in onStatus: REQUEST_LOCATION gives the location
     * wording, and any other code falls through to the SD-card wording.
     */
    private static final int REQUEST_STORAGE = 100;
    private static final int REQUEST_LOCATION = 101;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_event_camera_preview);
    }

    @Override
    protected void processLogic() {
        tbTop.setTitle(R.string.camera_title);
        //设置Toolbar的背景色
        tbTop.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Both toolbar actions that open EventStateListActivity also finish this screen, which
        // lets onPause release the camera.
        tbTop.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View v) {
                finish();
            }

            @Override
            public void onSetListener(View v) {
                Intent intent = new Intent(EventCameraPreviewActivity.this, EventStateListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        tbTop.setSetting("事件列表");
        tbTop.setSettingDrawable(R.drawable.event_list);
        tbTop.setTvSettingVisibility(true);
        tbTop.setSettingColor(Color.parseColor("#FFFFFF"));
        //设置Toolbar的setting监听
        tbTop.setSetListener(new MyToolBarView.SettingListener() {
            @Override
            public void onListListener(View v) {
                Intent intent = new Intent(EventCameraPreviewActivity.this, EventStateListActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onTvListener(View v) {
            }
        });

        // Registering this activity as the holder callback lets surface creation, change and
        // destruction drive starting and releasing the preview.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        presenter = new CameraPresenter(this, this);
    }

    /*---------ButterKnife配置---------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick listeners through
        // EventCameraPreviewActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_camera_take, R.id.bnt_camera_remake, R.id.bnt_camera_use,R.id.rl_bottom})
    @Override
    public void onClick(View v) {
        // A click on rl_bottom is routed here too but matches no case, so it does nothing.
        switch (v.getId()) {
            case R.id.img_camera_take:
                // The capture runs only from getSDYes, after storage permission is granted.
                presenter.requestPermissions(REQUEST_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.bnt_camera_remake:
                // The Android camera stops its preview after takePicture, so retaking reopens the
                // camera if it was released and starts the preview again before showing the
                // capture button.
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
                // Navigation waits for location permission; see getLocationYes.
                presenter.requestPermissions(REQUEST_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
        }
    }

    /**
     * 拍照获取图片
     */
    private void takePicture() {
        if (camera == null) {
            camera = openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                //data是字节数据，将其解析成位图
                final Bitmap bitmapOld = BitmapFactory.decodeByteArray(data, 0, data.length);
                //设置拍照方向
                CameraUtil.getInstance().setTakePicktrueOrientation(Camera.CameraInfo.CAMERA_FACING_BACK, bitmapOld);

                //创建matrix
                Matrix matrix = new Matrix();
                //旋转照片 90度
                matrix.postRotate(90);
                //创建新图
                Bitmap bitmap = Bitmap.createBitmap(bitmapOld, 0, 0, bitmapOld.getWidth(), bitmapOld.getHeight(), matrix, false);
                //保存拍照后的照片
                savedPicturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator + System.currentTimeMillis() + ".jpg";
                // Rotating by 90 degrees swaps the dimensions, so a 4000x3000 capture is saved as
                // 3000x4000 at DCIM/<current millis>.jpg.
                BitmapUtils.saveJPGE_After(EventCameraPreviewActivity.this, bitmap, savedPicturePath, 100);

                // Both bitmaps are recycled only after the save call returns, because the save
                // reads from the rotated bitmap.
                if (!bitmapOld.isRecycled()) {
                    bitmapOld.recycle();
                }

                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // Swaps the capture button for the retake and use buttons once a photo exists.
                rlTwo.setVisibility(View.VISIBLE);
                imgCameraTake.setVisibility(View.GONE);
            }
        });
    }

    //已获取定位权限：跳转事件上报页面
    @PermissionYes(REQUEST_LOCATION)
    private void getLocationYes(List<String> permissions) {
        // The saved photo path travels under the extra key "filePath".
        Intent intent = new Intent(this, EventReportingActivity.class);
        intent.putExtra("filePath", savedPicturePath);
        startActivity(intent);
        finish();
    }

    @PermissionNo(REQUEST_LOCATION)
    private void getLocationNo(List<String> perms) {
        // A plain denial does nothing; the settings dialog appears only when the permission is
        // permanently denied.
        if (AndPermission.hasAlwaysDeniedPermission(this, perms))
            onStatus(REQUEST_LOCATION);
    }

    //已获取SD卡权限：拍照
    @PermissionYes(REQUEST_STORAGE)
    private void getSDYes(List<String> permissions) {
        // Exceptions thrown while taking the picture are caught and printed, so a failed capture
        // leaves the screen in the preview state.
        CameraUtil.getInstance().turnLightAuto(camera);
        try {
            takePicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @PermissionNo(REQUEST_STORAGE)
    private void getSDNo(List<String> perms) {
        if (AndPermission.hasAlwaysDeniedPermission(this, perms))
            onStatus(REQUEST_STORAGE);
    }

    @Override
    public void onStatus(int jobStatus) {
        String types;
        // For example, onStatus(101) shows the dialog with "定位", and onStatus(100) shows it with
        // "SD卡".
        if (jobStatus == REQUEST_LOCATION) {
            types = "定位";
        } else {
            types = "SD卡";
        }
        DialogPermissionsUtil.showPermissionsDialog(this, types);
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onFailure(int statusCode, String errMessage) {

    }

    /*---------配置完成---------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null when Camera.open throws, for example if the camera is in use, so callers must
     * check the result.
     */
    private Camera openCamera(int type) {
        Camera camera = null;
        try {
            camera = Camera.open(type);
        } catch (Exception e) {

        }
        return camera;
    }

    @Override
    protected void onResume() {
        // The buttons are reset so that returning to this screen always shows the capture state.
        // The camera is reopened only if onPause released it, and the preview starts here only
        // when a holder and an opened camera both exist; surfaceCreated also starts it once the
        // surface is ready.
        super.onResume();

        //恢复拍照按钮的显示状态
        rlTwo.setVisibility(View.GONE);
        imgCameraTake.setVisibility(View.VISIBLE);

        //返回页面时重新开启相机
        if (camera == null) {
            camera = openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (surfaceHolder != null && camera != null) {
                startPreview(camera, surfaceHolder);
            }
        }
    }

    @Override
    protected void onPause() {
        // Releasing the camera on pause frees it for other apps; onResume reopens it.
        super.onPause();
        //切换后台就释放相机
        releaseCamera();
    }

    /**
     * 开启预览
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        // A null camera is ignored, and any setup failure is printed rather than thrown, leaving
        // the preview off.
        if (camera == null) {
            return;
        }
        try {
            // Parameters are applied before the display is attached and the preview starts.
            configureCamera(camera);
            camera.setPreviewDisplay(holder);
            //设置预览时方向
            CameraUtil.getInstance().setCameraDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_BACK, camera);
            //开启预览
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            //1.设置我们的聚焦
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            //2.设置预览尺寸
            Camera.Size propSize = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPreviewSizes(), displayMetrics.widthPixels);
            parameters.setPreviewSize(propSize.width, propSize.height);
            //3.设置我们的拍照大小
            Camera.Size pictrueSize = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPictureSizes(), displayMetrics.widthPixels);
            parameters.setPictureSize(pictrueSize.width, pictrueSize.height);
            camera.setParameters(parameters);

            //适配view大小，根据实际屏幕设置
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
            surfaceView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 三个回调方法
     */
    //surfaceView创建的时候
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(camera, holder);
    }

    //surfaceView改变的时候
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped first because startPreview changes the parameters and display,
        // and a running preview would be restarted on a changed surface.
        if (camera != null) {
            camera.stopPreview();
        }
        startPreview(camera, holder);
    }

    //surfaceView消失
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();//释放相机
    }

    //释放相机
    private void releaseCamera() {
        // The preview callback is cleared and the preview stopped before release, and the field is
        // nulled so later code reopens the camera instead of using a released one.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }


}
