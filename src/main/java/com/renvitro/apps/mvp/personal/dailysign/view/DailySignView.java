/*
 * Callbacks the daily sign model uses to push text, the signed-today state, loaded beans and
 * request errors back to the screen.
 */
package com.renvitro.apps.mvp.personal.dailysign.view;

/**
 * View视图：GUI显示界面，即呈现给Android用户看的内容，并不涉及到业务逻辑。
 * 
 */

public interface DailySignView<T> {

    void showSignedDaysText(StringBuilder sb);

    void onSigned();

    void onDataLoaded(T data);
    /**
     * 网络请求错误
     */
    public void onError(String errId, String error);


}
