/*
 * Connects a map Activity and its SignMapView to three helpers it creates: SignMapModel for
 * sign-in places, LocationMarkerModel for the user's position and the pin, and PermissionHelper
 * for runtime permissions. Each public method forwards to one helper, supplying the stored
 * Activity as context and the view where results are reported, so callers pass only map objects,
 * positions and ids.
 */
package com.renvitro.apps.mvp.amap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.renvitro.apps.data.beans.SignplaceInfoBean;

import java.util.ArrayList;

public class SignMapPresenter {

    private Activity activity;
    private SignMapView view;
    private SignMapModel mapModel;
    private LocationMarkerModel locationModel;
    private PermissionHelper permissionHelper;

    public SignMapPresenter(Activity activity, SignMapView view){
        this.view = view;
        this.activity = activity;
        // Both model constructors read resources from the Activity, so it must already be usable
        // as a Context here.
        this.mapModel = new SignMapModel(activity);
        this.locationModel = new LocationMarkerModel(activity);
        this.permissionHelper = new PermissionHelper();
    }

    public void navigateTo(Class clazz){
        // goToNextPage is inherited by SignMapModel from BaseModel.
        mapModel.goToNextPage(activity, clazz);
    }

    public void navigateToWithArgs(Class clazz, Bundle pBundle){
        mapModel.goToNextPage(activity, clazz, pBundle);
    }

    /**
     * 初始化map
     */
    public void initMap(AMap map){
        mapModel.initMap(map);
    }

    /**
     * load sign places
     */
    public void loadSignPlaces(String placeID){
        mapModel.loadSignPlaces(activity, view, placeID);
    }

    /**
     * add mark to map
     */
    public void addMarkers(AMap map, ArrayList<SignplaceInfoBean.SignplaceInfo> datas){
        mapModel.addMarkers(map, datas);
    }

    /**
     * 移动地图到marker
     * @param marker marker
     */
    public void moveToMarker(AMap map, Marker marker){
        mapModel.moveToMarker(activity, map, marker);
    }

    /**
     * hide marker info window
     */
    public void hideMarkerInfo(){
        mapModel.hideMarkerInfo();
    }

    /**
     * 自定义view并且对其赋值
     */
    public View getInfoWindow(Marker marker) {
        // The info window is inflated with the application context rather than the Activity.
        return mapModel.getInfoWindow(activity.getApplicationContext(), marker);
    }

    /**
     * sign in
     * @param curLatLng 当前的位置
     */
    public void signInNearby(String username, LatLng curLatLng){
        mapModel.signInNearby(activity, username, curLatLng);
    }

    public void loadHeadImage(String headURL){
        mapModel.loadHeadImage(activity, view, headURL);
    }

    public void showSignInfo(String placeName, String signTime){
        mapModel.showSignInfo(view, placeName, signTime);
    }

    public void showAddress(String address){
        mapModel.showAddress(view, address);
    }

    //***********************************************************
    ///////////////////// location marker /////////////////////
    //***********************************************************

    public void startSensor() {
        // Creates and registers the sensor helper that updateLocation later hands the location
        // marker to.
        locationModel.startSensor(activity);
    }

    public void resumeSensor() {
        locationModel.resumeSensor(activity);
    }

    public void stopSensor() {
        // After this, resumeSensor builds a new helper instead of reusing the old one.
        locationModel.stopSensor();
    }

    public void initLocation(AMapLocationListener listener){
        // initLocation, startLocation, stopLocation and destroyLocation are inherited by
        // LocationMarkerModel from BaseLocationModel.
        locationModel.initLocation(activity, listener);
    }

    public void startLocationUpdates(){
        locationModel.startLocation();
    }

    public void stopLocationUpdates(){
        locationModel.stopLocation();
    }

    public void destroyLocation(){
        locationModel.destroyLocation();
    }

    /**
     * startSensor must have run before the first fix, because the first update hands the
     * location marker to the sensor helper.
     */
    public void updateLocation(AMap map, LatLng nowLatLng, double accuracy){
        locationModel.updateLocation(activity, map, nowLatLng, accuracy);
    }

    public void addNavMarker(AMap map){
        locationModel.addNavMarker(map);
    }

    public void animateNavMarker(AMap map){
        locationModel.animateNavMarker(activity, map);
    }

    public void resolveAddress(LatLng target){
        // The address arrives later through view.showAddressAt, posted to the thread that called
        // this method.
        locationModel.resolveAddress(activity, view, target);
    }

    //***********************************************************
    ///////////////////// handle permissions /////////////////////
    //***********************************************************

    public void requestPermissions(){
        permissionHelper.requestPermissions(activity);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults){
        // Must be called from the Activity's permission-result callback, since that is the only
        // path on which PermissionHelper shows its settings dialog.
        permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

}
