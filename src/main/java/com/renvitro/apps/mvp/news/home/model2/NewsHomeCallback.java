/*
 * Receives what NewsHomeModel produces: banner data or its error, a news page or its error tagged
 * with its category, and a confirmed login.
 */
package com.renvitro.apps.mvp.news.home.model2;

import com.renvitro.apps.data.beans.BannerInfoBean;
import com.renvitro.apps.data.beans.NewsInfoBean;

public interface NewsHomeCallback {

    void showBanner(BannerInfoBean banners);

    void showBannerError(String code, String msg);

    void showNews(NewsInfoBean newsInfoBean, String cate);

    void showNewsError(String code, String message, String cate);

    void onLoginConfirmed();

}
