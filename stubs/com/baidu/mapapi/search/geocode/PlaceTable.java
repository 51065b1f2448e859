// Place table of the Baidu search and location stand-ins: a point's address is that of the nearest entry.
package com.baidu.mapapi.search.geocode;

public final class PlaceTable {

    // province, city, district, street
    private static final String[][] NAMES = {
            {"江苏省", "南京市", "鼓楼区", "中山北路"},
            {"江苏省", "南京市", "玄武区", "中山路"},
            {"江苏省", "南京市", "秦淮区", "中华路"},
            {"江苏省", "南京市", "建邺区", "江东中路"},
            {"江苏省", "南京市", "雨花台区", "雨花路"},
            {"江苏省", "南京市", "栖霞区", "仙林大道"},
            {"江苏省", "南京市", "江宁区", "天元中路"},
            {"江苏省", "南京市", "浦口区", "江浦街道"},
            {"北京市", "北京市", "东城区", "东长安街"},
            {"上海市", "上海市", "黄浦区", "南京东路"},
            {"广东省", "广州市", "越秀区", "中山五路"},
    };
    // latitude, longitude of each entry above
    private static final double[][] POINTS = {
            {32.0663, 118.7697}, {32.0486, 118.7978}, {32.0339, 118.7941}, {32.0037, 118.7320},
            {31.9913, 118.7792}, {32.1240, 118.9090}, {31.9530, 118.8400}, {32.0588, 118.6277},
            {39.9288, 116.4164}, {31.2317, 121.4846}, {23.1290, 113.2668},
    };

    private PlaceTable() {
    }

    /** Province, city, district and street of the entry nearest to the point, run together as Baidu writes them. */
    public static String address(double latitude, double longitude) {
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < POINTS.length; i++) {
            double dLat = POINTS[i][0] - latitude;
            double dLng = (POINTS[i][1] - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        String[] n = NAMES[best];
        // A municipality is its own city: "北京市东城区", not "北京市北京市东城区".
        return n[0] + (n[1].equals(n[0]) ? "" : n[1]) + n[2] + n[3];
    }
}
