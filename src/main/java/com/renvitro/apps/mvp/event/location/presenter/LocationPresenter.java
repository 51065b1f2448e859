/*
 * Connects the location activity to LocationModel: most methods pass the activity's map objects
 * straight to the model, adding the context the presenter was built with. reverseGeocode is the
 * one asynchronous path, running the blocking lookup on a new thread and handing the address back
 * to the view on the calling thread. Success and failure callbacks from the base listener go to
 * the view unchanged.
 */
package com.renvitro.apps.mvp.event.location.presenter;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.renvitro.apps.mvp.base.BasePresenterListener;
import com.renvitro.apps.mvp.event.location.callback.EventLocationView;
import com.renvitro.apps.mvp.event.location.model.LocationModel;

public class LocationPresenter implements BasePresenterListener {

    private Context context;
    private EventLocationView view;
    private LocationModel model;

    /**
     * The context is kept for the presenter's life and reused for the location client and
     * geocoder.
     */
    public LocationPresenter(Context context, EventLocationView view){
        this.context = context;
        this.view = view;
        model = new LocationModel();
    }

    @Override
    public void onSuccess(Object msg) {
        view.onSucceed(msg);
    }

    @Override
    public void onFailure(int code, String desc) {
        view.onError(code, desc);
    }

    public void setupLocationLayer(AMap aMap, LocationSource locationSource){
        model.setupLocationLayer(aMap, locationSource);
    }

    public void updateLocation(AMap aMap, AMapLocation amapLocation, LocationSource.OnLocationChangedListener locationChangedListener, int locationUpdateCount){
        model.updateLocation(aMap, amapLocation, locationChangedListener, locationUpdateCount);
    }

    public AMapLocationClient startLocation(AMapLocationListener locationListener){
        // The caller gets the running client and is responsible for stopping it.
        return model.startLocation(context, locationListener);
    }

    public Marker addCenterMarker(AMap aMap){
        return model.addCenterMarker(aMap);
    }

    public void reverseGeocode(final LatLng latLng){
        // A new thread per call; earlier lookups are not cancelled, so results reach the view in
        // the order they finish.
        new Thread(){
            // Field initialisers run when the thread object is built on the calling thread, so the
            // Handler is bound to that thread's looper and the post below delivers onLocated
            // there, not on the worker.
            Handler handler = new Handler();
            @Override
            public void run() {
                final String address = model.reverseGeocode(context, latLng);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // latLng is the camera target captured at call time, so the coordinates
                        // stored by the view match the address geocoded from them.
                        view.onLocated(address, latLng);
                    }
                });
            }
        }.start();
    }

    public void moveMarkerAboveCenter(AMap aMap, Marker screenMarker){
        model.moveMarkerAboveCenter(context, aMap, screenMarker);
    }
}
