/*
 * View callback that receives an address string together with its LatLng coordinate.
 */
package com.renvitro.apps.mvp.event.location.callback;

import com.amap.api.maps.model.LatLng;
import com.renvitro.apps.mvp.base.BaseView;

public interface EventLocationView<T> extends BaseView {

    void onLocated(String address,LatLng latLng);
}
