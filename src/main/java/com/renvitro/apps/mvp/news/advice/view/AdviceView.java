/*
 * The screen side of the advice query; its methods mirror AdviceCallback, so the presenter can
 * pass each result straight through.
 */
package com.renvitro.apps.mvp.news.advice.view;

import com.renvitro.apps.data.beans.QueryAdviceListBean;

public interface AdviceView {
    void showAdvice(QueryAdviceListBean object, int pageIndex);

    void showError(String code, String msg);

    void onRequestDone(int pageIndex);
}
