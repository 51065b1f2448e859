/*
 * Passes the community screen's navigation and topic loading through to CommunityModel, along with
 * the Context and CommunityView it was built with. It keeps no state beyond these references, so
 * each call goes straight to the model.
 */
package com.renvitro.apps.mvp.community.presenter;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.mvp.community.model.CommunityModel;
import com.renvitro.apps.mvp.community.view.CommunityView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 社区presenter
 */
public class CommunityPresenter {

    private CommunityModel model;
    private CommunityView view;
    private Context context;

    public CommunityPresenter(Context context, CommunityView view) {
        this.view = view;
        this.context = context;
        model = new CommunityModel();
    }

    /**
     * 切换Activity
     *
     * @param cls
     */
    public void goToPage(Class cls) {
        model.goToNextPage(context, cls);
    }

    /**
     * 切换Activity,带bundle
     *
     * @param cls
     */
    public void goToPageWithBundle(Class<?> cls, Bundle bundle) {
        model.goToNextPage(context, cls, bundle);
    }

    /**
     * 跳转到其他页面
     *
     * @param cls
     * @param bundle
     */
    public void goToPageForResult(Class<?> cls, Bundle bundle, int resultCode) {
        // Callers pass a request code such as CommunityFragment.REQUEST_CODE_DETAIL here, and it
        // goes on unchanged as the model's last argument.
        model.goToNextPageForResult(context, cls, bundle, resultCode);
    }

    /**
     * 获取网络数据
     *
     * @param page_count 页码
     * @param page_size  页面大小
     * @param ptrLayout  下拉刷新视图，上拉，或者下拉的时候才有
     */
    public void loadTopics(String page_count, String page_size, PtrFrameLayout ptrLayout) {
        // Page number and size arrive as strings, such as "0" and "15"; ptrLayout is null when no
        // refresh indicator is active.
        model.loadTopics(context, view, page_count, page_size, ptrLayout);
    }
}
