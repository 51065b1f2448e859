package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.view;

import android.text.SpannableStringBuilder;

import com.bumptech.glide.DrawableRequestBuilder;

/**
 * T is the type passed to showProductInfo. The model passes ProductInfoBean.
 */
public interface CommodityDetailView<T> {
    void showImage(DrawableRequestBuilder request);

    void showPointsText(SpannableStringBuilder content);

    void showPrice(StringBuilder price);

    void showPointsAndCash(StringBuilder points);

    void showFormattedPrice(StringBuilder price);

    void showCount(StringBuilder count);

    void showProductInfo(T obj);

    void showError(String code, String message);
}
