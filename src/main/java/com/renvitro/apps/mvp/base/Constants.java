/*
 * Holds app-wide constants and mutable static state such as the current user, tourist name, device
 * id and public key, plus static helpers that use it. isLogin decides logged-in status only from
 * whether mUser has detail and userinfo; getALL_NAME depends on it, and getUserByUserName fills
 * mUser from the server and copies the user name into shared preferences. Dialog helpers show a
 * no-network notice and a login prompt that can open LoginActivity.
 */
package com.renvitro.apps.mvp.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.data.beans.UserLQYBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.dialog.Mydialog_interface;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.login.LoginActivity;
import com.renvitro.apps.utils.SPUtils;
import com.renvitro.apps.utils.TispToastFactory;

import java.lang.reflect.Method;
import java.security.interfaces.RSAPublicKey;

import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;

/**
 * 变量
 */
public class Constants {

    /**
     * Evaluated once, when the class is loaded, from the external storage root.
     */
    public static final String DEFUALT_FILE_PATH = Environment.getExternalStorageDirectory() + "/RenvitroApps/";

    public static final int MAX_MESSAGE = 300;//输入的文字最大余量

    public static final int MAX_LEVEL = 18;//地图初始化放大数值
    public static final int MIN_LEVEL = 12;//地图初始化缩小数值

    public static final int MIN_TIME = 1;//获取分钟最小值
    public static final int MAX_TIME = 30;//获取分钟最大值

    public static final int MAX_COUNT = 15;//获取列表的最大值

    /**
     * 30 minutes: 30 × 60 × 1000 = 1,800,000 ms.
     */
    public static final long SEND_TIME = 1800000L;//循环(30分钟)发送位置(毫秒)

    public static boolean isDebug = false;//判断是正式版还是测试版

    public static final int IMAGEVIEW_DEFUALT_ID = R.drawable.default_image_two;
    public static final int IMAGEVIEW_DEFUALT_ID_NEWS = R.drawable.default_image_one;
    public static final int IMAGEVIEW_DEFUALT_ID_TWO = R.drawable.default_icon_small;

    public static final int DEFUALT_HEAD_ID = R.mipmap.ic_defualt_head;

    public static String SP_NAME = "dalravia_renvitro_lqt";
    public static String DEVICE_ID = "";

    public static String ALL_NAME = "";//游客身份下的名称

    /**
     * Static and mutable, so its value is shared by every caller; within this class
     * getUserByUserName is what sets it, and it alone decides isLogin.
     */
    public static UserBean mUser;//登录用户的属性
    public static UserLQYBean mUserLQY;//蓝区人属性

    public static RSAPublicKey rsaKey;//加密用的公钥

    /**
     * Returns the registered user name when logged in, otherwise the tourist name held in
     * ALL_NAME, which starts empty.
     */
    public static String getALL_NAME() {

        String userName = "";
        //如果是登录的身份就是用用户的注册名
        if (isLogin() && mUser != null && mUser.detail != null && mUser.detail.userinfo != null) {
            userName = mUser.detail.userinfo.user_name;
        } else {
            //如果现在不是登录的身份就默认是游客，使用游客的名称
            userName = ALL_NAME;
        }
        return userName;
    }

    /**
     * 判断是否登录，判断登陆的属性是否为空
     */
    public static boolean isLogin() {
        // A user object missing detail or userinfo counts as logged out.
        return (mUser != null && mUser.detail != null && mUser.detail.userinfo != null);
    }

    //没有网络的时候弹出提示
    public static void showNoNetDialog(Context mContext) {
        final ShowMsgDialog dialog = new ShowMsgDialog(mContext);
        dialog.init(mContext.getResources().getString(R.string.str_no_net), new Mydialog_interface(dialog) {
            @Override
            public void onMyyes(Dialog mdialog) {
                mdialog.dismiss();
            }

            @Override
            public void onMyno(Dialog mdialog) {
                mdialog.dismiss();
            }

        });
        dialog.show();
        // Hides the second button so the notice has a single button; both handlers only dismiss.
        dialog.setNoVisibility(View.GONE);
    }

    //提示没有登录
    public static void showNoLoginDialog(final Context mContext) {
        SPUtils mSPUtils = new SPUtils(mContext, Constants.SP_NAME);

        // When the flag stored under the R.string.is_lqt key is true, a toast replaces the login
        // dialog entirely; otherwise confirming opens LoginActivity with CLEAR_TOP and closes the
        // dialog.
        if (mSPUtils.getBoolean(mContext.getResources().getString(R.string.is_lqt))) {
            TispToastFactory.getToast(mContext, "开发中，敬请关注！").show();
        } else {
            final ShowMsgDialog dialog = new ShowMsgDialog(mContext);
            dialog.init(mContext.getResources().getString(R.string.login_message), new Mydialog_interface(dialog) {
                @Override
                public void onMyyes(Dialog mdialog) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);//登录
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    mdialog.dismiss();
                }

                @Override
                public void onMyno(Dialog mdialog) {
                    mdialog.dismiss();
                }

            });
            dialog.show();
        }
    }

    /**
     * 设置状态栏颜色，通过反射调用，失败时忽略
     *
     * @param mActivity
     */
    public static void setWindowStatusBarColor(Activity mActivity, int resId) {
        try {
            Window window = mActivity.getWindow();
            // Looked up by reflection on the window's runtime class; getDeclaredMethod finds only
            // methods declared by that exact class, and any failure leaves the status bar
            // unchanged.
            Method setStatusBarColor = window.getClass().getDeclaredMethod("setStatusBarColor", int.class);
            setStatusBarColor.invoke(window, mActivity.getResources().getColor(resId));
        } catch (Exception ignored) {
        }
    }


    /**
     * 获取登录的用户信息
     *
     * @param userName
     */
    public static void getUserByUserName(final Context mContext, String userName) {
        // A null or empty name returns before any request is made.
        if (TextUtils.isEmpty(userName))
            return;
        RenvitroServiceApi.getInstance(mContext)
                .getUserByName(userName, new HttpSubscriber<>(new ResultCallback<UserBean>() {
                    @Override
                    public void onSucceed(UserBean info) {
                        // mUser is replaced even when the response lacks detail or userinfo, which
                        // then makes isLogin return false.
                        mUser = info;

                        if (isLogin()) {
                            // Writes to a preferences file other than SP_NAME, so readers must
                            // look up "name" under "dalravia_renvitro_app".
                            SPUtils mSPUtils = new SPUtils(mContext, "dalravia_renvitro_app");
                            mSPUtils.putString("name", mUser.detail.userinfo.user_name);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, leaving mUser as it was before the request.
                    @Override
                    public void onError(String code, String errorMessage) {

                    }
                }, mContext));
    }
}
