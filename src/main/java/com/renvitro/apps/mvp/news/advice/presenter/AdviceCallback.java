/*
 * Results of an advice-list query: the page data, an error code with its message, or notice that a
 * page request ended.
 */
package com.renvitro.apps.mvp.news.advice.presenter;

import com.renvitro.apps.data.beans.QueryAdviceListBean;

public interface AdviceCallback {
    void showAdvice(QueryAdviceListBean object, int pageIndex);

    void showError(String code, String msg);

    void onRequestDone(int pageIndex);
}
