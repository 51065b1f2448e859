package com.renvitro.apps.mvp.amap;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.mvp.community.view.CommunityView;

public interface SignMapView extends CommunityView {

    /**
     * show head image on map
     */
    void showHeadImage(DrawableRequestBuilder headCircle);

    /**
     * show address on map
     */
    void showAddress(StringBuilder address);

    /**
     * Called with the point that was resolved, on the thread that started resolveAddress.
     */
    void showAddressAt(StringBuilder address, LatLng target);

    /**
     * show sign info on map
     */
    void showSignInfo(StringBuilder signInfo);

}
