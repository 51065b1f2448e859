/*
 * Callback surface that the report screen implements so the helper and the location presenter can
 * update it. It covers the header name, photo, street, community and background, the photo list,
 * the text and DataItem chosen for each picker row, the location text with its coordinates, a
 * permission retry and finishing. showData and showMessage, which the helper also calls, come from
 * BaseView3.
 */
package cn.dalravia.lqt.mvp.event.report;

import android.text.SpannableStringBuilder;

import cn.dalravia.lqt.data.beans2.BaseDataBean;
import cn.dalravia.lqt.mvp.base.BaseView3;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.DrawableRequestBuilder;

import java.util.List;

interface ReportView extends BaseView3 {
    void setNameSpan(SpannableStringBuilder builder);

    void setAppealItem(BaseDataBean.DataItem dataItem);

    void setHeadImage(DrawableRequestBuilder requestBuilder);

    void setCommunityText(StringBuilder stringBuilder);

    /**
     * Receives the coordinates along with the text; submitReport later reads a LatLng from the
     * location view's tag.
     */
    void setLocationText(StringBuilder stringBuilder, LatLng latLng);

    void setAppealText(StringBuilder text, int id);

    void setImageList(List<String> imageList);

    void setStreetText(StringBuilder stringBuilder);

    void setBackgroundImage(DrawableRequestBuilder requestBuilder);

    void setRankItem(BaseDataBean.DataItem item);

    void setRankText(StringBuilder text, int id);

    void retryPermission(int writeExternalStorage);

    void setBigClassItem(BaseDataBean.DataItem dataItem);

    void setBigClassText(StringBuilder text, int id);

    void setSmallClassText(StringBuilder text, int id);

    void setSmallClassItem(BaseDataBean.DataItem dataItem);

    void setDetailClassText(StringBuilder text, int id);

    void setDetailClassItem(BaseDataBean.DataItem dataItem);

    void finishPage();
}
