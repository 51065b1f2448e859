/*
 * Screen-side counterpart of NewsHomeCallback with the same five methods, receiving the banner,
 * news, error and login events the presenter forwards.
 */
package com.renvitro.apps.mvp.news.home.view;

import com.renvitro.apps.data.beans.BannerInfoBean;
import com.renvitro.apps.data.beans.NewsInfoBean;

public interface NewsHomeView {

    void showBanner(BannerInfoBean banners);

    void showBannerError(String code, String msg);

    void showNews(NewsInfoBean newsInfoBean, String cate);

    void showNewsError(String code, String message, String cate);

    void onLoginConfirmed();

}
