/*
 * Forwards each action of the commodity detail screen to a CommodityDetailModel, adding the
 * context and view it was built with. It keeps no state beyond those three references, so its
 * methods can be called in any order. Navigation and the photo dialog go through helpers the model
 * inherits from BaseModel.
 */
package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.presenter;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.model.CommodityDetailModel;
import com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.view.CommodityDetailView;

import java.util.List;

public class CommodityDetailPresenter {

    private CommodityDetailView view;
    private CommodityDetailModel model;
    private Context context;

    public CommodityDetailPresenter(Context context, CommodityDetailView view) {
        this.view = view;
        this.context = context;
        model = new CommodityDetailModel();
    }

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

    public void showStock(String orderNum, String limit) {
        model.showStock(view, orderNum, limit);
    }

    public void showPointsText(String text) {
        model.showPointsText(context, view, text);
    }

    public void showLimit(String limit) {
        model.showLimit(view, limit);
    }

    public void showMarketPrice(String price) {
        model.showMarketPrice(view, price);
    }

    public void showDescription(String description) {
        model.showDescription(view, description);
    }

    /**
     * Nothing is returned; the outcome arrives later through the view's showProductInfo or
     * showError.
     */
    public void loadProductInfo(String productId) {
        model.loadProductInfo(context,view,productId);
    }

}
