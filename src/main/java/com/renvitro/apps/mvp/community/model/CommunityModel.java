/*
 * Fetches one page of community topics for a CommunityView and ends the pull-to-refresh animation
 * when the request finishes. Without a network connection it shows a dialog, completes the refresh
 * frame and sends nothing. The request carries the logged-in user's name, or an empty string when
 * no one is logged in. Results go to showData and failures go to showError.
 */
package com.renvitro.apps.mvp.community.model;

import android.content.Context;

import com.renvitro.apps.data.beans.TopicBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.community.view.CommunityView;
import com.renvitro.apps.utils.DialogUtil;
import com.renvitro.apps.utils.NetUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * CommunityFragment数据请求类
 */
public class CommunityModel extends BaseModel {

    /**
     * 获取网络数据
     *
     * @param ptrLayout 下拉刷新视图，上拉，或者下拉的时候才有
     */
    public void loadTopics(Context context, final CommunityView view, String page_count, String page_size, final PtrFrameLayout ptrLayout) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            DialogUtil.showNoNetDialog(context);
            // Completing the frame here stops a refresh or load-more spinner that would otherwise
            // keep running; the first page load passes null.
            if (ptrLayout != null) ptrLayout.refreshComplete();
            return;
        }
        String user_name = "";
        if (Constants.isLogin()) {
            user_name = Constants.mUser.detail.userinfo.user_name;
        }
        //获取网络数据
        ServiceApi.getInstance(context).getTopicList(user_name, "", page_count, page_size,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        // The result is cast to TopicBean, so a result of any other type would
                        // throw ClassCastException here.
                        deliver((TopicBean) data);
                    }

                    public void deliver(TopicBean data) {
                        view.showData(data);
                    }

                    @Override
                    public void onError(String errorNo, String strMsg) {
                        view.showError(errorNo, strMsg);
                    }

                    @Override
                    public void onCompleted() {
                        // ptrLayout is null for the initial load, which has no indicator to close.
                        if (ptrLayout != null) ptrLayout.refreshComplete();
                    }
                }, context));
    }

}
