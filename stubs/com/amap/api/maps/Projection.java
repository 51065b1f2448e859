// Stand-in for AMap's Projection: converts between LatLng and map-view pixels (Web Mercator, 256 px tiles, camera target at the view centre).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /**
     * The camera's bearing and tilt are ignored here, so on a rotated or tilted map the points
     * land where a flat, north-up map would put them; the AMap SDK projection follows the view as
     * it is actually rendered.
     */
    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double x = worldX(latLng.longitude, world) - worldX(camera.target.longitude, world);
        double y = worldY(latLng.latitude, world) - worldY(camera.target.latitude, world);
        return new Point((int) Math.round(map.viewWidth() / 2.0 + x), (int) Math.round(map.viewHeight() / 2.0 + y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double x = worldX(camera.target.longitude, world) + point.x - map.viewWidth() / 2.0;
        double y = worldY(camera.target.latitude, world) + point.y - map.viewHeight() / 2.0;
        double lng = x / world * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * y / world)));
        return new LatLng(lat, lng);
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double worldX(double lng, double world) {
        return (lng + 180.0) / 360.0 * world;
    }

    private static double worldY(double lat, double world) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }
}
