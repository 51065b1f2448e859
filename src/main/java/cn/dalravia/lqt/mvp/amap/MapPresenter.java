/*
 * Presenter for the sign-in map screen that holds one activity and one MapView2 and forwards each
 * call to a helper built in the constructor. Location and overlay calls go to MapOverlayHelper,
 * permission calls go to PermissionHelper, and the rest go to AmapSignMarkerPresenter. It adds no
 * logic of its own, so call order comes from the helpers. setLocationListener must run before
 * startLocation, stopLocation or destroyLocation do anything, and startLocating or resumeLocating
 * must run before the first showLocationMarker.
 */
package cn.dalravia.lqt.mvp.amap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.dalravia.lqt.data.beans.SignplaceInfoBean;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;

/**
 * <p>描述：签到地图管理类
 */
public class MapPresenter {
    private Activity activity;
    private MapView2 view;

    private AmapSignMarkerPresenter navigator; //地图导航帮助类
    private MapOverlayHelper mapHelper; //地图覆盖物帮助类
    /**
     * Holds the canRequest flag, so the same presenter must receive both requestPermissions and
     * onPermissionResult for a refusal to stop later requests.
     */
    private PermissionHelper permissionHelper; //权限请求帮助类


    public MapPresenter(Activity mActivity, MapView2 mView) {
        this.view = mView;
        this.activity = mActivity;
        navigator = new AmapSignMarkerPresenter(this.activity);
        mapHelper = new MapOverlayHelper(this.activity);
        permissionHelper = new PermissionHelper();
    }

    /**
     * 启动新Activity
     *
     * @param targetActivity
     */
    public void navigateTo(Class<?> targetActivity) {
        navigator.navigateTo(activity, targetActivity);
    }

    /**
     * 启动新Activity并携带参数
     *
     * @param targetActivity
     * @param bundle
     */
    public void navigateWithBundle(Class<?> targetActivity, Bundle bundle) {
        navigator.navigateWithBundle(activity, targetActivity, bundle);
    }

    /**
     * 初始化地图设置
     */
    public void initMap(AMap aMap) {
        navigator.initMap(aMap);
    }

    /**
     * 加载签到地点
     */
    public void loadSignPlaces(String mobile) {
        navigator.loadSignPlaces(activity, view, mobile);
    }

    /**
     * 显示签到地点
     */
    public void showSignPlaces(AMap aMap, final ArrayList<SignplaceInfoBean.SignplaceInfo> signplaceInfo) {
        navigator.addSignMarkers(aMap, signplaceInfo);
    }

    /**
     * 显示头像
     */
    public void loadHeadImage(String url) {
        navigator.loadHeadImage(activity, view, url);
    }

    /**
     * 点击地图marker查看签到点描述
     */
    public void moveToMarker(AMap aMap, Marker marker) {
        navigator.moveToMarker(activity, aMap, marker);
    }

    /**
     * 显示当前查看的位置信息到地图上
     */
    public void showStreetText(String address) {
        navigator.showStreetText(view, address);
    }

    /**
     * 显示当前位置到地图上
     */
    public void showLocationMarker(AMap aMap, LatLng latlng, double radius) {
        // The first call creates the overlays and hands the marker to the tracker; later calls
        // only move them.
        mapHelper.showLocation(activity, aMap, latlng, radius);
    }

    /**
     * 初始化定位设置
     */
    public void setLocationListener(AMapLocationListener locationChangeListener) {
        // Builds a new location client and replaces the one mapHelper held, but does not start it.
        mapHelper.initLocationClient(activity, locationChangeListener);
    }

    /**
     * 坐标转换地址
     */
    public void reverseGeocode(LatLng latlng) {
        // Returns at once; the address arrives later through view.showAddressAt on the calling
        // thread's Looper.
        mapHelper.reverseGeocodeAsync(activity, view, latlng);
    }

    /**
     * 获取地图覆盖的信息框
     */
    public View createInfoView(Marker marker) {
        // The application context, not the activity, is passed when building the window view.
        return navigator.buildInfoWindow(activity.getApplicationContext(), marker);
    }


    /**
     * 在附近的签到点签到
     */
    public void signInNearby(String mobile, LatLng latLng) {
        navigator.signInNearby(activity, mobile, latLng);
    }

    /**
     * 显示位置文本信息域
     */
    public void showLocationText(String street, String community) {
        navigator.showLocationText(view, street, community);
    }

    /**
     * 权限请求结果
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // The settings dialog appears only when the code matches PermissionHelper's own request
        // code and some permission was refused.
        permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 开始定位追踪
     */
    public void startLocating() {
        mapHelper.startTracking(activity);
    }

    /**
     * 显示中心位置图标
     *
     * @param aMap
     */
    public void addCenterPin(AMap aMap) {
        mapHelper.addCenterPin(aMap);
    }

    /**
     * 恢复定位追踪
     */
    public void resumeLocating() {
        mapHelper.resumeTracking(activity);
    }

    /**
     * 地图中心图标动画
     *
     * @param aMap
     */
    public void animateCenterPin(AMap aMap) {
        mapHelper.animateCenterPin(activity, aMap);
    }

    /**
     * 停止定位追踪
     */
    public void stopLocating() {
        // Stops the marker tracker; unlike stopLocation, it leaves the location client alone.
        mapHelper.stopTracking();
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        mapHelper.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        mapHelper.stopLocation();
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // After this the client is gone, so startLocation does nothing until setLocationListener
        // runs again.
        mapHelper.destroyLocation();
    }

    /**
     * 请求权限
     */
    public void requestPermissions() {
        permissionHelper.requestPermissions(activity);
    }

    /**
     * 隐藏信息框
     */
    public void hideCurrentInfoWindow() {
        navigator.hideCurrentInfoWindow();
    }

}
