/*
 * Turns an AMap location fix into an address for a CollectionView. On success it reverse-geocodes
 * on a new thread and posts the text and LatLng back through a Handler; on failure it shows a
 * fixed message with a null LatLng. Both paths then call destroyLocation from BaseLocator.
 */
package cn.dalravia.lqt.mvp.collection;

import android.content.Context;
import android.os.Handler;

import cn.dalravia.lqt.mvp.base.BaseLocator;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

public class LocationPresenter extends BaseLocator {


    public void resolveAddress(Context context, CollectionView view,
                               AMapLocation location){

        if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

            new Thread() {
                // Created while the thread object is being built, so the Handler binds to the
                // caller's looper and showLocation runs there.
                Handler handler = new Handler();

                @Override
                public void run() {

                    final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    final String address = reverseGeocode(context, latLng);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            view.showLocation(new StringBuilder(address), latLng);
                        }
                    });
                }
            }.start();

            destroyLocation();


        } else {

            view.showLocation(new StringBuilder("定位失败,请查看定位权限再重试!"),null);
            destroyLocation();
        }
    }
}
