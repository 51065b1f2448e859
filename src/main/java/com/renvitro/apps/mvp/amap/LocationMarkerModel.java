/*
 * Draws and keeps the user's own position on an AMap map: a custom icon marker plus a translucent
 * accuracy circle, created on the first fix and moved on later ones. A sensor helper is handed the
 * location marker so it can rotate it, and the sensor lifecycle methods register, rebuild or drop
 * that helper. A separate pin marker can be placed at the camera's target point and made to hop up
 * and back, with this class acting as its own interpolator. Address lookup runs on a background
 * thread and posts its result back to the view.
 */
package com.renvitro.apps.mvp.amap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseLocationModel;
import com.renvitro.apps.utils.SensorEventHelper;

public class LocationMarkerModel extends BaseLocationModel implements Interpolator {

    private SensorEventHelper sensorHelper;//控制shape的旋转
    private Circle accuracyCircle;//位置控制的圆圈
    /**
     * Mostly opaque blue outline (alpha 180 of 255) for the accuracy circle; the fill below uses
     * alpha 10, so the circle's interior is nearly transparent.
     */
    private final int strokeColor = Color.argb(180, 3, 145, 255);
    private final int fillColor = Color.argb(10, 0, 0, 180);
    private Marker locationMarker;//定位的蓝点
    /**
     * Set on the first non-null fix in updateLocation; until then neither the circle nor the
     * location marker exists.
     */
    private boolean initialized = false;
    private final int zoomLevel = 16;//地图视角的等级
    private BitmapDescriptor locationIcon;
    private Marker navMarker;
    private BitmapDescriptor pinIcon;

    public LocationMarkerModel(Context context){
        this.initialized = false;
        Resources resources = context.getResources();
        // Both icons are decoded once here and reused by every marker this instance adds.
        locationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.navi_map_gps_locked));
        pinIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.purple_pin));
    }

    public void startSensor(Context context){
        sensorHelper = new SensorEventHelper(context);
        if (sensorHelper != null) {
            sensorHelper.registerSensorListener();
        }
    }

    /**
     * Re-registers an existing helper; if stopSensor dropped it, builds a new one and reattaches
     * the location marker, if one has been drawn, so rotation resumes.
     */
    public void resumeSensor(Context context){
        if( sensorHelper != null ){
            sensorHelper.registerSensorListener();
        }else{
            sensorHelper = new SensorEventHelper(context);
            if ( sensorHelper != null ) {
                sensorHelper.registerSensorListener();
                if (sensorHelper.getCurrentMarker() == null && locationMarker != null) {
                    sensorHelper.setCurrentMarker(locationMarker);
                }
            }
        }
    }

    public void stopSensor(){
        if (sensorHelper != null) {
            sensorHelper.unRegisterSensorListener();
            // Detaching the marker and nulling the helper makes resumeSensor take its rebuild path
            // next time.
            sensorHelper.setCurrentMarker(null);
            sensorHelper = null;
        }
    }

    public void updateLocation(Context context, AMap map, LatLng latLng, double accuracy){
        // A null fix is ignored, so the first-fix setup waits for a real position.
        if( latLng == null ){ return; }
        if( !initialized ){
            // Set before drawing, so every later call takes the update branch, which relies on
            // accuracyCircle and locationMarker already existing.
            this.initialized = true;
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_icon));
            // Zero-alpha stroke and fill hide the map's built-in accuracy ring, leaving the circle
            // drawn by drawAccuracyCircle as the only one visible.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
            map.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style

            // The circle must be drawn before the marker: drawAccuracyCircle does nothing once
            // locationMarker is set, so swapping these two calls would leave no circle.
            drawAccuracyCircle(map, latLng, accuracy);
            addLocationMarker(map, latLng);

            sensorHelper.setCurrentMarker(locationMarker);//设置小蓝点的旋转角度
            // The camera jumps, without animation, to the first fix at zoom level 16; later fixes
            // do not move the camera.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));//设置地图的放大级别
        }else{
            accuracyCircle.setCenter(latLng);
            accuracyCircle.setRadius(accuracy);
            locationMarker.setPosition(latLng);
        }
    }

    /**
     * 根据精度画一个蓝色的圆
     */
    private void drawAccuracyCircle(AMap map, LatLng latLng, double accuracy){
        if( locationMarker != null ){ return; }
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(fillColor);
        options.strokeColor(strokeColor);
        options.center(latLng);
        options.radius(accuracy);//单位为：米
        accuracyCircle = map.addCircle(options);
    }

    /**
     * add the current location marker
     */
    private void addLocationMarker(AMap map, LatLng latLng){
        if( locationMarker != null ){ return; }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(true);
        markerOptions.icon(locationIcon);
        // A centre anchor keeps the icon's middle on the position, which suits an icon the sensor
        // helper rotates.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(latLng);
        locationMarker = map.addMarker(markerOptions);
    }

    public void addNavMarker(AMap map){
        if( navMarker != null ){ return; }
        // The camera target is converted to screen pixels and the pin is positioned by those
        // pixels rather than by a LatLng.
        CameraPosition cameraPosition = map.getCameraPosition();
        LatLng target = cameraPosition.target;
        Projection projection = map.getProjection();
        Point screen = projection.toScreenLocation(target);
        navMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(pinIcon));
        navMarker.setPositionByPixels(screen.x, screen.y);
    }

    public void animateNavMarker(Context context, AMap map){
        if( navMarker != null ){
            LatLng number = navMarker.getPosition();
            Projection projection = map.getProjection();
            Point screen = projection.toScreenLocation(number);
            // Screen y grows downward, so subtracting 125dp in pixels picks a point above the pin;
            // converting it back gives the LatLng the animation heads for.
            screen.y -= com.yongchun.library.utils.ScreenUtils.dip2px(context, 125f);
            LatLng target = projection.fromScreenLocation(screen);
            TranslateAnimation animation = new TranslateAnimation(target);
            // Passing this makes getInterpolation below shape the 600 ms move.
            animation.setInterpolator(this);
            animation.setDuration(600);//整个移动所需要的时间
            navMarker.setAnimation(animation);
            navMarker.startAnimation();//开始动画
        }
    }

    /**
     * Maps progress to a fraction that rises from 0 to 0.5 and falls back to 0: input 0 gives 0,
     * 0.25 gives 0.375, 0.5 gives 0.5, 0.75 gives about 0.067 and 1 gives 0, so the pin rises
     * halfway toward the target and ends where it started.
     */
    @Override
    public float getInterpolation(float input) {
        // 用一个二次曲线去跳动
        if (input <= 0.5) {
            return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
        } else {
            return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
        }
    }

    public void resolveAddress(final Context context, final SignMapView view, final LatLng latLng){
        // resolve the address on a worker thread and deliver it on the caller's thread
        new Thread(){
            // This field initializer runs while the Thread object is built on the calling thread,
            // so the Handler binds to that thread's Looper; the no-argument constructor throws if
            // the caller has none.
            Handler handler = new Handler();
            @Override
            public void run() {
                // getLocationAddress is inherited and runs here off the calling thread; its result
                // is wrapped in a StringBuilder only once back on the handler's thread.
                final String address = getLocationAddress(context, latLng);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showAddressAt(new StringBuilder(address), latLng);
                    }
                });
            }
        }.start();
    }

}
