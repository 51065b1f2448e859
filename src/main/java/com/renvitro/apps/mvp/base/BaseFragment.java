/*
 * Gives fragments a fixed setup order: onCreateView asks the subclass for its root view through
 * initView, binds ButterKnife fields to it and stores the context, then onActivityCreated runs
 * initData followed by initListener, so both can rely on bound views and mContext. A connectivity
 * check through the system ConnectivityManager is offered alongside.
 */
package com.renvitro.apps.mvp.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.yanzhenjie.permission.AndPermission;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView from getContext(), so it is null until the fragment's view has been
     * created.
     */
    public Context mContext;

    private View mRootView;
    private ConnectivityManager manager;

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = initView(inflater, container);
        // Binding must follow initView because ButterKnife looks up the annotated views inside the
        // returned root view.
        ButterKnife.bind(this, mRootView);

        mContext = getContext();

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("TTT", "--------------------->");
        // Runs after onCreateView has returned, so initData and initListener see bound views and a
        // non-null mContext.
        initData();
        initListener();
    }

    public boolean checkNetworkState(Context context) {
        // Returns true only when an active network exists and reports itself available; with no
        // active network the result stays false.
        boolean flag = false;
        //得到网络连接信息
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //去进行判断网络是否连接
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
