// Stand-in for AMap's CameraUpdate: a change of the camera (NaN or null parts keep the current value).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final float tilt;
    private final float bearing;

    CameraUpdate(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    CameraPosition applyTo(CameraPosition current, float minZoom, float maxZoom) {
        float z = Float.isNaN(zoom) ? current.zoom : zoom;
        return new CameraPosition(target != null ? target : current.target, Math.max(minZoom, Math.min(maxZoom, z)),
                Float.isNaN(tilt) ? current.tilt : Math.max(0f, Math.min(60f, tilt)),
                Float.isNaN(bearing) ? current.bearing : bearing);
    }
}
