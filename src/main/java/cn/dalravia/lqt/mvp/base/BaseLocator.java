/*
 * Wraps the AMap location client and provides synchronous reverse geocoding to subclasses.
 * initLocationClient builds and configures a client and attaches the listener. startLocation,
 * stopLocation and destroyLocation then act on that client and do nothing while none exists.
 * reverseGeocode blocks on a network lookup and joins the address parts into one string.
 */
package cn.dalravia.lqt.mvp.base;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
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

/**
 * <p>位置信息获取及逆地理编码
 */
public class BaseLocator {

    /**
     * Null until initLocationClient runs, and null again after destroyLocation.
     */
    protected AMapLocationClient locationClient = null;

    /**
     * Each call builds a new client and replaces the reference held here.
     */
    public void initLocationClient(Context context, AMapLocationListener locationChangeListener) {
        locationClient = new AMapLocationClient(context);
        //对客户端进行配置
        locationClient.setLocationOption(createLocationOption());
        /**
         * 设置定位监听
         */
        locationClient.setLocationListener(locationChangeListener);
    }

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);  //设置定位模式为Hight_Accuracy高精度模式
        locationClientOption.setGpsFirst(true);   //设置gps优先
        locationClientOption.setHttpTimeOut(30000);   //设置网络请求超时时间
        // Continuous mode with a fix every 5000 ms (5 s); network requests time out after 30000 ms
        // (30 s).
        locationClientOption.setInterval(5000); //设置定位间隔
        locationClientOption.setNeedAddress(true);  //设置返回逆地址信息
        locationClientOption.setOnceLocation(false);  //设置持续定位
        locationClientOption.setOnceLocationLatest(false);//设置不等待WIFI刷新
        // This setter is static, so the HTTP protocol applies to every client in the process, not
        // only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);  //设置网络请求的协议为HTTP
        locationClientOption.setSensorEnable(false); //设置不使用传感器
        locationClientOption.setWifiScan(true); //设置开启wifi扫描
        locationClientOption.setLocationCacheEnable(true); //设置使用缓存定位
        return locationClientOption;
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        if (locationClient != null)
            locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (locationClient != null)
            locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            // Nulling the client afterwards makes a second destroyLocation, and any later start or
            // stop, do nothing.
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 通过经度和纬度获取地址
     *
     * @param context
     * @param latlng
     * @return
     */
    protected String reverseGeocode(Context context, LatLng latlng) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        LatLonPoint llPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
        // Looks for an address within 1000 meters of the point, with the point given in AMap's own
        // coordinate type.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(llPoint, 1000, "autonavi");
        RegeocodeAddress regeocodeAddress = null;
        try {
            // A blocking network call, so callers run this off the main thread, as
            // reverseGeocodeAsync does.
            regeocodeAddress = geocodeSearch.getFromLocation(regeocodeQuery);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // A failed lookup returns an empty string rather than null.
        if (regeocodeAddress == null)
            return "";
        StringBuffer buf = new StringBuffer();

        String province = regeocodeAddress.getProvince();
        String city = regeocodeAddress.getCity();
        String area = regeocodeAddress.getDistrict();
        String street = regeocodeAddress.getTownship();
        List<RegeocodeRoad> regeocodeRoads = regeocodeAddress.getRoads();
        RegeocodeRoad regeocodeRoad;
        String road = null;
        // Only the first road in the list is used.
        if (regeocodeRoads != null && regeocodeRoads.size() > 0) {
            regeocodeRoad = regeocodeRoads.get(0);
            if (regeocodeRoad != null) {
                road = regeocodeRoad.getName();
            }
        }

        String streetNumber = null;
        StreetNumber number = regeocodeAddress.getStreetNumber();
        if (number != null) {
            streetNumber = number.getNumber();
        }
        String building = regeocodeAddress.getBuilding();


        if (province != null)
            buf.append(province);
        // The city is skipped when it equals the province, so province P, city P, district D and
        // township T give PDT rather than PPDT.
        if (city != null && !city.equals(province)) {
            buf.append(city);
        }
        if (area != null)
            buf.append(area);
        if (street != null)
            buf.append(street);
        if (road != null)
            buf.append(road);
        if (streetNumber != null)
            buf.append(streetNumber);
        // The building is a fallback used only when neither road nor street number is known, and
        // only if it differs from the district; for example parts P, D, T and building B give PDTB
        // followed by the nearby suffix.
        if (road == null && streetNumber == null) {
            if (building != null && !building.equals(area)) {
                buf.append(building + "附近");
            }
        }
        return buf.toString();
    }
}
