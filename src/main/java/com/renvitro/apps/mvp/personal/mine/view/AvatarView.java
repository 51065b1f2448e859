package com.renvitro.apps.mvp.personal.mine.view;

import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.mvp.base.BaseView2;

/**
 * Callbacks from AvatarModel: onUploadFinished ends an upload and finishUpload ends a profile
 * update.
 */
public interface AvatarView extends BaseView2 {

    /**
     * 显示头像数据
     */
    void showAvatar(DrawableRequestBuilder avatarRequest);

    void onUploadFinished();

    void finishUpload();
}
