/*
 * Formats commodity detail values into text and image requests and hands each result straight to a
 * CommodityDetailView, and fetches product info over the network. Every show method takes raw
 * strings, fills in defaults or styling, and calls the matching view method, and nothing is kept
 * between calls. loadProductInfo is the only asynchronous path: it checks connectivity, sends the
 * logged-in user's name (or an empty one) with the product id, and forwards the response or error
 * to the view from the callback.
 */
package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.ProductInfoBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.view.CommodityDetailView;
import com.renvitro.apps.utils.NetUtil;

import java.text.DecimalFormat;

public class CommodityDetailModel extends BaseModel {


    /**
     * The Glide request is only built here, with a cross-fade and a banner placeholder; the view
     * receives the unstarted builder and picks the target to load into.
     */
    public void loadImage(Context context, CommodityDetailView view, String imgUrl) {
        view.showImage(Glide.with(context).load(imgUrl).crossFade().placeholder(R.mipmap.pic_banner));
    }

    public void showPointsText(Context context, CommodityDetailView view, String points) {
        if (context == null || TextUtils.isEmpty(points)) {
            return;
        }
        // Points "200" become "200 " followed by the points label, and only the first three
        // characters, the number itself, are styled.
        String text = points + " " + context.getResources().getString(R.string.activity_personal_points);
        view.showPointsText(buildHighlightText(context, text, 0, points.length()));
    }

    public void showLimit(CommodityDetailView view, String limit) {
        // A null or empty limit is shown as "0".
        if (TextUtils.isEmpty(limit)) {
            limit = 0 + "";
        }
        view.showLimit(new StringBuilder().append(limit));
    }

    /**
     * Shown as "orderNum/limit", e.g. "100/5". Either one missing becomes 0, e.g. "0/5".
     */
    public void showStock(CommodityDetailView view, String orderNum, String limit) {
        if (TextUtils.isEmpty(orderNum)) {
            orderNum = 0 + "";
        }
        if (TextUtils.isEmpty(limit)) {
            limit = 0 + "";
        }
        view.showStock(new StringBuilder().append(orderNum).append("/").append(limit));
    }

    public void showMarketPrice(CommodityDetailView view, String price) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        // A null or non-numeric price throws inside this block and is ignored, so the view then
        // gets just the two spaces.
        try {
            // "###.00" always keeps two decimals and forces no integer digit, so "12.5" shows as "
            // 12.50 " and "0.5" as " .50 ".
            DecimalFormat df = new DecimalFormat("###.00");
            sb.append(df.format(Double.valueOf(price)));
        } catch (Exception e) {
        }
        sb.append(" ");
        view.showMarketPrice(sb);
    }

    public void showDescription(CommodityDetailView view, String description) {
        // A null description is appended as the text "null".
        view.showDescription(new StringBuilder().append(description));
    }

    /**
     * Colours content[startTxt, endTxt) red and sets it to 24sp; returns null when there is no
     * context or text, and that null is passed to the view as is.
     */
    private SpannableStringBuilder buildHighlightText(Context context, String content, int startTxt, int endTxt) {
        if (context == null || TextUtils.isEmpty(content)) {
            return null;
        }
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan highLightColor =
                new ForegroundColorSpan(context.getResources().getColor(R.color.actionsheet_red));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge from taking on the
        // colour or size.
        spannableBuilder.setSpan(highLightColor, startTxt, endTxt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int textSize_24_sp = context.getResources().getDimensionPixelSize(R.dimen.text_size_24sp);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize_24_sp);
        spannableBuilder.setSpan(absoluteSizeSpan, startTxt, endTxt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableBuilder;
    }

    public void loadProductInfo(Context context, final CommodityDetailView view, String productId) {
        // Without a connection only the dialog appears; no request is sent and the view gets no
        // callback.
        if(!NetUtil.getNetworkIsConnected(context)){
            Constants.showNoNetDialog(context);
            return;
        }
        // Anonymous users send an empty user name rather than null.
        String userName = "";
        if (Constants.isLogin()) {
            userName = Constants.mUser.detail.userinfo.user_name;
        }
        RenvitroServiceApi.getInstance(context).getProductInfo(userName,productId, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object result) {
                // The result is cast to ProductInfoBean, so this call relies on the service
                // delivering that type.
                showProductInfo((ProductInfoBean) result);
            }
            public void showProductInfo(ProductInfoBean bean) {
                view.showProductInfo(bean);
            }
            @Override
            public void onError(String code, String message) {
                view.showError(code,message);
            }
            // Nothing is done on completion; success and error have already reached the view.
            @Override
            public void onCompleted() {

            }
        }, context));
    }
}
