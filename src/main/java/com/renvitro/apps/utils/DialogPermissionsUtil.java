/*
 * Shows a dialog saying a named permission is missing and, on confirm, opens this app's details
 * page in system settings.
 */
package com.renvitro.apps.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.renvitro.apps.dialog.ShowPermissionsDialog;

/**
 * 权限被拒绝后提示用户到设置中打开
 */
public class DialogPermissionsUtil {

    /**
     * @param name 权限名称，例如 "相机和存储"
     */
    public static void showPermissionsDialog(final Activity activity, String name) {
        ShowPermissionsDialog dialog = new ShowPermissionsDialog(activity);
        dialog.setListener(new ShowPermissionsDialog.NetListener() {
            @Override
            public void yes() {
                // The package URI built from this app's package name tells the settings screen
                // which app's details to show.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }

            // Declining takes no action here.
            @Override
            public void no() {
            }
        });
        dialog.show();
        // 内容在 show 之后才能设置
        dialog.setContent("没有" + name + "权限，请到设置中打开");
    }
}
