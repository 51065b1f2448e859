package cn.dalravia.lqt.utils;

import android.content.Context;

import com.amap.api.maps.model.Marker;

/**
 * Follows the user's position marker on the map. MapOverlayHelper moves the marker on each fix;
 * the tracker keeps which marker is followed and whether following is on.
 */
public class LocationTracker {
    private final Context context;
    private Marker marker;
    private boolean started;

    public LocationTracker(Context context) {
        this.context = context;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
