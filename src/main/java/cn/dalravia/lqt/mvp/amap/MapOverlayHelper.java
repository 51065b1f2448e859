/*
 * Draws the device's own position on an AMap map as an accuracy circle plus a marker, keeps one
 * center pin fixed on screen with a bounce animation, and turns coordinates into address text off
 * the main thread. It extends BaseLocator, so location-client setup and reverse geocoding come
 * from there, and it serves as its own Interpolator for the pin animation. startTracking or
 * resumeTracking must create the tracker before the first showLocation call, which hands the new
 * marker to it. stopTracking detaches the marker and drops the tracker. The isInit flag splits
 * showLocation into a one-time create step and later in-place updates.
 */
package cn.dalravia.lqt.mvp.amap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.animation.Interpolator;

import cn.dalravia.lqt.mvp.base.BaseLocator;
import cn.dalravia.lqt.utils.LocationTracker;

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

/**
 * <p>地图覆盖物操作帮助类
 */
public class MapOverlayHelper extends BaseLocator implements Interpolator {
    private Marker locationMarker; //当前位置标记
    private Marker centerMarker; //地图中心位置
    private Circle accuracyCircle;   //跟随的位置覆盖物
    private LocationTracker tracker; //跟随的位置追踪器信息
    /**
     * Camera zoom applied once, on the first showLocation call only.
     */
    private final int zoomLevel = 16;   //地图视图缩放大小

    private final int strokeColor = Color.argb(180, 3, 145, 255);
    private final int fillColor = Color.argb(10, 0, 0, 180);
    private BitmapDescriptor locationIcon;
    private BitmapDescriptor centerPinIcon;

    /**
     * Stays false until the first non-null position reaches showLocation; after that the circle
     * and marker exist and are only moved.
     */
    private boolean isInit = false;

    /**
     * Both marker bitmaps are decoded once here so every later marker creation reuses them.
     */
    public MapOverlayHelper(Context context) {
        isInit = false;
        Resources res = context.getResources();
        locationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(res, R.mipmap.navi_map_gps_locked));
        centerPinIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(res, R.mipmap.purple_pin));
    }

    /**
     * 开始地理位置跟随
     *
     * @param context
     */
    public void startTracking(Context context) {
        tracker = new LocationTracker(context);
        if (tracker != null)
            tracker.start();
    }

    /**
     * 恢复地理位置跟随，追踪器不存在时重新创建
     *
     * @param context
     */
    public void resumeTracking(Context context) {
        // An existing tracker is simply restarted; only a freshly created one is given the
        // location marker already on the map, so resuming after stopTracking keeps following that
        // marker.
        if (tracker != null) {
            tracker.start();
        } else {
            tracker = new LocationTracker(context);
            if (tracker == null) {
                return;
            }
            tracker.start();

            if (tracker.getMarker() == null) {
                if (locationMarker != null) {
                    tracker.setMarker(locationMarker);
                }
            }
        }
    }

    /**
     * 停止地理位置跟随
     */
    public void stopTracking() {
        // The marker is cleared before the tracker is dropped, so the next resumeTracking builds a
        // new tracker and reattaches locationMarker to it.
        if (tracker != null) {
            tracker.stop();
            tracker.setMarker(null);
            tracker = null;
        }
    }

    /**
     * 设置当前跟随的地点覆盖物信息
     */
    public void showLocation(Context context, AMap aMap, LatLng latlng, double accuracy) {
        // A null position is ignored, so isInit stays false until a real fix arrives.
        if (latlng == null)
            return;
        /**
         * 获取到经纬度和精度范围，在地图上更新当前位置
         */
        if (!isInit) {
            isInit = true;
            // The built-in location style gets a custom icon and a fully transparent stroke and
            // fill with zero width, so the accuracy ring drawn here is the only one visible.
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_location_icon);
            myLocationStyle.myLocationIcon(bitmapDescriptor);
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.strokeWidth(0);
            aMap.setMyLocationStyle(myLocationStyle);
            // The circle must be added before the marker: addAccuracyCircle returns early once
            // locationMarker exists, so swapping these calls would leave accuracyCircle null and
            // the else branch would then fail on the next update.
            addAccuracyCircle(aMap, latlng, accuracy);
            addLocationMarker(aMap, latlng);
            // Expects tracker to have been set by startTracking or resumeTracking beforehand.
            tracker.setMarker(locationMarker);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoomLevel));
        } else {
            // Later fixes move the existing overlays instead of adding new ones, and the camera is
            // not moved again.
            accuracyCircle.setCenter(latlng);
            accuracyCircle.setRadius(accuracy);
            locationMarker.setPosition(latlng);
        }
    }

    /**
     * 添加精度覆盖物
     */
    private void addAccuracyCircle(AMap aMap, LatLng latlng, double cirAccuracy) {
        // Guarded by locationMarker rather than accuracyCircle, so a circle is added only while no
        // location marker exists yet.
        if (locationMarker != null)
            return;
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);  //覆盖物边框
        options.fillColor(fillColor);  //覆盖物填充色
        options.strokeColor(strokeColor); //覆盖物边界颜色
        options.center(latlng);  //覆盖物中心点坐标
        options.radius(cirAccuracy);   //覆盖物半径
        accuracyCircle = aMap.addCircle(options);
    }

    /**
     * 添加当前位置显示覆盖物
     */
    private void addLocationMarker(AMap aMap, LatLng latlng) {
        if (locationMarker != null)
            return;
        MarkerOptions options = new MarkerOptions();
        options.draggable(true);   //marker是否可拖拽
        options.icon(locationIcon);  //marker图标样式
        // An anchor of 0.5, 0.5 puts the icon's center on the coordinate.
        options.anchor(0.5f, 0.5f);  //marker中心点的偏移比例
        options.position(latlng);
        locationMarker = aMap.addMarker(options);
    }


    /**
     * 显示地图中心点图标
     */
    public void addCenterPin(AMap aMap) {
        // Only one center pin is ever created; later calls do nothing.
        if (centerMarker != null)
            return;

        CameraPosition cpos = aMap.getCameraPosition();
        Projection wgs = aMap.getProjection();
        // The pixel where the camera target is drawn, which is the map's visual center.
        Point point = wgs.toScreenLocation(cpos.target);

        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.5f);
        options.icon(centerPinIcon);
        centerMarker = aMap.addMarker(options);
        // Positioning by pixels ties the marker to that screen point rather than to a coordinate.
        centerMarker.setPositionByPixels(point.x, point.y);
    }

    /**
     * 地图中心点图标动画
     */
    public void animateCenterPin(Context context, AMap aMap) {
        if (centerMarker == null)
            return;
        LatLng endLatlng = centerMarker.getPosition();
        Point centerMarkerPoint = aMap.getProjection().toScreenLocation(endLatlng);
        // Screen y grows downward, so subtracting 125dp gives a point above the pin, which is
        // converted back to a LatLng as the animation target.
        centerMarkerPoint.y -= com.yongchun.library.utils.ScreenUtils.dip2px(context, 125.0F);
        LatLng mStartLatlng = aMap.getProjection().fromScreenLocation(centerMarkerPoint);
        TranslateAnimation miss = new TranslateAnimation(mStartLatlng);
        miss.setInterpolator(this);  //设置动画执行速率模型
        // 600 ms; with getInterpolation below, the pin moves toward the raised point and comes
        // back to where it started.
        miss.setDuration(600);// 设置动画时间
        centerMarker.setAnimation(miss);
        centerMarker.startAnimation();
    }

    /**
     * 根据动画时间流逝的百分比获取当前动画应该移动的百分比，input范围是[0,1]
     *
     * @param input
     * @return
     */
    @Override
    public float getInterpolation(float input) {
        // The first half rises along a parabola from 0 at input 0 to 0.5 at input 0.5 (input 0.25
        // gives 0.5 - 2*0.0625 = 0.375). The second half falls back: input 0.75 gives 0.5 -
        // sqrt(0.25*0.75) ≈ 0.067, and input 1 gives 0, so the motion ends at its start.
        if (input <= 0.5) {
            return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
        } else {
            return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
        }
    }

    /**
     * 获取指定经纬度的地理详细地址
     */
    public void reverseGeocodeAsync(final Context context, final MapView2 view, final LatLng latlng) {
        new Thread() {
            // This field initializer runs while the Thread object is constructed on the calling
            // thread, so the Handler binds to that thread's Looper and the caller must have one.
            Handler handler = new Handler();

            @Override
            public void run() {
                // A blocking geocode run on the worker thread; it yields an empty string when the
                // lookup fails.
                final String address = reverseGeocode(context, latlng);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted back so the view is updated on the Handler's thread, not the
                        // worker.
                        view.showAddressAt(new StringBuilder(address), latlng);
                    }
                });
            }
        }.start();
    }
}
