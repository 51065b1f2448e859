/*
 * Fetches one page of advice entries for a user and reports the outcome through an AdviceCallback.
 * With no network connection it shows a dialog, tells the callback the page request is over and
 * ends any pull-to-refresh animation, all without calling the service. Otherwise it asks
 * ServiceApi for the page through an HttpSubscriber that wraps a ResultCallback. Success passes
 * the QueryAdviceListBean and page number to showAdvice, an error goes to showError, and
 * completion stops the refresh animation.
 */
package com.renvitro.apps.mvp.news.advice.model;

import android.content.Context;

import com.renvitro.apps.data.beans.QueryAdviceListBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.news.advice.presenter.AdviceCallback;
import com.renvitro.apps.utils.DialogUtil;
import com.renvitro.apps.utils.NetUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AdviceModel extends BaseModel {

    /**
     * pageIndex and pageSize go to the service as strings, but pageIndex is also parsed with
     * Integer.valueOf for the callbacks, so a non-numeric value throws NumberFormatException.
     * layout may be null.
     */
    public void queryAdvice(String userId,
                            String token,
                            final String pageIndex,
                            String pageSize,
                            final AdviceCallback callback,
                            Context context,
                            final PtrFrameLayout layout) {

        boolean isNetworkConnected = NetUtil.getNetworkIsConnected(context);
        if (!isNetworkConnected) {
            DialogUtil.showNoNetDialog(context);
            // The callback still hears that this page is finished even though no request was made.
            callback.onRequestDone(Integer.valueOf(pageIndex));
            if (layout != null)
                layout.refreshComplete();
            return;
        }

        ServiceApi serviceApi = ServiceApi.getInstance(context);

        serviceApi.getAdviceList(
                userId,
                token,
                pageIndex,
                pageSize,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object object) {
                        // The cast expects a QueryAdviceListBean for this call; any other type
                        // throws ClassCastException.
                        deliverAdvice((QueryAdviceListBean) object);
                    }

                    public void deliverAdvice(QueryAdviceListBean object) {
                        callback.showAdvice(object, Integer.valueOf(pageIndex));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        callback.showError(code, msg);
                    }

                    @Override
                    public void onCompleted() {
                        if (layout != null)
                            layout.refreshComplete();
                    }

                }, context)
        );

    }


}
