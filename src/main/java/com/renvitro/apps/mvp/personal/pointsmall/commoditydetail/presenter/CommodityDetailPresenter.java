package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.presenter;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.model.CommodityDetailModel;
import com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.view.CommodityDetailView;

import java.util.List;

/**
 * Presenter for the commodity detail screen. It holds the context and view given at construction
 * and creates its own model. Every method only forwards to that model, adding the stored context
 * or view where the model needs it.
 */
public class CommodityDetailPresenter {

    private CommodityDetailView view;
    private CommodityDetailModel model;
    private Context context;

    public CommodityDetailPresenter(Context context, CommodityDetailView view) {
        this.view = view;
        this.context = context;
        model = new CommodityDetailModel();
    }

    /**
     * Navigation and the photo dialog use methods inherited by the model from BaseModel.
     */
    public void navigateTo(Class tarActivity) {
        model.goToNextPage(context, tarActivity);
    }

    public void navigateTo(Class tarActivity, Bundle bundle) {
        model.goToNextPage(context, tarActivity, bundle);
    }

    public void navigateForResult(Class<?> tarActivity, Bundle bundle, int requestCode) {
        model.goToNextPageForResult(context, tarActivity, bundle, requestCode);
    }

    public void showPhotos(List<String> photos, int index) {
        model.showPhotoViewDialog(context, photos, index);
    }

    public void loadImage(String imgUrl) {
        model.loadImage(context, view, imgUrl);
    }

    public void showPointsAndCash(String points, String cash) {
        model.showPointsAndCash(view, points, cash);
    }

    public void showPointsText(String text) {
        model.showPointsText(context, view, text);
    }

    public void showPrice(String price) {
        model.showPrice(view, price);
    }

    public void showFormattedPrice(String price) {
        model.showFormattedPrice(view, price);
    }

    public void showCount(String str) {
        model.showCount(view, str);
    }

    public void loadProductInfo(String productId) {
        model.loadProductInfo(context,view,productId);
    }

}
