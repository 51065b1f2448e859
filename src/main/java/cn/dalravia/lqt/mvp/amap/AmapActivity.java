/*
 * Hosts an AMap map screen in one of two modes, chosen by the COME_FROM intent extra. In patrol
 * mode, the default, it shows the user's photo, street and grid text and the sign-place markers
 * with custom info windows, and its sign button asks the presenter to sign in near currentLatLng.
 * In any other mode it shows a location text that follows the camera, and the toolbar setting
 * button returns that address and its LatLng to the caller. Map and location work is delegated to
 * MapPresenter. The activity implements MapView2 through showImage, showAddress,
 * showAddressDetail, showAddressAt and showData, which fill its views. Lifecycle callbacks are
 * forwarded to the MapView, and locating is started on resume and stopped on pause.
 */
package cn.dalravia.lqt.mvp.amap;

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

import cn.dalravia.lqt.data.beans.SignplaceInfoBean;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundCornerImageView;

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

public class AmapActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, MapView2,
        MyToolBarView.ToolBarListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap
        .OnCameraChangeListener, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, AMap.OnMapTouchListener,
        AMap.OnMarkerClickListener, AMap.OnMarkerDragListener, LocationSource {

    /**
     * 跳转方式
     */
    public static final String EXTRA_COME_FROM = "COME_FROM";
    public static final String EXTRA_ADDR = "ADDR";
    public static final String EXTRA_LATLNG = "LATLNG";


    /**
     * These are the values of EXTRA_COME_FROM. Any value other than MODE_PATROL gets the
     * location-picking layout, and the chosen value is also used as the result code in
     * onSetListener.
     */
    public static final int MODE_PATROL = 0;
    public static final int MODE_PICK_LOCATION = 1;
    public static final int MODE_OTHER = 2;
    @BindView(R.id.tb_news_top)
    MyToolBarView tbNewsTop;
    @BindView(R.id.mv_amap)
    MapView mapView;
    /**
     * Set once in initData from the intent; it decides which toolbar, bottom views and map
     * listeners setupToolBar and setupMap install.
     */
    private int comeFrom = MODE_PATROL;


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
     * Starting position used by onMapLoaded and by sign-in until onLocationChanged stores the
     * first successful fix; isCurrentLocation compares markers against it by exact coordinates.
     */
    private LatLng currentLatLng = new LatLng(32.059093, 118.627895);

    private AMap aMap;
    private MapPresenter presenter;
    /**
     * Given by the map in activate and fed each successful fix in onLocationChanged; it stays null
     * until activate runs.
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * Zoom used for the first camera move in onMapLoaded; later clicks on the current-location
     * marker keep the present zoom instead.
     */
    private final int ZOOM_LEVEL = 16;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cn_amap);
    }

    @Override
    protected void initData() {
        // A missing extra falls back to MODE_PATROL.
        comeFrom = getIntent().getIntExtra(EXTRA_COME_FROM, MODE_PATROL);
        presenter = new MapPresenter(this, this);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before mapView.onCreate, because that call needs the mapView field
        // to be set.
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Each resume restarts locating through the presenter, and onPause stops it again, so
        // updates stay off while the screen is hidden.
        presenter.startLocation();
        presenter.requestPermissions();
        presenter.resumeLocating();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // deactivate calls presenter.stopLocation, and stopLocating follows, matching the calls
        // made in onResume.
        deactivate();
        presenter.stopLocating();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        presenter.destroyLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is passed unchanged to the presenter, whose requestPermissions is called in
        // onResume.
        presenter.onPermissionResult(requestCode, permissions, grantResults);
    }

    private void initViews() {
        setupToolBar();
        setupMap();
    }

    private void setupToolBar() {
        tbNewsTop.setListener(this);
        tbNewsTop.setFocusable(true);
        tbNewsTop.setFocusableInTouchMode(true);
        // Patrol mode hides the setting button and the location text and shows the bottom sign
        // bar. Other modes turn the setting button into a styled white-text button and show the
        // location text; the bottom bar is INVISIBLE there, not GONE, so it still takes its space.
        if (comeFrom == MODE_PATROL) {
            tbNewsTop.setSettingVisibility(false);
            tvAmapLocation.setVisibility(View.GONE);
            ll_amap_bottom_sign.setVisibility(View.VISIBLE);
            tbNewsTop.setTitle(getResources().getString(R.string.event_daily_patrol));
            mIvAmapHead.setRadiu(getResources().getDimensionPixelSize(R.dimen.margin_or_padding_5dp));
        } else {
            tbNewsTop.setTitle(getResources().getString(R.string.str_amap_location));
            tbNewsTop.setSetting(getResources().getString(R.string.str_amap_setting));
            int hPadding = getResources().getDimensionPixelSize(R.dimen.margin_or_padding_10dp);
            tbNewsTop.setSettingPadding(hPadding, 0, hPadding, 0);
            tbNewsTop.setSettingSize(14f);
            tbNewsTop.setSettingVisibility(true);
            tbNewsTop.setSettingBackground(R.drawable.btn_background_event);
            tbNewsTop.setSettingColor(Color.WHITE);
            tvAmapLocation.setVisibility(View.VISIBLE);
            ll_amap_bottom_sign.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The aMap null check makes map setup and listener wiring happen only once, while the locating
     * calls before and after it run on every call.
     */
    private void setupMap() {
        presenter.setLocationListener(this);
        presenter.startLocation();
        presenter.startLocating();
        if (aMap == null) {
            aMap = mapView.getMap();
            presenter.initMap(aMap);
            // Only patrol mode listens for marker clicks and supplies info windows; other modes
            // listen for camera moves instead, to reverse geocode the map centre.
            if (comeFrom == MODE_PATROL) {
                aMap.setOnMarkerDragListener(this);

                aMap.setOnMarkerClickListener(this);
                aMap.setOnInfoWindowClickListener(this);
                aMap.setInfoWindowAdapter(this);


                // Without a logged-in user, the photo, the header texts and the sign places are
                // not loaded.
                if (AppConfig.currentUser != null) {
                    presenter.loadHeadImage(AppConfig.currentUser.userPhoto);
                    presenter.showLocationText(AppConfig.currentUser.streetName, AppConfig.currentUser.communityName);
                    presenter.showStreetText(AppConfig.currentUser.gridName);
                    presenter.loadSignPlaces(AppConfig.currentUser.lqtMobile);
                }
            } else {
                aMap.setOnCameraChangeListener(this);
            }
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setOnMapLoadedListener(this);//设置地图加载的监听
            aMap.setOnMapTouchListener(this);//地图手势监听
        }
        presenter.setLocationListener(this);
        presenter.startLocation();
        presenter.startLocating();
    }

    @Override
    public void onBackListener(View v) {
        onBackPressed();
    }

    /**
     * Only acts outside patrol mode. The address comes from tvAmapLocation's text and the LatLng
     * from its tag, both set in showAddressAt, so if that never ran the LatLng extra is null. The
     * result code is the mode itself, so MODE_PICK_LOCATION returns 1.
     */
    @Override
    public void onSetListener(View v) {
        if (comeFrom != MODE_PATROL) {
            Intent data = new Intent();
            data.putExtra(EXTRA_ADDR, tvAmapLocation.getText().toString());
            data.putExtra(EXTRA_LATLNG, (LatLng) tvAmapLocation.getTag());
            setResult(comeFrom, data);
            onBackPressed();
        }
    }

    @Override
    public void showImage(DrawableRequestBuilder request) {
        request.into(mIvAmapHead);
    }

    @Override
    public void showAddress(StringBuilder loc) {
        mTvAmapStreetGrid.setText(loc);
    }

    @Override
    public void showAddressDetail(StringBuilder address) {
        mTvAmapStreetName.setText(address);
    }

    /**
     * The tag carries the coordinates that belong to the displayed address, for onSetListener to
     * return.
     */
    @Override
    public void showAddressAt(StringBuilder address, LatLng latLng) {
        tvAmapLocation.setText(address);
        tvAmapLocation.setTag(latLng);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLoc) {
        // A null or failed fix is only logged, and currentLatLng keeps its previous value.
        if (amapLoc != null && amapLoc.getErrorCode() == 0) {
            OnLocationChangedListener locationListener = this.locationChangedListener;
            if (null != locationListener) {
                locationListener.onLocationChanged(amapLoc);// 显示系统小蓝点
            }
            // Updated only on a successful fix; onMapLoaded, marker handling and sign-in all read
            // this field.
            currentLatLng = new LatLng(amapLoc.getLatitude(), amapLoc.getLongitude());
            presenter.showLocationMarker(aMap, currentLatLng, amapLoc.getAccuracy());

        } else {
            Log.i("TAG", "定位失败");
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
        presenter.setLocationListener(this);
        presenter.startLocation();
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        presenter.stopLocation();
    }

    @Override
    public void onMapLoaded() {
        // If no fix has arrived yet, this centres on the starting value of currentLatLng at zoom
        // 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, ZOOM_LEVEL));
        if (comeFrom != MODE_PATROL) {
            // Outside patrol mode a pin is placed at the map centre, and onCameraChangeFinish
            // passes the map to animateCenterPin after each move.
            presenter.addCenterPin(aMap);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // This runs during the camera move, so intermediate targets are reverse geocoded as well
        // as the final one.
        LatLng target = cameraPosition.target;
        presenter.reverseGeocode(target);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        presenter.animateCenterPin(aMap);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return buildInfoWindow(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * No custom window is built for a null marker or for the marker sitting exactly on
     * currentLatLng; every other marker gets the presenter's view.
     */
    private View buildInfoWindow(Marker marker) {
        if (marker == null) return null;
        if (isCurrentLocation(marker)) return null;
        return presenter.createInfoView(marker);
    }


    /**
     * 当infowindow点击时，隐藏infowindow
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    /**
     * 当拖拽 marker 移动时，调用此方法
     */
    @Override
    public void onMarkerDrag(Marker marker) {
    }

    /**
     * 拖拽marker结束时
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    /**
     * 拖拽marker开始时
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    /**
     * Sign-place markers are handed to the presenter to move to them, while the current-location
     * marker only recentres the map at the present zoom. False is returned in every case,
     * including a null marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker == null) return false;
        if (!isCurrentLocation(marker)) {
            presenter.moveToMarker(aMap, marker);
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), aMap.getCameraPosition().zoom));
        }
        return false;
    }

    /**
     * This uses exact double equality, so a marker matches only if its position equals the last
     * fix exactly; a marker at currentLatLng plus 0.000001 in latitude does not match.
     */
    private boolean isCurrentLocation(Marker marker) {
        LatLng ll = marker.getPosition();
        return ll.latitude == currentLatLng.latitude && ll.longitude == currentLatLng.longitude;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Masking keeps only the action code. A second finger arrives as ACTION_POINTER_DOWN and
        // does not call hideCurrentInfoWindow().
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                presenter.hideCurrentInfoWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Only SignplaceInfoBean results are drawn, as sign-place markers; any other data type is
     * ignored.
     */
    @Override
    public void showData(Object data) {
        if (data instanceof SignplaceInfoBean) {
            SignplaceInfoBean bean = (SignplaceInfoBean) data;
            presenter.showSignPlaces(aMap, bean.data);
        }
    }

    /**
     * Closes an open info window first, then signs in near currentLatLng; nothing is sent when no
     * user is logged in.
     */
    @OnClick(R.id.rl_amap_sign)
    public void onClick() {
        presenter.hideCurrentInfoWindow();
        if (AppConfig.currentUser != null) {
            presenter.signInNearby(AppConfig.currentUser.lqtMobile, currentLatLng);
        }
    }

    @Override
    public void showMessage(String hint, String msg) {

    }
}
