/*
 * Formats the points figure for display and fetches point records for a PointsView. showPoints
 * builds the text "<points> <label>" and enlarges only the points characters with an absolute-size
 * span before handing the text to the view. loadRecords first checks the network, then requests
 * records for the logged-in user's name, or an empty name, and routes the outcome to the view's
 * onSucceed or onError. The getUserInfo and goToNextPage calls that the presenter makes are
 * inherited from BaseModel, since this class declares neither.
 */
package com.renvitro.apps.mvp.personal.points.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.PointRecordBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.points.view.PointsView;
import com.renvitro.apps.utils.NetUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PointsModel extends BaseModel {

    public void showPoints(Context context,
                           PointsView view, String points) {

        // With no context or an empty points string nothing is sent, so the view keeps its
        // previous text.
        if (context == null || TextUtils.isEmpty(points)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(points).append(" ")
                .append(context.getResources().getString(
                        R.string.activity_personal_points));
        // The span covers only the points characters. For points "250" it spans indices 0 to 3,
        // leaving the space and the label at the view's normal size.
        SpannableStringBuilder st = buildPointsText(context, sb.toString(), 0, points.length());
        view.showPointsText(st);
    }

    /**
     * Returns null on a missing context or empty text, both of which showPoints has already
     * excluded. The size is the pixel value of R.dimen.text_size_32sp.
     */
    private SpannableStringBuilder buildPointsText(Context context, String text, int start, int end) {

        if (context == null || TextUtils.isEmpty(text)) {
            return null;
        }

        SpannableStringBuilder builderString = new SpannableStringBuilder(text);
        int size = context.getResources()
                .getDimensionPixelSize(R.dimen.text_size_32sp);
        // AbsoluteSizeSpan是绝对尺寸
        AbsoluteSizeSpan asp_mid = new AbsoluteSizeSpan(size);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
        // larger size.
        builderString.setSpan(asp_mid, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builderString;
    }

    public void loadRecords(Context context, final PointsView view,
                            String page, String rows, final PtrFrameLayout mRefreshLayout) {
        // With no network, the dialog is shown and frame.refreshComplete() is called just as onCompleted would;
        // no request is sent.
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            if (mRefreshLayout != null) {
                mRefreshLayout.refreshComplete();
            }
            return;
        }

        // A user who is not logged in is queried with an empty name.
        String userName = "";
        if (Constants.isLogin()) {
            userName = Constants.mUser.detail.userinfo.user_name;
        }
        ServiceApi.getInstance(context).getPointRecord(
                userName,
                page, rows,
                new HttpSubscriber(new ResultCallback() {

                    // Success and error are passed straight to the view; the activity sorts
                    // results by type.
                    @Override
                    public void onSucceed(Object bean) {
                        showRecords((PointRecordBean) bean);
                    }

                    public void showRecords(PointRecordBean bean) {
                        view.onSucceed(bean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        view.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onCompleted() {
                        // frame.refreshComplete() is called only when a frame was passed in.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.refreshComplete();
                        }
                    }
                }, context));
    }
}
