/*
 * Presenter for the home screen that checks for an app update and requests runtime permissions.
 * checkUpdate sends the installed version name to the update service and hands the raw result or
 * error to HomeView. Without a network it shows the no-network dialog and sends nothing.
 * Permission results go to the activity passed to AndPermission's callback, while a rationale
 * request goes to the view.
 */
package com.renvitro.apps.mvp.home;

import android.app.Activity;

import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.utils.DialogUtil;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.VersionUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

/**
 * 首页：检查更新和申请权限（结果回到 activity 的 @PermissionYes/@PermissionNo 方法）
 */
public class HomePresenter {
    private Activity activity;
    private HomeView view;

    public HomePresenter(Activity activity, HomeView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 检查更新
     */
    @SuppressWarnings("unchecked")
    public void checkUpdate() {
        if (!NetUtil.getNetworkIsConnected(activity)) {
            DialogUtil.showNoNetDialog(activity);
            return;
        }
        String versionName = VersionUtils.getVersionName(activity);
        // The raw HttpSubscriber and ResultCallback types are why unchecked warnings are
        // suppressed; data reaches onResult untyped.
        RenvitroServiceApi.getInstance(activity).getUpdateApp(versionName, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object data) {
                view.onResult(data);
            }

            @Override
            public void onError(String code, String message) {
                view.onErrorResult(code, message);
            }

            @Override
            public void onCompleted() {
            }
        }, activity));
    }

    /**
     * 申请权限
     *
     * @param requestCode 请求权限标识，返回结果时识别
     * @param permissions 需要申请的权限
     */
    public void requestPermissions(final int requestCode, String... permissions) {
        AndPermission.with(activity).requestCode(requestCode).permission(permissions).callback(activity)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int code, Rationale rationale) {
                        // Passes the requestCode captured from this call.
                        view.onRationaleRequired(requestCode);
                    }
                }).send();
    }
}
