package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.view;

import android.text.SpannableStringBuilder;

import com.bumptech.glide.f_2;

/**
 * T is the type passed to showProductInfo. The model passes ProductInfoBean.
 */
public interface CommodityDetailView<T> {
    void showImage(f_2 request);

    void showPointsText(SpannableStringBuilder content);

    void showPrice(StringBuilder price);

    void showPointsAndCash(StringBuilder points);

    void showFormattedPrice(StringBuilder price);

    void showCount(StringBuilder count);

    void showProductInfo(T obj);

    void showError(String code, String message);
}
