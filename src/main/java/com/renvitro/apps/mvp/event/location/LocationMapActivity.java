/*
 * Lets the user pick a place on a map: a pin stays at the screen centre, and each camera move
 * starts a background reverse geocode whose address fills the label. The activity is also the
 * map's location source, so the map calls activate and deactivate, which start and stop a location
 * client built by the presenter. Fixes then come back through onLocationChanged to the presenter
 * and model. Pressing the toolbar setting button returns the shown address and last geocoded
 * coordinates to the caller. All map and location work is handed to LocationPresenter, which
 * passes it on to LocationModel.
 */
package com.renvitro.apps.mvp.event.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.event.location.callback.EventLocationView;
import com.renvitro.apps.mvp.event.location.presenter.LocationPresenter;
import com.renvitro.apps.weight.MyToolBarView;

public class LocationMapActivity extends AppCompatActivity implements AMapLocationListener, AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener, LocationSource, EventLocationView {
    MapView mapView;
    TextView addressText;
    MyToolBarView toolBar;

    private LatLng selectedLatLng;
    private AMap aMap;
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private Marker centerMarker = null;
    /**
     * Passed to setResult when the user confirms, so the calling screen sees 0x1000 as its result
     * code; the back paths finish without setting a result.
     */
    private final int resultCode = 0x1000;

    private LocationPresenter presenter;

    protected Context context;
    /**
     * Counts onLocationChanged callbacks; the model zooms to level 16 only when it receives 0.
     */
    private int locationUpdateCount = 0;

    protected void initToolBar() {
        toolBar.setTitle("我的位置");
        toolBar.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View view) {
                finish();
            }

            @Override
            public void onSetListener(View view) {

            }
        });
        toolBar.setSetting("确定");
        toolBar.setTvSettingVisibility(true);
        toolBar.setSettingColor(Color.parseColor("#FFFFFF"));
        toolBar.setSetListener(new MyToolBarView.SettingListener() {
            @Override
            public void onListListener(View v) {
                String address = addressText.getText().toString();
                Intent intent = new Intent();
                if (address != null) {
                    intent.putExtra("Location", address);
                }
                // The coordinates come from the last onLocated call, not the live camera, and go
                // out as one string, e.g. latitude 31.23 and longitude 121.47 become
                // "31.23,121.47"; if no geocode has finished yet the extra is left out.
                if (selectedLatLng != null) {
                    intent.putExtra("latLng", selectedLatLng.latitude + "," + selectedLatLng.longitude);
                }
                setResult(resultCode, intent);
                finish();
            }

            @Override
            public void onTvListener(View v) {

            }
        });
    }

    protected void initPresenter() {
        presenter = new LocationPresenter(context, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //设置竖屏显示
        setContentView(R.layout.activity_location_map);
        toolBar = (MyToolBarView) findViewById(R.id.tb_locationn);
        addressText = (TextView) findViewById(R.id.tv_location_map);
        mapView = (MapView) findViewById(R.id.loactiovn_map);

        // The MapView must get onCreate before getMap is called below, and the saved state lets it
        // restore itself.
        mapView.onCreate(savedInstanceState);

        // context must be set before initPresenter, because the presenter keeps the reference it
        // is given for the location client and geocoder.
        context = provideContext();

        initToolBar();
        initPresenter();

        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // Registers this activity as the map's LocationSource, which is how activate and
        // deactivate come to be called.
        presenter.setupLocationLayer(aMap, this);

        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);


    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and releases the location client while the screen is not in front.
        deactivate();
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes the model ignore any fix that still arrives, since it checks
        // the listener for null.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The count is passed before it is raised, so only the first callback sees 0; it also
        // rises on failed fixes, so if the first fix fails no zoom happens.
        presenter.updateLocation(aMap, amapLocation, locationChangedListener, locationUpdateCount);
        locationUpdateCount++;

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // The returned client is kept so deactivate can stop and destroy it.
        locationClient = presenter.startLocation(this);

    }

    @Override
    public void onMapLoaded() {
        // The pin exists only after the map reports it has loaded; until then centerMarker is null
        // and the hop in onCameraChangeFinish only logs.
        centerMarker = presenter.addCenterMarker(aMap);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Fires repeatedly while the camera moves; each call starts its own background lookup, so
        // the label shows whichever result is posted last.
        presenter.reverseGeocode(cameraPosition.target);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        presenter.moveMarkerAboveCenter(aMap, centerMarker);
    }

    @Override
    public void onLocated(String address, LatLng latLng) {
        // Runs on the main thread, since the presenter posts the result through a Handler created
        // there.
        addressText.setText(address);
        selectedLatLng = latLng;
    }

    @Override
    public void onSucceed(Object msg) {

    }

    @Override
    public void onError(int code, String desc) {

    }

    // <editor-fold desc="Windows Interaction">
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, stopping the map and location as onPause does
        // before finishing; returning false leaves every other key unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            mapView.onPause();
            deactivate();
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    // </editor-fold>

    // <editor-fold desc="Custom & Lifecycle">
    protected Context provideContext() {
        // Returns the activity itself; subclasses may override it to supply another context.
        return this;
    }
    // </editor-fold>
}
