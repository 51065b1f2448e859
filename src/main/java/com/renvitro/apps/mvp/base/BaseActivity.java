/*
 * Activity base class that runs a fixed setup sequence in onCreate and offers helpers for network
 * state and the app's settings page. Subclasses must set their content view in setLayoutView,
 * because Butter Knife binds right after it. findViewById, setListener and processLogic then run
 * in that order, with views already bound.
 */
package com.renvitro.apps.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.renvitro.apps.utils.NetUtil;

import butterknife.ButterKnife;

/**
 * 页面基类。onCreate 依次：setLayoutView（设置布局）→ 绑定控件 → findViewById → setListener → processLogic
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    protected Resources mResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mResources = getResources();
        setLayoutView();
        // 子类在 super.onCreate 之后才绑定，而后面的步骤已经要用到控件
        ButterKnife.bind(this);
        findViewById();
        setListener();
        processLogic();
    }

    /**
     * 设置布局
     */
    protected abstract void setLayoutView();

    /**
     * 查找控件
     */
    protected void findViewById() {
    }

    /**
     * 设置监听
     */
    protected void setListener() {
    }

    /**
     * 处理数据
     */
    protected abstract void processLogic();

    /**
     * Empty, so subclasses can pass this as a click listener and handle only the views they need.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 网络是否可用
     */
    public boolean checkNetworkState() {
        return NetUtil.getNetworkIsConnected(this);
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * 本应用的详情设置页（在那里打开权限）
     */
    public Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
