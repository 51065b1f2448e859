/*
 * View contract for the sign-in map screen: a head image given as a Glide request, and address
 * text with or without the coordinate it belongs to.
 */
package cn.dalravia.lqt.mvp.amap;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.DrawableRequestBuilder;

import cn.dalravia.lqt.mvp.base.BaseView3;

public interface MapView2 extends BaseView3{
    void showImage(DrawableRequestBuilder glide);
    void showAddress(StringBuilder address);
    void showAddressAt(StringBuilder address, LatLng latLng);
    void showAddressDetail(StringBuilder address);
}
