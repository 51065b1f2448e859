/*
 * Requests the apply list through ServiceApi and reports the outcome to a PeopleServiceListener,
 * passing the keyword back parsed as an integer. With no network it shows a dialog, reports
 * failure and stops the refresh without sending any request. Otherwise the request callbacks
 * forward success or error and end the refresh when the request completes.
 */
package com.renvitro.apps.mvp.peopleService.model;

import android.content.Context;

import com.renvitro.apps.data.beans.PkdlqBMFWData;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.peopleService.presenter.PeopleServiceListener;
import com.renvitro.apps.utils.DialogUtil;
import com.renvitro.apps.utils.NetUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PeopleServiceModel extends BaseModel {
    public void loadData(String user_id, final String keyword, String state, final PeopleServiceListener listener, Context mContext, final PtrFrameLayout ptrFrameLayout) {
        if (!NetUtil.getNetworkIsConnected(mContext)) {
            DialogUtil.showNoNetDialog(mContext);
            // keyword must be a decimal integer string: "1" reports 1, while a non-numeric value
            // throws NumberFormatException here, and again on success.
            listener.onLoadFailed(Integer.valueOf(keyword).intValue());
            if (ptrFrameLayout != null) {
                ptrFrameLayout.refreshComplete();
            }
            return;
        }
        ServiceApi.getInstance(mContext).getMyApplyList(user_id, keyword, state, new HttpSubscriber<>(new ResultCallback() {
            @Override
            public void onSucceed(Object result) {
                onLoadSucceed((PkdlqBMFWData) result);
            }

            public void onLoadSucceed(PkdlqBMFWData result) {

                listener.onLoadSucceed(result, Integer.valueOf(keyword).intValue());
            }

            @Override
            public void onError(String key, String msg) {
                listener.onLoadError(key, msg);
            }

            @Override
            public void onCompleted() {
                // The refresh layout is optional; a null one is skipped here and in the no-network
                // path.
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete();
                }
            }


        }, mContext));

    }


}
