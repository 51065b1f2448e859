/*
 * Fixes the order of setup hooks for subclasses; every hook is empty here. initLayout runs inside
 * onCreate, after context and appContext are set. The remaining hooks run in onPostCreate in this
 * order: initView, initListener, initPresenter, initData and showAppVersion.
 */
package cn.dalravia.lqt.mvp.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.dalravia.lqt.utils.ToastUtils;

/**
 * Base of the lqt screens. onCreate sets the contexts and runs initLayout (setContentView); the
 * subclass binds its views after super.onCreate returns, so the other hooks run in onPostCreate.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected Context context;
    protected Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appContext = getApplicationContext();
        initLayout();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
        initListener();
        initPresenter();
        initData();
        showAppVersion();
    }

    protected void initLayout() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initPresenter() {
    }

    protected void initData() {
    }

    protected void showAppVersion() {
    }

    /**
     * Returns an empty string instead of throwing when the package info can't be found, so the
     * result can be shown directly.
     */
    protected String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    protected void showShortToast(String msg) {
        // ToastUtils.show only builds the Toast; the trailing show() is what displays it.
        ToastUtils.show(context, msg).show();
    }

    /**
     * Empty here so that subclasses which register the activity as a click listener can override
     * it, as ModifyActivity does.
     */
    @Override
    public void onClick(View v) {
    }
}
