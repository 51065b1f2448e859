/*
 * Lets the user pick a new avatar from the camera or the gallery, preview it and upload it.
 * MineUploadDelegate handles permission requests, image loading and network work, and calls back
 * through the AvatarView methods. The toolbar action opens a photo sheet, the chosen item asks for
 * permissions, and the PermissionYes/PermissionNo methods start the camera or the image selector.
 * onActivityResult stores the picked or cropped file in headPath and previews it. The save button
 * uploads headPath; the file id from the upload reply feeds updateUserInfo, and finishUpload
 * closes the screen.
 */
package com.renvitro.apps.mvp.personal.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.FileBean;
import cn.dalravia.lqt.dialog.ActionSheetDialog;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.mine.delegate.MineUploadDelegate;
import com.renvitro.apps.mvp.personal.mine.view.AvatarView;
import com.renvitro.apps.utils.BitmapUtils;
import com.renvitro.apps.utils.DialogPermissionsUtil;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView2;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yongchun.library.view.ImageCropActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class MineModifyHeadActivity extends BaseActivity implements ActionSheetDialog.OnSheetItemClickListener, AvatarView, MyToolBarView2.ToolBarListener {


    @BindView(R.id.title_bar_mine_modify_head)
    MyToolBarView2 titleBarMineModifyHead;
    @BindView(R.id.iv_mine_modify_head)
    ImageView ivMineModifyHead;
    @BindView(R.id.bt_mine_modify_head)
    TextView btMineModifyHead;
    /**
     * Created in processLogic; every action in this class goes through it, so nothing may use it
     * before then.
     */
    private MineUploadDelegate headPresenter;

    /**
     * Final with constant initialisers so the PermissionYes/PermissionNo annotations can take them
     * as values; 4097 tags the camera request and 4098 the gallery request.
     */
    private final int cameraRequestCode = 4097;
    private final int photoRequestCode = 4098;
    private int fromType = 0;

    private LoadDialog loadDialog;
    /**
     * Local path of the newly picked image; it stays empty until a result arrives, and the save
     * button checks exactly that.
     */
    private String headPath;
    /**
     * Set from takePhoto when camera permission is granted, then used as the file the camera
     * bitmap is written to.
     */
    private String cameraPath;
    /**
     * Filled from the upload reply. If the reply has no detail, it stays empty, and that empty
     * value is what onUploadFinished passes on.
     */
    private String fileId = "";

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_mine_modify_head);
    }

    @Override
    protected void setListener() {
        titleBarMineModifyHead.setListener(this);
    }

    @Override
    public void onSetListener(View view) {
        // The toolbar's setting text opens the photo sheet, whose choice comes back in
        // onSheetItemClick.
        headPresenter.showPhotoDialog(this);
    }

    @Override
    public void onBackListener(View view) {
        finish();
    }

    @Override
    protected void processLogic() {
        headPresenter = new MineUploadDelegate(this, this);
        fromType = getIntent().getIntExtra("from_type", 0);
        titleBarMineModifyHead.setTitle(R.string.activity_mine_head);
        titleBarMineModifyHead.setSettingText("头像");

        Constants.setWindowStatusBarColor(this, R.color.other_background);
        titleBarMineModifyHead.setTitleBackgroundColor(Color.WHITE);
        titleBarMineModifyHead.setBackBackground(R.drawable.arrow_back_hover);
        int activityTitle = mContext.getResources().getColor(R.color.activity_title);
        titleBarMineModifyHead.setTitleColor(activityTitle);
        titleBarMineModifyHead.setSettingTextColor(activityTitle);

        loadDialog = new LoadDialog(mContext);
        headPath = "";
        // Shows the cached server avatar only when one exists; headPath stays empty, so saving
        // still needs a new pick.
        if (!TextUtils.isEmpty(Constants.mUser.detail.userinfo.headurl)) {
            headPresenter.loadAvatar(Constants.mUser.detail.userinfo.headurl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and leave headPath unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 67) {
                // photo taken with the camera: save it, then crop it
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // cameraPath here is the path returned by takePhoto when camera permission was
                // granted. The bitmap is written there at quality 100 before cropping.
                BitmapUtils.saveJPGE_After(MineModifyHeadActivity.this, bitmap, cameraPath, 100);
                ImageCropActivity.startCrop(MineModifyHeadActivity.this, cameraPath);
            } else if (requestCode == 69) {
                // cropped image
                headPath = data.getStringExtra("outputPath");
                headPresenter.loadAvatar(headPath);
            } else {
                // Any other request code is read as a selector result; the loop leaves headPath at
                // the last path in the list, and an empty list keeps the previous value.
                List<String> mSelectPathList = data.getStringArrayListExtra("outputList");//得到一个集合
                for (String result : mSelectPathList) {
                    headPath = result;
                }
                headPresenter.loadAvatar(headPath);
            }
        }
    }

    @Override
    @OnClick({R.id.bt_mine_modify_head, R.id.iv_mine_modify_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_mine_modify_head:
                // Only a newly picked local image can be saved; an existing server avatar alone
                // does not count.
                if (TextUtils.isEmpty(headPath)) {
                    TispToastFactory.getToast(mContext, "请选择头像").show();
                    return;
                }
                loadDialog.show();
                loadDialog.setLoadMsg("正在保存");

                headPresenter.uploadImage(headPath);


                break;
            case R.id.iv_mine_modify_head:
                // The viewer shows the stored server avatar, not a newly picked image.
                if (!TextUtils.isEmpty(Constants.mUser.detail.userinfo.headurl)) {
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(Constants.mUser.detail.userinfo.headurl);
                    headPresenter.showPhotoView(imgList, 0);
                }

                break;
        }
    }

    @Override
    public void onSheetItemClick(int position) {
        switch (position) {
            case 1: // 拍照

                // The camera path also needs storage, so both permissions go under one request
                // code.
                headPresenter.requestPermissions(cameraRequestCode, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case 2: // 相册
                headPresenter.requestPermissions(photoRequestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    @PermissionYes(photoRequestCode)
    private void getPhotoYes(List<String> permissions) {
        ImageSelectorActivity.start(this, 1, 2, false, true, true);
    }

    @PermissionNo(photoRequestCode)
    private void getPhotoNo(List<String> permissions) {
        onShowPermissionsDialog(photoRequestCode);
    }

    @PermissionYes(cameraRequestCode)
    private void getCameraYes(List<String> permissions) {
        cameraPath = headPresenter.takePhoto(this);
    }

    @PermissionNo(cameraRequestCode)
    private void getCameraNo(List<String> permissions) {
        // Only a permanent denial shows the settings dialog; an ordinary camera denial is silent,
        // unlike the gallery case.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            onShowPermissionsDialog(cameraRequestCode);
        }
    }

    @Override
    public void onShowPermissionsDialog(int requestCode) {
        // The dialog names both storage and camera for the camera request and storage alone for
        // any other code.
        DialogPermissionsUtil.showPermissionsDialog(this, requestCode == cameraRequestCode ? "SD卡和相机" : "SD卡");
    }

    @Override
    public void onSucceed(Object data) {
        // A FileBean is checked first and only records the file id; any other BaseBean reply
        // copies the local headPath into the cached user.
        if (data instanceof FileBean) {
            FileBean fileBean = (FileBean) data;
            if (fileBean.getDetail() != null) {
                fileId = fileBean.getDetail().getFile_id();
            }
        } else if (data instanceof BaseBean) {
            Constants.mUser.detail.userinfo.headurl = headPath;
        }
    }

    @Override
    public void onError(String code, String msg) {
        // Closes the saving dialog before the message check, so an empty message still ends the
        // wait.
        loadDialog.dismiss();
        if (TextUtils.isEmpty(msg)) return;
        TispToastFactory.getToast(mContext, msg + "").show();
    }

    @Override
    public void showAvatar(DrawableRequestBuilder requestBuilder) {
        requestBuilder.into(ivMineModifyHead);
    }

    @Override
    public void onUploadFinished() {
        // Sends whatever file id onSucceed last stored, or the empty default when none was stored.
        headPresenter.updateUserInfo(fromType, fileId);
    }

    @Override
    public void finishUpload() {
        // Closes the dialog before finishing so it is not left showing on a finished activity.
        loadDialog.dismiss();
        finish();
    }
}
