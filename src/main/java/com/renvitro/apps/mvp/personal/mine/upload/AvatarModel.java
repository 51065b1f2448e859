/*
 * Does the work behind the avatar and profile screens. It builds a Glide request for the avatar,
 * shows a two-item photo-source sheet and launches the camera. It also sends profile updates and
 * file uploads through ServiceApi. Both network methods first check connectivity and take the user
 * name from Constants.mUser. They report back to AvatarView through onSucceed or onError, followed
 * by a completion callback.
 */
package com.renvitro.apps.mvp.personal.mine.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.FileBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import cn.dalravia.lqt.dialog.ActionSheetDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.mine.view.AvatarView;
import com.renvitro.apps.utils.NetUtil;
import com.yongchun.library.utils.FileUtils;

public class AvatarModel extends BaseModel {

    /**
     * 加载头像数据
     *
     * @param url 地址地址
     */
    public void loadAvatar(Context context ,final AvatarView view,String url){
        // The request is only built here, not started. showAvatar decides where it is loaded, and
        // the placeholder image shows until the load finishes.
        final DrawableRequestBuilder request = Glide.with(context).load(url).crossFade()
                .placeholder(R.mipmap.ic_head_default);

        view.showAvatar(request);
    }

    /**
     * 打开弹出框
     */
    public void showPhotoDialog(Context context, ActionSheetDialog.OnSheetItemClickListener listener) {
        // Both items share one listener, so the listener has to tell the two choices apart itself.
        new ActionSheetDialog(context).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem("去相册选择", ActionSheetDialog.SheetItemColor.Blue, listener)
                .show();
    }

    /**
     * 调用拍照
     */
    public String takePhoto(Activity context) {
        String photoPathTake = "";
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, nothing is launched and the method returns
        // "".
        if (openCameraIntent.resolveActivity(context.getPackageManager()) != null) {
            photoPathTake = FileUtils.createCameraFile(context).getAbsolutePath();
            // The result arrives in the activity's onActivityResult with request code 67.
            context.startActivityForResult(openCameraIntent, 67);
        }
        return photoPathTake;
    }

    /**
     * 更新用户数据
     */
    public void updateUserInfo(final Context context, final AvatarView view, final int fromType, String value) {
        String username = "";
        // Offline, the view receives onError with an empty code and message, but finishUpload is
        // not called on this path.
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            view.onError("","");
            return;
        }
        // Unlike uploadImage, a logged-out user still sends the request, with an empty user name.
        if (Constants.isLogin()) {
            username = Constants.mUser.detail.userinfo.user_name;
        }
        // fromType is turned into a string by concatenation, so 2 becomes "2".
        ServiceApi.getInstance(context).replenishUserInfo(username, fromType + "", value, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object o) {
                // The cast assumes the success result is a BaseBean.
                handleSuccess((BaseBean) o);

            }

            public void handleSuccess(BaseBean bean) {
                view.onSucceed(bean);

            }

            @Override
            public void onError(String code, String msg) {
                view.onError(code,msg);
            }

            @Override
            public void onCompleted() {
                view.finishUpload();
            }
        }, context));
    }

    /**
     * 上传图片
     */
    public void uploadImage(Context context, final AvatarView view, String filePath) {
        // Offline or logged out, this returns with no view callback, so onUploadFinished never
        // runs.
        String username = "";
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        // The network check comes first, so a user who is both offline and logged out sees the
        // no-network dialog.
        if (Constants.isLogin()) {
            username = Constants.mUser.detail.userinfo.user_name;
        }else{
            return;
        }
        ServiceApi.getInstance(context).uploadFile(username, "1", filePath, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object o) {
                // This path passes a FileBean to view.onSucceed while updateUserInfo passes a
                // BaseBean. A view that uses both must tell them apart by type.
                handleSuccess((FileBean) o);
            }

            public void handleSuccess(FileBean bean) {
                view.onSucceed(bean);

            }

            @Override
            public void onError(String code, String msg) {
                // The server's code and message go to the view unchanged.
                view.onError(code,msg);
            }

            @Override
            public void onCompleted() {
                // onUploadFinished comes only from onCompleted, not from onSucceed or onError.
                view.onUploadFinished();
            }
        }, context));
    }

}
