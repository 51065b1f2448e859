// Stand-in for AMap search's GeocodeSearch: reverse geocoding answered from a small local place table (nearest entry).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    /** province, city, district, township, road, number, building, latitude, longitude. */
    private static final String[][] PLACES = {
            {"江苏省", "南京市", "浦口区", "江浦街道", "文德路", "18号", "浦口区政务服务中心", "32.059093", "118.627895"},
            {"江苏省", "南京市", "浦口区", "江浦街道", "浦园路", "6号", "浦口公园", "32.066778", "118.627175"},
            {"江苏省", "南京市", "浦口区", "江浦街道", "凤凰大街", "21号", "求雨山文化名人纪念馆", "32.053120", "118.619840"},
            {"江苏省", "南京市", "浦口区", "顶山街道", "浦珠北路", "59号", "顶山社区服务中心", "32.098210", "118.706470"},
            {"江苏省", "南京市", "浦口区", "泰山街道", "大桥北路", "48号", "泰山街道办事处", "32.117830", "118.730160"},
            {"江苏省", "南京市", "鼓楼区", "华侨路街道", "中山路", "18号", "新街口广场", "32.043560", "118.784020"},
            {"江苏省", "南京市", "玄武区", "玄武门街道", "北京东路", "41号", "玄武湖公园", "32.062940", "118.796720"},
            {"上海市", "上海市", "黄浦区", "外滩街道", "中山东一路", "12号", "外滩", "31.240120", "121.490300"},
            {"北京市", "北京市", "东城区", "东华门街道", "东长安街", "1号", "天安门广场", "39.908720", "116.397500"},
    };

    /**
     * The context is ignored and no request goes to the AMap web service.
     */
    public GeocodeSearch(Context context) {
    }

    /**
     * Synchronous: the nearest place of the table. Province, city, district and township always come from it;
     * road and number only when that place lies within the query radius.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) throw new AMapException("无效的参数");
        LatLonPoint p = query.getPoint();
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] place : PLACES) {
            double d = distance(p.getLatitude(), p.getLongitude(), Double.parseDouble(place[7]), Double.parseDouble(place[8]));
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        // Outside the radius, province, city, district, township and building still come from the
        // nearest table entry however far away it is. A point in another country still gets one of
        // the table's Chinese districts, where the AMap service would describe the point itself.
        boolean near = best <= query.getRadius();
        List<RegeocodeRoad> roads = near ? Collections.singletonList(new RegeocodeRoad(nearest[4]))
                : new ArrayList<RegeocodeRoad>();
        StreetNumber number = near ? new StreetNumber(nearest[5]) : null;
        return new RegeocodeAddress(nearest[0], nearest[1], nearest[2], nearest[3], nearest[6], roads, number);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
