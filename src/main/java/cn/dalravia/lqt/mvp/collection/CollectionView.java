/*
 * Declares what the collection screen must display; each call hands over ready text, a span-styled
 * name or an unstarted image request built by CollectionHelper.
 */
package cn.dalravia.lqt.mvp.collection;

import android.text.SpannableStringBuilder;

import cn.dalravia.lqt.mvp.base.BaseView3;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.DrawableRequestBuilder;

public interface CollectionView extends BaseView3 {
    void showHeadImage(DrawableRequestBuilder request);

    void showStreet(StringBuilder text);

    /**
     * index is the entry's position in the popup list.
     */
    void showClassName(StringBuilder text, int index);

    void showLocation(StringBuilder text, LatLng latLng);

    void showBackground(DrawableRequestBuilder backgroundRequest);

    void showCommunity(StringBuilder text);

    void showSubClass(StringBuilder text, int index);

    /**
     * Receives the permission request code when a rationale is needed.
     */
    void showMessage(int code);

    void showLonLatText(StringBuilder text);

    void showOwnerWithIndex(StringBuilder text, int index);

    void showSetupTime(StringBuilder text);

    void showMaintainWithIndex(StringBuilder text, int index);

    void showSpannableText(SpannableStringBuilder text);
}
