/*
 * Callbacks the commodity detail model uses to push ready-made text, an image request, product
 * info or an error to the screen.
 */
package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.view;

import android.text.SpannableStringBuilder;

import com.bumptech.glide.DrawableRequestBuilder;

/**
 * T is the type passed to showProductInfo; the model's network call delivers a ProductInfoBean
 * there.
 */
public interface CommodityDetailView<T> {
    void showImage(DrawableRequestBuilder request);

    void showPointsText(SpannableStringBuilder content);

    void showLimit(StringBuilder limit);

    void showStock(StringBuilder stock);

    void showMarketPrice(StringBuilder marketPrice);

    void showDescription(StringBuilder description);

    void showProductInfo(T obj);

    void showError(String code, String message);
}
