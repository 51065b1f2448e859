package com.renvitro.apps.mvp.community.publish.contract;

import com.renvitro.apps.mvp.base.BaseView2;

import java.util.List;

/**权限控制器*/
public interface PublishPermissionView extends BaseView2{
    /**
     * 通过申请
     */
    void onPermissionsGranted();

    /**
     * 未能通过得权限
     *
     * @param deniedPermissionList 未通过的权限
     */
    void onPermissionsDenied(List<String> deniedPermissionList);

    /**
     * 关闭加载框
     */
    void hideLoading();

    /**
     * Redeclared from BaseView2 so this contract lists every callback its implementers must
     * provide.
     */
    @Override
    void onShowPermissionsDialog(int requestCode);
}
