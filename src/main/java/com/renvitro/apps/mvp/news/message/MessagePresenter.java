/*
 * Passes results to a MessageView on behalf of MessageModel. onSuccess forwards the result to
 * showResult, and onFailure forwards the status and message to showError. openPage hands
 * navigation to the model with the stored context.
 */
package com.renvitro.apps.mvp.news.message;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.mvp.base.BasePresenterListener;

/**
 * MessagePresenter ,消息页面的Presenter层,负责调度Model层和View层进行交互
 */

public class MessagePresenter implements BasePresenterListener{

    private MessageView view;
    private Context context;
    private MessageModel model;

    public MessagePresenter(Context context, MessageView view) {
        this.view = view;
        this.context = context;
        model = new MessageModel();
    }

    // 请求失败回调
    @Override
    public void onFailure(int status, String message) {
        view.showError(status,message);
    }
    // 请求成功回调
    @Override
    public void onSuccess(Object result) {
        view.showResult(result);
    }

    /**
     * Uses the context given to the constructor, so pages open from that context.
     */
    public void openPage(Class activityClass) {
        model.goToNextPage(context, activityClass);
    }

    public void openPage(Class activityClass, Bundle bundle) {
        model.goToNextPage(context, activityClass, bundle);
    }
}
