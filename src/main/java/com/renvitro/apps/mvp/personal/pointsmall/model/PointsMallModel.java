/*
 * Builds the points header text and loads pages of the product list for the points mall, reporting
 * to a PointsMallView. The header pairs the points value with a localized label and enlarges only
 * the number. Product loading calls the product list service and forwards success or error to the
 * view. Any pull-to-refresh animation is ended both when offline and when the request completes.
 */
package com.renvitro.apps.mvp.personal.pointsmall.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.ProductListBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.pointsmall.view.PointsMallView;
import com.renvitro.apps.utils.NetUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PointsMallModel extends BaseModel {
    public void showPointsText(Context context, PointsMallView view, String points) {
        if (context != null && !TextUtils.isEmpty(points)) {
            // Points "350" becomes "350 " plus the label, with characters 0 to 3 in the 32sp size;
            // a null context or empty points leaves the view untouched.
            view.setPointsText(buildSizedText(context, points + " " + context.getResources().getString(R.string.activity_personal_points), 0, points.length()));
        }
    }
    /**
     * Returns null for a null context or empty text; the exclusive span ends keep text inserted at
     * either edge at normal size.
     */
    private SpannableStringBuilder buildSizedText(Context context,String s, int start, int end) {
        if (context != null && !TextUtils.isEmpty(s)) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
            int size = context.getResources().getDimensionPixelSize(R.dimen.text_size_32sp);
            spannableString.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return null;
    }
    public void loadProductList(final Context context, final PointsMallView view, String page, String pageStart, final PtrFrameLayout refreshLayout) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
            return;
        }
        // Logged-out users are sent an empty name.
        String authname = Constants.isLogin() ? Constants.mUser.detail.userinfo.user_name : "";

        ServiceApi.getInstance(context).getProductList(authname, page, pageStart, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object bean) {
                // The cast selects the ProductListBean overload rather than calling this method
                // again.
                onSucceed((ProductListBean) bean);
            }

            public void onSucceed(ProductListBean bean) {
                view.onSucceed(bean);
            }

            @Override
            public void onError(String code, String errorMsg) {
                view.onError(code, errorMsg);
            }

            @Override
            public void onCompleted() {
                // refreshLayout may be null when the load was not started by a pull gesture.
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
            }
        }, context));
    }
}
