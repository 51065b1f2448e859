// Stand-in for the Baidu map SDK's MapView: a plain View that draws its BaiduMap's markers and turns touches into taps, pans and marker drags.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private boolean loaded;
    private float downX, downY, lastX, lastY;
    private boolean moved;
    private Marker pressed, dragging;

    /** A long press on a draggable marker starts its drag, as on the real map. */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (pressed != null && pressed.map == map) {
                dragging = pressed;
                if (map.markerDragListener != null) {
                    map.markerDragListener.onMarkerDragStart(dragging);
                }
            }
        }
    };

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        // The stand-in draws no scale bar.
    }

    public void showZoomControls(boolean show) {
        // The stand-in draws no zoom buttons.
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeCallbacks(longPress);
        map.overlays.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (map.loadedCallback != null) {
                        map.loadedCallback.onMapLoaded();
                    }
                }
            });
        }
    }

    // Web Mercator: at zoom z the world is 256 * 2^z dp wide, with the map status target at the view's centre.
    private double worldSize() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) * getResources().getDisplayMetrics().density;
    }

    private static double[] toWorld(LatLng p, double size) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[]{(p.longitude + 180) / 360 * size, y * size};
    }

    private PointF toScreen(LatLng p) {
        double size = worldSize();
        double[] c = toWorld(map.getMapStatus().target, size);
        double[] w = toWorld(p, size);
        return new PointF((float) (w[0] - c[0] + getWidth() / 2.0), (float) (w[1] - c[1] + getHeight() / 2.0));
    }

    private LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double[] c = toWorld(map.getMapStatus().target, size);
        double wx = c[0] + x - getWidth() / 2.0;
        double wy = c[1] + y - getHeight() / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(lat, wx / size * 360 - 180);
    }

    private List<Marker> markers() {
        List<Marker> list = new ArrayList<>();
        for (Overlay o : map.overlays) {
            if (o instanceof Marker && ((Marker) o).position != null) {
                list.add((Marker) o);
            }
        }
        Collections.sort(list, (a, b) -> a.zIndex - b.zIndex);
        return list;
    }

    /** Where the marker's icon is drawn: its bottom centre sits on the position. */
    private RectF bounds(Marker m) {
        PointF p = toScreen(m.position);
        Bitmap icon = m.icon == null ? null : m.icon.getBitmap(getContext());
        float r = 12 * getResources().getDisplayMetrics().density;
        if (icon == null) {
            return new RectF(p.x - r, p.y - r, p.x + r, p.y + r);
        }
        return new RectF(p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), p.x + icon.getWidth() / 2f, p.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a flat background and the markers are drawn, with no map tiles, labels or other
        // overlay types, unlike the real map.
        canvas.drawColor(Color.rgb(242, 239, 233));
        for (Marker m : markers()) {
            RectF b = bounds(m);
            Bitmap icon = m.icon == null ? null : m.icon.getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, b.left, b.top, paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(b.centerX(), b.centerY(), b.width() / 2, paint);
            }
        }
    }

    private Marker draggableMarkerAt(float x, float y) {
        List<Marker> list = markers();
        for (int i = list.size() - 1; i >= 0; i--) {
            RectF b = bounds(list.get(i));
            b.inset(-touchSlop, -touchSlop);
            if (list.get(i).draggable && b.contains(x, y)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Handles only one-finger taps, pans and marker drags; the real map's pinch and double-tap
     * zoom and rotation gestures are absent here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                dragging = null;
                pressed = draggableMarkerAt(x, y);
                if (pressed != null) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    dragging.position = fromScreen(x, y);
                    invalidate();
                    if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDrag(dragging);
                    }
                } else if (moved || Math.hypot(x - downX, y - downY) > touchSlop) {
                    // A pan: the point under the finger follows it.
                    moved = true;
                    removeCallbacks(longPress);
                    LatLng centre = fromScreen(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY));
                    map.setMapStatus(MapStatusUpdateFactory.newLatLng(centre));
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (dragging != null) {
                    Marker marker = dragging;
                    dragging = null;
                    if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDragEnd(marker);
                    }
                } else if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP
                        && map.mapClickListener != null) {
                    map.mapClickListener.onMapClick(fromScreen(x, y));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
