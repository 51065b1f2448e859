// Stand-in for AMap's Marker: a point on the map (at a position, or pinned to screen pixels) with an info window.
package com.amap.api.maps.model;

import android.animation.ValueAnimator;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {
    private final AMap map;
    private MarkerOptions options;
    private LatLng position;
    private Point pixel; // non-null while the marker is pinned to a screen point
    private Object object;
    private Animation animation;
    private float rotateAngle;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return pixel != null ? map.getProjection().fromScreenLocation(pixel) : position;
    }

    public void setPosition(LatLng position) {
        this.pixel = null;
        this.position = position;
        map.redraw();
    }

    /** Pins the marker to a screen point: it stays there while the camera moves. */
    public void setPositionByPixels(int x, int y) {
        this.pixel = new Point(x, y);
        map.redraw();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
        if (options.getPosition() != null && pixel == null) position = options.getPosition();
        map.redraw();
    }

    public void setRotateAngle(float angle) {
        this.rotateAngle = angle;
        map.redraw();
    }

    public void showInfoWindow() {
        map.setInfoWindowShown(this, true);
    }

    public void hideInfoWindow() {
        map.setInfoWindowShown(this, false);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the set TranslateAnimation: each frame puts the marker at start + (target - start) * interpolation. */
    public boolean startAnimation() {
        // Only a TranslateAnimation that has a target is played; any other animation returns false
        // and does nothing, while the AMap SDK also plays its alpha, scale, rotate and set
        // animations.
        if (!(animation instanceof TranslateAnimation) || ((TranslateAnimation) animation).getTarget() == null) return false;
        final LatLng target = ((TranslateAnimation) animation).getTarget();
        final Point startPx = pixel == null ? null : new Point(pixel);
        final Point targetPx = startPx == null ? null : map.getProjection().toScreenLocation(target);
        final LatLng start = getPosition();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.getDuration());
        if (animation.getInterpolator() != null) animator.setInterpolator(animation.getInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float f = (Float) a.getAnimatedValue();
                if (startPx != null) {
                    pixel = new Point(Math.round(startPx.x + (targetPx.x - startPx.x) * f),
                            Math.round(startPx.y + (targetPx.y - startPx.y) * f));
                } else if (start != null) {
                    position = new LatLng(start.latitude + (target.latitude - start.latitude) * f,
                            start.longitude + (target.longitude - start.longitude) * f);
                }
                map.redraw();
            }
        });
        animator.start();
        return true;
    }
}
