/*
 * Callbacks through which a presenter reports one finished image upload, pushes the updated photo
 * list, closes the loading dialog and asks for a permissions dialog by request code.
 */
package com.renvitro.apps.mvp.community.publish.contract;

import com.renvitro.apps.mvp.base.BaseView2;

import java.util.List;

/**权限控制器*/
public interface PublishPermissionView extends BaseView2{
    /**
     * 一张图片上传完成
     */
    void onUploadCompleted();

    /**
     * 显示更新后的图片列表
     *
     * @param photoList 图片列表
     */
    void showPhotos(List<String> photoList);

    /**
     * 关闭加载框
     */
    void hideLoading();

    @Override
    void onShowPermissionsDialog(int requestCode);
}
