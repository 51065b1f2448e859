/*
 * Shared helpers for model classes: activity navigation, a photo viewer and alert dialog, runtime
 * permission requests and a user-info fetch. The goToNextPage overloads and the
 * goToNextPageForResult ones all funnel into the five-argument version, which builds one CLEAR_TOP
 * intent. Permission and network results reach the caller through BaseView2 callbacks.
 */
package com.renvitro.apps.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.dialog.AlertDialog;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.utils.NetUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public abstract class BaseModel {

    public void goToNextPage(Context mContext, Class<?> clazz) {
        goToNextPage(mContext, clazz, null);
    }

    public void goToNextPage(Context mContext, Class<?> clazz, Bundle bundle) {
        // Plain navigation passes forResult false, so the request code 0 is never used.
        goToNextPage(mContext, clazz, bundle, false, 0);
    }

    public void goToNextPageForResult(Context mContext, Class<?> clazz, int requestCode) {
        goToNextPageForResult(mContext, clazz, null, requestCode);
    }

    public void goToNextPageForResult(Context mContext, Class<?> clazz, Bundle bundle, int requestCode) {
        // mContext must be an Activity here, because the five-argument version casts it to start
        // for a result.
        goToNextPage(mContext, clazz, bundle, true, requestCode);
    }


    public void goToNextPage(Context mContext, Class<?> clazz, Bundle bundle, boolean forResult, int requestCode) {
        if (clazz == null)
            return;

        Intent i = new Intent();
        i.setClass(mContext, clazz);
        // CLEAR_TOP: if the target activity is already in the task, the activities above it are
        // finished and it is brought forward instead of a new copy stacking on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null)
            i.putExtras(bundle);

        // The cast throws ClassCastException when a non-Activity context is passed with forResult
        // true.
        if (forResult)
            ((Activity) mContext).startActivityForResult(i, requestCode);
        else
            mContext.startActivity(i);
    }

    //显示相册大图
    public void showPhotoViewDialog(Context context, List<String> imageUrls, int currentItem) {
        PhotoViewDialog photoViewDialog = new PhotoViewDialog(context);
        photoViewDialog.setData(imageUrls);
        photoViewDialog.show();
        photoViewDialog.setCurrentItem(currentItem);
    }

    public void getPermissions(Activity mContext, BaseView2 view, int code, String... permissions) {
        // Grant and deny results go to the activity given as callback; when a rationale is needed
        // only the view's onShowPermissionsDialog is called with the same request code, and this
        // code neither resumes nor cancels the rationale.
        AndPermission.with(mContext)
                .requestCode(code)
                .permission(permissions)
                .callback(mContext)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        view.onShowPermissionsDialog(code);
                    }
                })
                .send();
    }

    public void getUserInfo(final Context mContext, final BaseView2 view, String userID) {
        //判断网络是否连接
        if (!NetUtil.getNetworkIsConnected(mContext)) {
            // Without a connection the request is skipped silently: the view receives neither
            // onSucceed nor onError.
            return;
        }
        RenvitroServiceApi.getInstance(mContext)
                .getUserInfo(userID, new HttpSubscriber<>(new ResultCallback<UserBean>() {
                    @Override
                    public void onSucceed(UserBean bean) {
                        view.onSucceed(bean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String code, String message) {
                        view.onError(code, message);
                    }
                }, mContext));
    }

    public void showAlertDialog(Context context, String title, String msg) {

        AlertDialog alertDialog = new AlertDialog(context);
        // builder() is called before the title and message setters, and show() comes last.
        alertDialog.builder();
        alertDialog.setTitle(title);
        alertDialog.setMsg(msg);
        alertDialog.show();
    }
}
