package com.renvitro.apps.mvp.personal.presenter;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.mvp.personal.model.PersonalModel;
import com.renvitro.apps.mvp.personal.view.PersonalView;

/**
 * Forwards each call to PersonalModel, always with the context and view given at construction.
 */
public class PersonalPresenter {
    private PersonalView view;
    private Context context;
    private PersonalModel model;

    public PersonalPresenter(Context context, PersonalView view) {
        this.view = view;
        this.context = context;

        // Each presenter owns its own model instance.
        model = new PersonalModel();
    }

    public void loadAvatar(String resource) {
        model.loadAvatar(context, view, resource);
    }

    public void navigateTo(Class target) {
        model.goToNextPage(context, target);
    }

    public void navigateTo(Class<?> target, Bundle bundle) {
        model.goToNextPage(context, target, bundle);
    }

    /**
     * set text for points
     */
    public void showPoints(String points) {
        // Empty points are ignored by the model, so the view keeps its previous text.
        model.showPoints(context, view, points);
    }

    /**
     * set text for sign status
     */
    public void showSignState(boolean status) {
        model.showSignState(context, view, status);
    }

    /**
     * set text for promotion
     */
    public void showPromotion(String promotion) {
        // Empty promotion is ignored by the model and the view is left unchanged.
        model.showPromotion(context, view, promotion);
    }

    /**
     * check if user signed this day, if not, fetch this month's sign records from the server.
     */
    public void checkSignedToday() {
        model.checkSignedToday(context, view);
    }

    /**
     * load promotion from server
     */
    public void loadPromotion() {
        model.loadPromotion(context, view);
    }

    public void fetchUserInfo(String username) {
        model.getUserInfo(context, view, username);
    }
}
