/*
 * Declares the callbacks a presenter uses to push banners, news, a head image, processed and
 * unprocessed counts, loading state, messages and load errors to an event screen.
 */
package cn.dalravia.lqt.mvp.event;

import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.data.beans.BannerInfoBean;
import com.renvitro.apps.data.beans.NewsInfoBean;

import cn.dalravia.lqt.mvp.base.PositionListener;

public interface EventView<T> extends PositionListener {

    void showBanner(BannerInfoBean banner);

    void showNews(NewsInfoBean news, String totale);

    void showHeadImage(DrawableRequestBuilder image);

    void showCounts(float processed, float unprocessed);

    void hideLoading();
    
    /**
     * T is the item type for showItem; EventPresenter2 holds the raw type and passes an Object
     * here.
     */
    void showItem(T item);

    void onNewsError(String msg, String type, String newsType);

    void showMessage(String title, String content);

    void showUnprocessedCount(String count);

    void onBannerError(String msg, String type);

    void showTotalCount(String count);

    void showProcessedCount(String count);
    
}
