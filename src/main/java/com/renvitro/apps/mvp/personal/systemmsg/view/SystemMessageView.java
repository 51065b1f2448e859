/*
 * Receives either the loaded message result or an error code and message from the model.
 */
package com.renvitro.apps.mvp.personal.systemmsg.view;

/**
 * 类介绍：系统消息界面
 */
public interface SystemMessageView <T>{

    void showMessages(T systemMessageBean);

    void showError(String errCode,String msg);

}
