/*
 * Requests the app's location, storage and phone-state permissions from an Activity and reacts to
 * the user's answer. requestPermissions asks only for the entries filterDenied picks out. The
 * Activity must forward its result to onRequestPermissionsResult; on any refusal that method shows
 * a non-cancellable dialog offering to finish the Activity or open the app's system settings page,
 * then stops further automatic requests for the life of this instance.
 */
package com.renvitro.apps.mvp.amap;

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

import com.renvitro.apps.R;
import com.renvitro.apps.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Only results carrying this code (4096) are handled; onRequestPermissionsResult ignores any
     * other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x1000;
    protected String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Cleared after a refused request, so later requestPermissions calls return at once.
     */
    private boolean shouldRequest = true;

    public void requestPermissions(Activity activity){
        if( !shouldRequest ){ return; }
        List<String> deniedPermissions = filterDenied(activity, permissions);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            /**
             * 申请权限后的回调参数
             * <p>参数1   Activity或者Fragment</p>
             * <p>参数2   权限数组</p>
             * <p>参数3  参数 int：允许权限的RequestCode</p>
             */
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 系统请求权限回调
     *  @param requestCode  申请码
     * @param permissions  申请的权限
     * @param grantResults 结果 GRANTED、DENIED
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array counts as all granted, because the loop in allGranted finds
        // nothing to reject, so no dialog appears.
        if (requestCode == PERMISSION_REQUEST_CODE && !allGranted(grantResults)) {
            showSettingsDialog(activity);
            shouldRequest = false;
        }
    }

    /**
     * 过滤出需要申请的权限
     */
    private List<String> filterDenied(Activity activity, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            int granted = ContextCompat.checkSelfPermission(activity, permission);
            // A permission is requested again if it is not granted, or if the system says a
            // rationale should be shown, which happens only after an earlier denial.
            if (granted != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) { // only request denied permission
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private boolean allGranted(int[] grantResults){
        for(int result : grantResults){
            if( result != PackageManager.PERMISSION_GRANTED ){ return false; }
        }
        return true;
    }

    /**
     * Show dialog
     * to jump settings
     */
    private void showSettingsDialog(final Activity activity) {
        final AlertDialog dialog = new AlertDialog(activity);
        dialog.builder();
        // Not cancellable, so back or an outside tap cannot close it; the user must choose between
        // finishing the Activity and opening settings.
        dialog.setCancelable(false);
        Resources resources = activity.getResources();
        dialog.setTitle(resources.getString(R.string.notifyTitle));
        dialog.setMsg(resources.getString(R.string.notifyMsg));
        dialog.setNegativeButton(resources.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings intent at this app's own details page.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

}
