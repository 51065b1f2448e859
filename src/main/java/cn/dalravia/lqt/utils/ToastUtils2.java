package cn.dalravia.lqt.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user which permission (by its label, e.g. "SD卡", "定位") a feature needs.
 */
public class ToastUtils2 {

    public static void showPermissionTip(Context context, String permission) {
        Toast.makeText(context, "请允许使用" + permission + "权限", Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String permission) {
        showPermissionTip(context, permission);
    }

    public static void show(Context context, String permission) {
        showPermissionTip(context, permission);
    }
}
