/*
 * Requests the location, storage and phone-state permissions. Once a result comes back with any
 * refusal, it shows a non-cancelable dialog that either finishes the activity or opens the app's
 * system settings page. requestPermissions sends only the permissions that still need asking, and
 * the activity must forward its result to onRequestPermissionsResult for the dialog to appear.
 * After one refused result canRequest stays false, so this instance never asks again.
 */
package cn.dalravia.lqt.mvp.amap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.dalravia.lqt.dialog.MessageDialog;

import com.renvitro.apps.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>权限申请帮助类
 */
public class PermissionHelper {
    /**
     * 0x1000 (4096) ties results back to this helper; results with any other request code are
     * ignored.
     */
    private static final int requestCode = 0x1000;
    protected String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, //大致定位权限
            Manifest.permission.ACCESS_FINE_LOCATION, //精确定位权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE, //获取写本地数据的权限
            Manifest.permission.READ_EXTERNAL_STORAGE, //获取读本地数据的权限
            Manifest.permission.READ_PHONE_STATE         //读取手机状态的权限
    };
    /**
     * Cleared after the first refused result and never set back to true.
     */
    private boolean canRequest = true;

    /**
     * 申请页面权限
     *
     * @param activity
     */
    public void requestPermissions(Activity activity) {
        if (!canRequest) {
            return;
        }
        List<String> deniedPermissions = findDeniedPermissions(activity, permissions);
        // Nothing is requested when every permission is granted and no rationale is due.
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), PermissionHelper.requestCode);
        }
    }

    /**
     * 申请权限处理结果
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array passes allGranted, so no dialog is shown for it.
        if (requestCode == PermissionHelper.requestCode && !allGranted(grantResults)) {
            showSettingsDialog(activity);
            canRequest = false;
        }
    }

    /**
     * 返回未授予或需要说明理由的权限
     *
     * @param activity
     * @param permissions
     * @return
     */
    private List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        List<String> deniedPermission = new ArrayList<>();
        //检查没有被授予的权限
        for (String value : permissions) {
            // A permission is also listed when it is already granted but the platform reports that
            // a rationale should be shown.
            if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(activity, value)) {
                deniedPermission.add(value);
            }
        }
        return deniedPermission;
    }

    /**
     * 检查是否全部同意权限
     *
     * @param grantResults
     * @return
     */
    private boolean allGranted(int[] grantResults) {
        //检查没有被授予的权限
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 提示并打开权限页面
     *
     * @param activity
     */
    private void showSettingsDialog(final Activity activity) {
        final MessageDialog dialog = new MessageDialog(activity);
        dialog.builder();
        // Not cancelable, so the user has to pick one of the two buttons.
        dialog.setCancelable(false);
        final Resources resources = activity.getResources();
        dialog.setTitle(resources.getString(R.string.notifyTitle));
        dialog.setMessage(resources.getString(R.string.notifyMsg));
        dialog.setNegativeButton(resources.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining to go to settings closes the activity.
                activity.finish();
            }
        });
        dialog.setPositiveButton(resources.getString(R.string.setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings(activity);
            }
        });
        dialog.show();
    }

    /**
     * 打开App设置页面
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page in system settings.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

}
