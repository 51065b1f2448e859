/*
 * Forwards each publish-screen action to a PublishModel that it creates itself. It passes along
 * the stored Activity as context and the stored PublishPermissionView as the receiver of results.
 * It keeps no state beyond these three references, so the model's rules, such as the placeholder
 * kept at the end of the photo list, apply unchanged to callers.
 */
package com.renvitro.apps.mvp.community.publish.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.dalravia.lqt.dialog.ActionSheetDialog;
import com.renvitro.apps.mvp.adapter.PublishAdapter;
import com.renvitro.apps.mvp.community.publish.contract.PublishPermissionView;
import com.renvitro.apps.mvp.community.publish.model.PublishModel;

import java.util.List;

public class PublishPresenter {
    private Activity activity;
    private PublishPermissionView view;
    private PublishModel model;

    public PublishPresenter(Activity mActivity, PublishPermissionView mView) {
        this.view = mView;
        this.activity = mActivity;
        model = new PublishModel();
    }

    public void navigateTo(Class nextActivity) {
        // PublishModel does not declare goToNextPage, so it is inherited from BaseModel, as is
        // getPermissions below.
        model.goToNextPage(activity, nextActivity);
    }

    public PublishAdapter createAdapter(final List<String> URLList,
                                        PublishAdapter.OnItemEventListener mListener) {
        return model.createAdapter(activity, URLList, mListener);
    }

    /**
     * Uses the activity argument, not the stored one, for the grid layout and the vibration.
     */
    public void setupRecyclerView(Activity activity, RecyclerView recyclerView, final PublishAdapter adapter,
                                  final List<String> list) {
        model.setupRecyclerView(activity, recyclerView, adapter, list);
    }

    public void showPhotoViewDialog(List<String> list, int position) {
        model.showPhotoViewDialog(activity, list, position);
    }

    public void showActionSheet(ActionSheetDialog.OnSheetItemClickListener itemClickListener) {
        model.showActionSheet(activity, itemClickListener);
    }

    /**
     * This method also takes its own activity, which starts the camera and receives the result.
     */
    public String takePhoto(Activity activity) {
        return model.takePhoto(activity);
    }

    public void swapItems(List<String> list, int form, int target) {
        model.swapItems(list, form, target);
    }

    public void addPhotoItem(List<String> list, String path) {
        model.addPhotoItem(view, list, path);
    }

    /**
     * Title and Release_Date arrive in the model as its title and content parameters.
     */
    public void publishPost(String Title, String Release_Date) {
        model.publishPost(activity, view, Title, Release_Date);
    }

    public void updatePost(String ID, String Title, String Release_Date, String Topic) {
        model.updatePost(activity, view, ID, Title, Release_Date, Topic);
    }

    public void uploadImage(String mTargetPath) {
        model.uploadImage(activity, view, mTargetPath);
    }

    public void requestPermissions(int requestCode, String... permission) {
        model.getPermissions(activity, view, requestCode, permission);
    }
}
