/*
 * Passes screen requests to a SystemMessageModel it creates itself, adding the context and view
 * stored at construction. Navigation goes through the model's goToNextPage overloads. loadMessages
 * hands the paging arguments and an optional refresh layout to requestMessages, whose callbacks
 * report straight back to the view without returning through this class.
 */
package com.renvitro.apps.mvp.personal.systemmsg.presenter;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.mvp.personal.systemmsg.model.SystemMessageModel;
import com.renvitro.apps.mvp.personal.systemmsg.view.SystemMessageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 类介绍：系统消息Presenter
 */
public class SystemMessagePresenter{
    private SystemMessageView view;
    private Context context;
    private SystemMessageModel model;

    public SystemMessagePresenter(Context context, SystemMessageView view) {
        this.view = view;
        this.context = context;
        model = new SystemMessageModel();
    }

    /**
     * 类描述：界面跳转
     *
     * @param target 跳转目标界面
     */
    public void openPage(Class target) {
        model.goToNextPage(context, target);
    }

    /**
     * 类描述：界面跳转
     *
     * @param target 跳转目标界面
     */
    public void openPage(Class target, Bundle bundle) {
        model.goToNextPage(context, target, bundle);
    }

    /**
     * page and pageSize stay strings all the way to the API call, and layout may be null.
     */
    public void loadMessages(String page, String pageSize, final PtrFrameLayout layout){
        model.requestMessages(context, view, page, pageSize, layout);
    }

}
