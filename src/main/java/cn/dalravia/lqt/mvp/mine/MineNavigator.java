/*
 * Holds the actions of the "mine" page that need an Activity: configuring its toolbar and running
 * the logout confirmation. Both methods take the Activity from the caller rather than storing it.
 * Navigation itself comes from BaseNavigator's navigateTo. Logout is driven by a dialog callback,
 * so nothing is cleared until the user confirms.
 */
package cn.dalravia.lqt.mvp.mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.dalravia.lqt.dialog.ConfirmDialog;
import cn.dalravia.lqt.dialog.ConfirmListener;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseNavigator;
import cn.dalravia.lqt.mvp.login.LoginActivity;
import cn.dalravia.lqt.utils.SpUtils;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

public class MineNavigator extends BaseNavigator {

    /**
     * 设置标题栏：隐藏设置按钮，返回按钮关闭页面
     *
     * @param activity        页面
     * @param myToolBarView   标题栏
     */
    public void setupToolbar(final Activity activity,final MyToolBarView myToolBarView) {
        myToolBarView.setFocusable(true);
        myToolBarView.setFocusableInTouchMode(true);


        myToolBarView.setSettingVisibility(false);
        myToolBarView.setSettingVisibility(false);


        myToolBarView.setBackBackground(R.mipmap.cn_back_out);
        // The title is read from a string resource, so it follows the app's resources for the
        // current locale.
        myToolBarView.setTitle(activity.getResources().getString(R.string.str_mine));
        // 回退按钮
        myToolBarView.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onSetListener(View view) {
            }

            @Override
            public void onBackListener(View view) {
                // Back closes only this activity. Whatever lies beneath it on the back stack is
                // shown again.
                activity.finish();
            }
        });
    }

    /**
     * 确认退出登录
     *
     * @param activity 页面
     */
    public void confirmLogout(final Activity activity) {

        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setMessage("是否退出登录？", new ConfirmListener(confirmDialog) {
            @Override
            public void onConfirm(Dialog d) {
                // Stored login data is cleared and the saved password entry is overwritten before
                // LoginActivity is opened.
                AppConfig.clearData();
                // 退出登录清除密码
                new SpUtils(activity, "dalravia_renvitro_lqt").putString("password", "");
                // The dialog is dismissed before finish so it is not left attached to a closing
                // activity. finish comes after navigateTo, so the login screen is started from a
                // still-live activity.
                d.dismiss();
                navigateTo(activity, LoginActivity.class);
                activity.finish();
            }

            @Override
            public void onCancel(Dialog d) {
                // Cancel only closes the dialog and leaves stored data untouched.
                d.dismiss();
            }
        });
        confirmDialog.show();
    }

}
