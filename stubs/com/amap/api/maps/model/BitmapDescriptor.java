// Stand-in for AMap's BitmapDescriptor: a marker icon, given as a bitmap or as a resource the map view decodes.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in detail: the drawable/mipmap id when built by fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }
}
