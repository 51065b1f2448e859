/*
 * Turns a location fix into a displayed address. It rejects a missing or failed fix,
 * reverse-geocodes a good one on a background thread, and hands the text and coordinates back to
 * the view on the caller's thread.
 */
package cn.dalravia.lqt.mvp.event.report;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

import cn.dalravia.lqt.mvp.base.BaseLocator;

public class ReportLocationPresenter extends BaseLocator {
    public void reportLocation(final Context context, final ReportView view, final AMapLocation location) {
        // A null location or a non-zero error code counts as failure; the view then gets a message
        // and null coordinates.
        if (location == null || location.getErrorCode() != 0) {
            view.setLocationText(new StringBuilder("定位失败,请查看定位权限再重试!"), null);
            destroyLocation();
            return;
        }

        // Resolve the address off the calling thread, then deliver it back through the caller's handler
        new Thread() {
            // This field initializer runs while the Thread is being constructed, on the calling
            // thread, so the Handler binds to that thread's Looper. The caller therefore needs a
            // Looper.
            Handler handler = new Handler();

            @Override
            public void run() {
                final LatLng lng = new LatLng(location.getLatitude(), location.getLongitude());
                final String address = reverseGeocode(context, lng);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setLocationText(new StringBuilder(address), lng);
                    }
                });
            }
        }.start();

        // This call runs right after start() and does not wait for the geocode on the background
        // thread.
        destroyLocation();
    }
}
