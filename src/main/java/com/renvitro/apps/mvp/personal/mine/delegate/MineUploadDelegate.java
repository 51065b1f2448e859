/*
 * Gives one activity a single entry point to avatar and profile operations. Each call is forwarded
 * to its own AvatarModel, together with the activity and AvatarView supplied at construction.
 * Results come back through the AvatarView callbacks rather than return values. The one exception
 * is takePhoto, which returns the photo path.
 */
package com.renvitro.apps.mvp.personal.mine.delegate;

import android.app.Activity;
import android.os.Bundle;

import cn.dalravia.lqt.dialog.ActionSheetDialog;
import com.renvitro.apps.mvp.personal.mine.upload.AvatarModel;
import com.renvitro.apps.mvp.personal.mine.view.AvatarView;

import java.util.List;

public class MineUploadDelegate {

    private Activity activity;
    private AvatarModel model;
    private AvatarView view;

    public MineUploadDelegate(Activity activity, AvatarView view) {
        this.view = view;
        this.activity = activity;
        this.model = new AvatarModel();
    }

    public void goToPage(Class clazz) {
        model.goToNextPage(activity, clazz);
    }

    public void goToPageWithBundle(Class clazz, Bundle bundle) {
        model.goToNextPage(activity, clazz, bundle);
    }

    public void showPhotoView(List<String> urlList, int position) {
        model.showPhotoViewDialog(activity, urlList, position);
    }

    public void loadAvatar(String url) {
        model.loadAvatar(activity, view, url);
    }

    public void showPhotoDialog(ActionSheetDialog.OnSheetItemClickListener clickListener) {
        model.showPhotoDialog(activity, clickListener);
    }

    /**
     * Uses the activity passed in, not the stored one. It returns "" when no camera app can handle
     * the request.
     */
    public String takePhoto(Activity activity) {
        return model.takePhoto(activity);
    }

    public void updateUserInfo(int fromType, String value) {
        model.updateUserInfo(activity, view, fromType, value);
    }

    public void uploadImage(String filePath) {
        model.uploadImage(activity, view, filePath);
    }
    /**
     * The varargs permissions reach the model as an array.
     */
    public void requestPermissions(int requestCode,String ...permissions){
        model.getPermissions(activity,view,requestCode,permissions);
    }
}
