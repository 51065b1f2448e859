/*
 * Wraps the AMap location client and reverse geocoding. initLocation must run first to build the
 * client with the default options and the caller's listener; startLocation, stopLocation and
 * destroyLocation then act on that client and do nothing while it is null. getLocationAddress
 * separately turns a LatLng into one readable address string through a synchronous GeocodeSearch
 * query.
 */
package com.renvitro.apps.mvp.base;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;

import java.util.List;

public class BaseLocationModel {

    /**
     * Null before initLocation and after destroyLocation; each lifecycle method checks it, so
     * calls made out of order are ignored.
     */
    protected AMapLocationClient locationClient = null;

    /**
     * 初始化定位
     */
    public void initLocation(Context mContext, AMapLocationListener locationListener) {

        locationClient = new AMapLocationClient(mContext);
        // Options are applied before the listener is attached and before any startLocation call,
        // so the first fix already uses them.
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数。
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous high-accuracy tracking with GPS preferred: a fix with address data arrives
        // about every 5000 ms, network requests give up after 30000 ms, and cached locations may
        // be returned.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
        mOption.setGpsFirst(true);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(5000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // This setter is static, so the HTTP protocol applies to every AMap location client, not
        // only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位

        return mOption;
    }

    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            // 停止定位。
            locationClient.stopLocation();
        }
    }

    public void destroyLocation() {
        if (locationClient != null) {
            // 停止定位。
            locationClient.stopLocation();
            // 销毁定位客户端。
            locationClient.onDestroy();
            // Clearing the field makes later start or stop calls no-ops until initLocation builds
            // a new client.
            locationClient = null;

        }
    }

    /**
     * Blocks the calling thread until the reverse-geocode query returns, then concatenates
     * province, city, district, township, first road and street number, skipping null parts.
     */
    protected String getLocationAddress(Context mContext, LatLng latLng) {

        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // 设置查询范围以及坐标系统(这里坐标类型为高德坐标系统)。
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 1000f, GeocodeSearch.AMAP);
        // 地理逆编码同步查询接口。
        RegeocodeAddress regeocodeAddress = null;

        try {
            regeocodeAddress = geocoderSearch.getFromLocation(regeocodeQuery);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // A query that threw (caught above) or returned null yields an empty string rather than
        // null.
        if (regeocodeAddress == null)
            return "";

        StringBuffer sb = new StringBuffer();
        List<RegeocodeRoad> regeocodeRoads = null;
        RegeocodeRoad road = null;
        StreetNumber streetNumber = null;

        String province = regeocodeAddress.getProvince();
        String locationCity = regeocodeAddress.getCity();
        String area = regeocodeAddress.getDistrict();
        String subLocality = regeocodeAddress.getTownship();
        // Only the first road is used; it is null when the road list is missing, empty or starts
        // with a null entry.
        String road_1 = ((regeocodeRoads = regeocodeAddress.getRoads()) != null && regeocodeRoads.size() > 0 && (road = regeocodeRoads.get(0)) != null) ? road.getName() : null;
        String street = ((streetNumber = regeocodeAddress.getStreetNumber()) != null) ? streetNumber.getNumber() : null;
        String nearArea = regeocodeAddress.getBuilding();

        if (province != null) {
            sb.append(province);
        }

        if (locationCity != null) {
            // The city is skipped when it equals the province, so a region whose province and city
            // are both "X" contributes "X" once.
            if (!TextUtils.equals(province, locationCity))
                sb.append(locationCity);
        }
        if (area != null) {
            sb.append(area);
        }

        if (subLocality != null) {
            sb.append(subLocality);
        }

        if (road_1 != null) {
            sb.append(road_1);
        }

        if (street != null) {
            sb.append(street);
        }

        // The building name with the 附近 ("nearby") suffix is a fallback used only when neither
        // road nor street number was found, and is dropped if it repeats the district; e.g. parts
        // P, C, D, T with building B give "PCDTB附近", while adding road R and number N gives
        // "PCDTRN".
        if (road_1 == null && street == null && nearArea != null && !TextUtils.equals(area, nearArea)) {
            sb.append(nearArea + "附近");
        }

        return sb.toString();
    }
}
