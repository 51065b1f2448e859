// Stand-in for AMap's AMap: the map model behind a MapView (camera, markers, circles, own location, listeners) that fires its listeners as the real map does.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final Map<Integer, Bitmap> resourceIcons = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private float minZoom = 3f;
    private float maxZoom = 20f;
    private int mapType = MAP_TYPE_NORMAL;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private boolean loaded;
    private LocationSource locationSource;
    private Location myLocation;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoMarker;
    private View infoView;
    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    /** Fixes handed to the LocationSource's listener become the own-location dot. */
    private final LocationSource.OnLocationChangedListener ownLocation = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)) return;
            boolean first = myLocation == null;
            myLocation = location;
            if (first && myLocationType == LOCATION_TYPE_LOCATE) {
                moveCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()),
                        Float.NaN, Float.NaN, Float.NaN));
            } else {
                redraw();
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Metres per screen pixel at the camera target. */
    public float getScalePerPixel() {
        return (float) (2 * Math.PI * 6378137.0 * Math.cos(Math.toRadians(camera.target.latitude))
                / Projection.worldSize(camera.zoom));
    }

    /**
     * The type is only stored and drawing never reads it, unlike AMap, which switches between its
     * map styles such as satellite or night.
     */
    public void setMapType(int type) {
        this.mapType = type;
        redraw();
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
        clampZoom();
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
        clampZoom();
    }

    private void clampZoom() {
        float z = Math.max(minZoom, Math.min(maxZoom, camera.zoom));
        camera = new CameraPosition(camera.target, z, camera.tilt, camera.bearing);
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = update.applyTo(camera, minZoom, maxZoom);
        redraw();
        fireCamera(true, true);
    }

    /** Reaches the new camera after the duration; a moveCamera or drag before then cancels it. */
    public void animateCamera(CameraUpdate update, long duration, final CancelableCallback callback) {
        cancelAnimation();
        final CameraPosition end = update.applyTo(camera, minZoom, maxZoom);
        pendingCallback = callback;
        // The camera jumps to the end position when the delay runs out, with no frames in between,
        // whereas AMap moves the camera smoothly and reports onCameraChange along the way.
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                pendingAnimation = null;
                pendingCallback = null;
                camera = end;
                redraw();
                fireCamera(true, true);
                if (callback != null) callback.onFinish();
            }
        };
        handler.postDelayed(pendingAnimation, Math.max(0L, duration));
    }

    private void cancelAnimation() {
        if (pendingAnimation == null) return;
        handler.removeCallbacks(pendingAnimation);
        CancelableCallback callback = pendingCallback;
        pendingAnimation = null;
        pendingCallback = null;
        if (callback != null) callback.onCancel();
    }

    private void fireCamera(final boolean change, final boolean finish) {
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = cameraChangeListener;
                if (listener == null) return;
                if (change) listener.onCameraChange(position);
                if (finish) listener.onCameraChangeFinish(position);
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        circles.add(circle);
        redraw();
        return circle;
    }

    public void clear() {
        if (infoMarker != null) setInfoWindowShown(infoMarker, false);
        markers.clear();
        circles.clear();
        redraw();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        redraw();
    }

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    /** The map activates its LocationSource once the location layer is enabled and a source is set. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer();
        redraw();
    }

    public void setLocationSource(LocationSource source) {
        pauseLocationLayer();
        locationSource = source;
        updateLocationLayer();
    }

    void updateLocationLayer() {
        if (myLocationEnabled && locationSource != null && !locationActive) {
            locationActive = true;
            locationSource.activate(ownLocation);
        } else if (!myLocationEnabled) {
            pauseLocationLayer();
        }
    }

    void pauseLocationLayer() {
        if (locationActive && locationSource != null) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /**
     * The drag listener is stored but no code here ever calls it, so no drag events reach it,
     * unlike AMap, which reports drags of draggable markers after a long press.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /** Stand-in detail (called by Marker): shows the marker's info window as a child view of the map, or hides it. */
    public void setInfoWindowShown(final Marker marker, boolean show) {
        if (!show && marker != infoMarker) return;
        if (infoView != null) view.removeView(infoView);
        infoView = null;
        infoMarker = null;
        if (!show || !markers.contains(marker)) return;
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        } else if (marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setPadding(16, 8, 16, 8);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window == null) return;
        infoMarker = marker;
        infoView = window;
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    /** Stand-in detail (called by Marker). */
    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoMarker;
    }

    /** Stand-in detail (called by Marker and Circle when they change): redraws the map. */
    public void redraw() {
        view.invalidate();
        placeInfoWindow();
    }

    private void placeInfoWindow() {
        if (infoView == null) return;
        Rect bounds = boundsOf(infoMarker);
        if (bounds == null) return;
        infoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        infoView.setTranslationX(bounds.centerX() - infoView.getMeasuredWidth() / 2f);
        infoView.setTranslationY(bounds.top - infoView.getMeasuredHeight());
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    /**
     * onMapLoaded fires right after the first layout because there are no tiles to load, whereas
     * AMap waits until its base map has loaded.
     */
    void onLaidOut() {
        placeInfoWindow();
        if (loaded) return;
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
            }
        });
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        pendingAnimation = null;
        pendingCallback = null;
    }

    /** Every touch goes to the OnMapTouchListener; a drag pans the camera, a tap clicks the marker under it. */
    boolean onTouchEvent(MotionEvent event) {
        if (mapTouchListener != null) mapTouchListener.onTouch(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    cancelAnimation();
                }
                if (dragging) {
                    LatLng target = projection.fromScreenLocation(new Point(Math.round(viewWidth() / 2f + lastX - x),
                            Math.round(viewHeight() / 2f + lastY - y)));
                    lastX = x;
                    lastY = y;
                    camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
                    redraw();
                    fireCamera(true, false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) fireCamera(false, true);
                else tap(x, y);
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) fireCamera(false, true);
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Rect bounds = boundsOf(marker);
            if (bounds != null && bounds.contains(Math.round(x), Math.round(y))) {
                boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
                if (!consumed) marker.showInfoWindow();
                return;
            }
        }
        if (infoMarker != null) setInfoWindowShown(infoMarker, false);
    }

    private Rect boundsOf(Marker marker) {
        LatLng position = marker == null ? null : marker.getPosition();
        if (position == null) return null;
        Point p = projection.toScreenLocation(position);
        MarkerOptions options = marker.getOptions();
        Bitmap icon = bitmapOf(options.getIcon());
        int w = icon != null ? icon.getWidth() : 48, h = icon != null ? icon.getHeight() : 48;
        int left = Math.round(p.x - options.getAnchorU() * w), top = Math.round(p.y - options.getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    private Bitmap bitmapOf(BitmapDescriptor descriptor) {
        if (descriptor == null) return null;
        if (descriptor.getBitmap() != null) return descriptor.getBitmap();
        Integer id = descriptor.getResourceId();
        if (!resourceIcons.containsKey(id)) {
            resourceIcons.put(id, BitmapFactory.decodeResource(view.getResources(), id));
        }
        return resourceIcons.get(id);
    }

    void draw(Canvas canvas) {
        // A flat background colour stands in for the map, with no tiles, roads or labels drawn or
        // loaded, unlike AMap, which renders its base map.
        canvas.drawColor(0xFFF2EFE9);
        for (Circle c : circles) {
            drawCircle(canvas, c.getCenter(), c.getRadius(), c.getFillColor(), c.getStrokeColor(), c.getStrokeWidth());
        }
        if (myLocationEnabled && myLocation != null) {
            LatLng own = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            drawCircle(canvas, own, myLocation.getAccuracy(), myLocationStyle.getRadiusFillColor(),
                    myLocationStyle.getStrokeColor(), myLocationStyle.getStrokeWidth());
            Point p = projection.toScreenLocation(own);
            Bitmap icon = bitmapOf(myLocationStyle.getMyLocationIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF3F84FF);
                canvas.drawCircle(p.x, p.y, 12f, paint);
            }
        }
        for (Marker m : markers) {
            Rect bounds = boundsOf(m);
            if (bounds == null) continue;
            Bitmap icon = bitmapOf(m.getOptions().getIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, null, bounds, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFE5483B);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 3f, paint);
            }
        }
    }

    private void drawCircle(Canvas canvas, LatLng center, double radius, int fill, int stroke, float width) {
        if (center == null) return;
        Point p = projection.toScreenLocation(center);
        float r = (float) (radius / getScalePerPixel());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawCircle(p.x, p.y, r, paint);
        if (width > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setColor(stroke);
            canvas.drawCircle(p.x, p.y, r, paint);
        }
    }
}
