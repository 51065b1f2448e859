/*
 * Holds the map and location logic behind the location picker: it styles the map's my-location
 * layer, builds and starts a high-accuracy location client, places a screen-centred pin, turns
 * coordinates into an address string and makes the pin hop. It keeps no state; map, marker,
 * listener and context are all passed in by the presenter. reverseGeocode blocks on a network
 * lookup and is called from a background thread, while the other methods touch the map and are
 * called from activity callbacks.
 */
package com.renvitro.apps.mvp.event.location.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.animation.Interpolator;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;

import java.util.List;

public class LocationModel extends BaseModel {

    public void setupLocationLayer(AMap aMap, LocationSource locationSource){
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Zero alpha and zero stroke width hide the accuracy circle around the location dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMinZoomLevel(Constants.MIN_LEVEL);
        aMap.setMaxZoomLevel(Constants.MAX_LEVEL);

        // Setting the source makes the map call its activate and deactivate methods as location
        // display is turned on and off.
        aMap.setLocationSource(locationSource);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    public void updateLocation(AMap aMap, AMapLocation amapLocation, LocationSource.OnLocationChangedListener locationChangedListener, int locationUpdateCount) {

        if (locationChangedListener != null && amapLocation != null) {
            // An error code of 0 marks a successful fix; only then is it forwarded to the map's
            // listener, which draws the location icon.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {

                locationChangedListener.onLocationChanged(amapLocation);// 显示系统图标

                if (locationUpdateCount == 0) {    //第一次定位到时，缩放至16级；
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                }

            } else {
                // Failed fixes are only logged, with the code and text from the location result.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }

    }

    public AMapLocationClient startLocation(Context context, AMapLocationListener locationListener){
        // The caller owns the returned client and must stop and destroy it; the activity does so
        // in deactivate.
        AMapLocationClient locationClient = new AMapLocationClient(context);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(locationListener);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();     //启动定位
        return locationClient;
    }

    public Marker addCenterMarker(AMap aMap){
        CameraPosition cameraPosition = aMap.getCameraPosition();
        // Converts the camera target to screen pixels so the pin is fixed at that screen spot
        // rather than at a map coordinate, keeping it centred while the map pans.
        Point point = aMap.getProjection().toScreenLocation(cameraPosition.target);
        Marker marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, .5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        marker.setPositionByPixels(point.x, point.y);
        return marker;
    }

    public String reverseGeocode(Context context, LatLng latLng){
        // getFromLocation is a blocking network call, which is why the presenter runs this method
        // off the main thread.
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // 1000 is the search radius in metres; "autonavi" names the coordinate type of the point.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, "autonavi");
        RegeocodeAddress addressResult = null;
        try {
            addressResult = geocodeSearch.getFromLocation(query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // A failed or empty lookup yields an empty string, which the activity shows as a blank
        // label.
        if (addressResult == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        String province = addressResult.getProvince();
        String city = addressResult.getCity();
        String district = addressResult.getDistrict();
        String township = addressResult.getTownship();

        List<RegeocodeRoad> roadList = addressResult.getRoads();
        String roadName = null;
        // Only the first road, if any, is used.
        if (roadList != null && roadList.size() > 0) {
            RegeocodeRoad road = roadList.get(0);
            if (road != null) {
                roadName = road.getName();
            }
        }
        String streetNumber = null;
        StreetNumber streetNumberBean = addressResult.getStreetNumber();
        if (streetNumberBean != null) {
            streetNumber = streetNumberBean.getNumber();
        }
        String building = addressResult.getBuilding();

        if (province != null) {
            buffer.append(province);
        }
        // For municipalities the city equals the province, so it is written once, e.g. province
        // 北京市 and city 北京市 give 北京市 then the district.
        if (city != null && !city.equals(province)) {
            buffer.append(city);
        }
        if (district != null) {
            buffer.append(district);
        }
        if (township != null) {
            buffer.append(township);
        }
        if (roadName != null) {
            buffer.append(roadName);
        }
        if (streetNumber != null) {
            buffer.append(streetNumber);
        }
        // The building is a fallback used only when neither road nor street number is known, and
        // is dropped when it repeats the district; e.g. with no road or number, district D,
        // township T and building B end in "DTB附近".
        if (roadName == null && streetNumber == null && building != null && !building.equals(district)) {
            buffer.append(building + "附近");
        }

        return buffer.toString();
    }

    public void moveMarkerAboveCenter(final Context context, AMap aMap, Marker screenMarker){
        // 移动的位置坐标
        if (screenMarker != null) {
            LatLng markerLatLng = screenMarker.getPosition();
            // Lifts the point 125 dp above the pin on screen, then converts it back to map
            // coordinates as the animation target.
            Point point = aMap.getProjection().toScreenLocation(markerLatLng);
            point.y -= dipToPx(context, 125);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            // 使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The curve starts at 0, peaks at 0.5 at the midpoint and returns to 0,
                        // e.g. 0.25 gives 0.375 and 0.75 about 0.067, so the pin rises at most
                        // halfway to the target and lands where it started.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            // 整个移动所需要的时间
            animation.setDuration(600);
            // 设置动画
            screenMarker.setAnimation(animation);
            // 开始动画
            screenMarker.startAnimation();
        } else {
            // Reached when the camera stops before onMapLoaded has created the pin.
            Log.e("ama", "screenMarker is null");
        }
    }

    private int dipToPx(Context context, float pixel) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, e.g. 125 dp at density 1.5 is 187.5, plus 0.5
        // gives 188.
        return (int) (pixel * scale + 0.5f);
    }
}
