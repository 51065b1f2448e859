/*
 * Shows an AMap map in a mode read from the launching intent. Sign mode shows the user's avatar,
 * sign info, nearby sign places as markers and a sign button. Any other mode shows an address line
 * that is resolved as the camera moves, and the toolbar button returns it to the caller. The
 * activity is the view for SignMapPresenter, which does the location, sensor, marker and loading
 * work and answers through the SignMapView methods. Lifecycle calls are forwarded to the MapView,
 * and location fixes arrive in onLocationChanged, which updates defaultLatLng for camera moves,
 * default-marker checks and sign-in.
 */
package com.renvitro.apps.mvp.amap;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.SignplaceInfoBean;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundCornerImageView;

public class AmapActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, AMapLocationListener,
        AMap.InfoWindowAdapter,
        AMap.OnCameraChangeListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener,
        AMap.OnMapTouchListener,
        AMap.OnMarkerClickListener,
        AMap.OnMarkerDragListener, LocationSource, SignMapView, MyToolBarView.ToolBarListener {

    /**
     * Extra that selects the mode. ADDR_KEY and LATLNG_KEY name the extras in the result sent back
     * from the non-sign modes.
     */
    public static final String COME_FROM_KEY = "COME_FROM";
    public static final String ADDR_KEY = "ADDR";
    public static final String LATLNG_KEY = "LATLNG";

    /**
     * Any value other than MODE_SIGN takes the address-picking branch, and onSetListener also uses
     * the value as the result code.
     */
    public static final int MODE_SIGN = 0;
    public static final int MODE_PICK = 1;
    public static final int MODE_VIEW = 2;

    @BindView(R.id.tb_news_top)
    MyToolBarView tbNewsTop;
    @BindView(R.id.mv_amap)
    MapView mapView;
    @BindView(R.id.tv_amap_location)
    TextView tvAmapLocation;
    @BindView(R.id.ll_amap_bottom_sign)
    LinearLayout ll_amap_bottom_sign;
    @BindView(R.id.iv_amap_head)
    RoundCornerImageView mIvAmapHead;
    @BindView(R.id.tv_amap_street_name)
    TextView mTvAmapStreetName;
    @BindView(R.id.tv_amap_street_grid)
    TextView mTvAmapStreetGrid;
    @BindView(R.id.rl_amap_sign)
    RelativeLayout mRlAmapSign;

    /**
     * Zoom used when onMapLoaded first moves the camera onto defaultLatLng.
     */
    private final int zoomLevel = 16;

    /**
     * Stays MODE_SIGN when the intent carries no COME_FROM extra.
     */
    private int comeFrom = MODE_SIGN;

    private AMap aMap;
    /**
     * Given by the map in activate; successful fixes are forwarded to it so the map draws the
     * current position.
     */
    private OnLocationChangedListener locationChangedListener;

    /**
     * Fallback centre until the first successful fix replaces it; after that it holds the latest
     * fix.
     */
    private LatLng defaultLatLng = new LatLng(32.059093, 118.627895);
    private SignMapPresenter presenter;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_amap);
    }

    @Override
    protected void processLogic() {
        // Read before setupViews, because both toolbar and map setup branch on the mode.
        comeFrom = getIntent().getIntExtra(COME_FROM_KEY, MODE_SIGN);
        presenter = new SignMapPresenter(this, this);
        setupViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here so that mapView is non-null when its lifecycle calls are forwarded.
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理


    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
        // Location updates restart on each resume because onPause stops them through deactivate.
        // This relies on presenter having been created in processLogic.
        presenter.startLocationUpdates();
        presenter.requestPermissions();
        presenter.resumeSensor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
        // Stops location updates and the sensor while the screen is hidden; onResume starts both
        // again.
        deactivate();
        presenter.stopSensor();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        presenter.destroyLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passed on so that the presenter, which asks for permissions in onResume, handles the
        // result.
        presenter.onPermissionResult(requestCode, permissions, grantResults);
    }

    private void setupViews() {
        setupToolBar();
        setupMap();
    }

    private void setupToolBar() {
        tbNewsTop.setListener(this);
        tbNewsTop.setFocusable(true);
        tbNewsTop.setFocusableInTouchMode(true);
        // Sign mode hides the toolbar button and address line and shows the sign panel. Other
        // modes turn the setting button into a white-text confirm button and show the address
        // line.
        if (comeFrom == MODE_SIGN) {
            tbNewsTop.setSettingVisibility(false);
            tvAmapLocation.setVisibility(View.GONE);
            ll_amap_bottom_sign.setVisibility(View.VISIBLE);

            tbNewsTop.setTitle(mResources.getString(R.string.event_daily_patrol));
            mIvAmapHead.setRadiu(mResources.getDimensionPixelSize(R.dimen.margin_or_padding_5dp));
        } else {
            tbNewsTop.setTitle(mResources.getString(R.string.str_amap_location));
            tbNewsTop.setSetting(mResources.getString(R.string.str_amap_setting));
            int padding = mResources.getDimensionPixelSize(R.dimen.margin_or_padding_10dp);
            tbNewsTop.setSettingPadding(padding, 0, padding, 0);
            tbNewsTop.setSettingSize(14);
            tbNewsTop.setSettingVisibility(true);
            tbNewsTop.setSettingBackground(R.drawable.btn_background_event);
            tbNewsTop.setSettingColor(Color.WHITE);
            tvAmapLocation.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the panel's space in the layout.
            ll_amap_bottom_sign.setVisibility(View.INVISIBLE);
        }
    }

    private void setupMap() {

        presenter.initLocation(this);
        presenter.startLocationUpdates();
        presenter.startSensor();
        // Because aMap is only set here, listener wiring runs once even if setupMap is called
        // again.
        if (aMap == null) {
            //初始化地图控制器对象
            aMap = mapView.getMap();

            presenter.initMap(aMap);
            // Only sign mode handles marker clicks and info windows; other modes listen for camera
            // moves so the address under the centre can be resolved.
            if (comeFrom == MODE_SIGN) {
                aMap.setOnMarkerDragListener(this);
                aMap.setOnMarkerClickListener(this);
                aMap.setOnInfoWindowClickListener(this);
                aMap.setInfoWindowAdapter(this);
                // Sign data loads only when Constants.mUser is set; the avatar URL and user name
                // come from its user info.
                if (Constants.mUser != null) {
                    presenter.loadHeadImage(Constants.mUser.detail.userinfo.headurl);
                    presenter.showSignInfo("xxxx","xxxx");
                    presenter.showAddress("xxxx");
                    presenter.loadSignPlaces(Constants.mUser.detail.userinfo.user_name);
                }
            } else {
                aMap.setOnCameraChangeListener(this);
            }
            // Registering as location source makes the map call activate, which stores the dot
            // callback and starts updates.
            aMap.setLocationSource(this);
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMapTouchListener(this);
        }

        presenter.initLocation(this);
        presenter.startLocationUpdates();
        presenter.startSensor();

    }


    @Override
    public void onBackListener(View tbLeft) {
        onBackPressed();
    }

    @Override
    public void onSetListener(View tbRigh) {
        // In sign mode the button is hidden and a tap does nothing. Otherwise the shown address
        // and its LatLng tag go back to the caller, with the mode as the result code.
        if (comeFrom != MODE_SIGN) {
            Intent intent = new Intent();
            intent.putExtra(ADDR_KEY, tvAmapLocation.getText().toString());
            // The tag is set by showAddressAt and is null until that has run.
            intent.putExtra(LATLNG_KEY, (LatLng) tvAmapLocation.getTag());
            setResult(comeFrom, intent);
            onBackPressed();
        }
    }

    @Override
    public void showHeadImage(DrawableRequestBuilder requestBuilder) {
        requestBuilder.into(mIvAmapHead);
    }

    @Override
    public void showAddress(StringBuilder builder) {
        mTvAmapStreetGrid.setText(builder);
    }

    @Override
    public void showSignInfo(StringBuilder builder) {
        mTvAmapStreetName.setText(builder);
    }

    @Override
    public void showAddressAt(StringBuilder builder, LatLng latLng) {
        // Keeping the LatLng as the view's tag lets onSetListener return the point with its text.
        tvAmapLocation.setText(builder);
        tvAmapLocation.setTag(latLng);
    }

    @Override
    public void showError(String titile, String content) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //定位回调监听。定位蓝点
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            // The callback is null until the map has called activate.
            if (locationChangedListener != null) {
                locationChangedListener.onLocationChanged(aMapLocation);
            }
            // The new fix replaces defaultLatLng, so later sign-ins, camera moves and
            // default-marker checks use it.
            defaultLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            presenter.updateLocation(aMap, defaultLatLng, aMapLocation.getAccuracy());

        } else {
            // A null fix or a non-zero error code keeps the previous defaultLatLng.
            Log.i("TAG", "定位失败");
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        presenter.initLocation(this);
        presenter.startLocationUpdates();

    }

    /**
     * Also called directly from onPause.
     */
    @Override
    public void deactivate() {
        presenter.stopLocationUpdates();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Only non-sign modes register for this. Each move asks the presenter to resolve the address
     * at the new centre, which comes back through showAddressAt.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        presenter.resolveAddress(cameraPosition.target);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        presenter.animateNavMarker(aMap);

    }

    @Override
    public View getInfoWindow(Marker marker) {
        return getInfoWindowView(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping an info window only closes it.
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public void onMapLoaded() {
        // If no fix has arrived yet, the camera lands on the fallback coordinate at zoom 16.
        // Non-sign modes then get the nav marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, zoomLevel));
        if (comeFrom != MODE_SIGN) {
            presenter.addNavMarker(aMap);
        }
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }


    /**
     * A marker other than the one at defaultLatLng goes to presenter.moveToMarker. The default
     * marker only recentres the camera at the current zoom. Returning false leaves the click
     * unconsumed, so the map's own marker-click handling still runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker == null) {
            return false;
        }
        if (!isDefaultMarker(marker)) {
            presenter.moveToMarker(aMap,marker);
        }else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(),aMap.getCameraPosition().zoom));
        }

        return false;
    }

    /**
     * Uses exact double equality with defaultLatLng. Before any fix, for example, only a marker at
     * exactly 32.059093, 118.627895 matches.
     */
    private boolean isDefaultMarker(Marker marker) {

        LatLng latLng = marker.getPosition();
        return latLng.latitude == defaultLatLng.latitude && latLng.longitude == defaultLatLng.longitude;

    }

    private View getInfoWindowView(Marker marker) {

        // The default marker and a null marker get no custom window; all others get the
        // presenter's view.
        if (marker == null || isDefaultMarker(marker)) {
            return null;
        }
        return presenter.getInfoWindow(marker);

    }


    @Override
    public void onTouch(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // ACTION_MASK strips the pointer-index bits, so only the first finger going down hides
        // marker info. A second finger masks to ACTION_POINTER_DOWN and is ignored.
        int maskAction = action & MotionEvent.ACTION_MASK;

        if (maskAction == MotionEvent.ACTION_DOWN) {
            presenter.hideMarkerInfo();
        }

    }

    @Override
    public void showData(Object data) {
        // Only SignplaceInfoBean results are handled; their data list becomes markers, and other
        // data is ignored.
        if (data instanceof SignplaceInfoBean){
            SignplaceInfoBean signplaceInfoBean =(SignplaceInfoBean) data;
            presenter.addMarkers(aMap,signplaceInfoBean.data);
        }
    }

    /**
     * Closes any open info window, then signs in at defaultLatLng for the current user, but only
     * when Constants.mUser is set.
     */
    @OnClick(R.id.rl_amap_sign)
    public void onClick() {
        presenter.hideMarkerInfo();
        if (Constants.mUser!=null){
            presenter.signInNearby(Constants.mUser.detail.userinfo.user_name,defaultLatLng);
        }

    }
}
