/*
 * Lets the user pick a point on a Baidu map and returns its latitude, longitude and address as the
 * activity result. onCreate builds the map at a fixed starting centre, starts location tracking
 * through initLocation and creates the GeoCoder. The first location fix moves the map there,
 * places a draggable marker and installs the map-click and marker-drag listeners. Each click or
 * drag end stores the new coordinates and asks the GeoCoder for an address. That answer arrives in
 * onGetReverseGeoCodeResult, which updates address and the info text, and the OK button packs all
 * three values into a result Intent.
 */
package com.test.pkgd.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renvitro.apps.R;
import com.test.app.common.UIHelper;

/**
 * 选择位置 -- 使用百度地图SDK
 *
 */
public class LocSelectMapActivity extends BaseActivity implements
		View.OnClickListener, OnGetGeoCoderResultListener {
	private Context context;
	/**
	 * Holds a fully qualified class name; onClick resolves it with Class.forName, and a name that
	 * does not resolve ends the activity with a toast instead of a result.
	 */
	private String fromTag = ""; // 用来记录目标跳转，用于区分
	LocationClient locationClient;
	private RelativeLayout btnOk, btnCancel;
	private TextView locInfoText;

	private BaiduMap baiduMap;
	/**
	 * Latitude and longitude are kept as strings built by concatenation; until the first fix,
	 * click or drag they are null, and onClick then sends the text "null".
	 */
	private String latitude;
	private String longitude;

	MapView mapView = null;
	/**
	 * Gates the one-time setup in locationListener; it is cleared only after the listeners have
	 * been registered.
	 */
	boolean firstLocate = true;
	GeoCoder geoCoder = null;
	/**
	 * The same placeholder is restored whenever a fix or reverse geocode yields no address.
	 */
	private String address = "未知地点";

	private BitmapDescriptor markerIcon = null;
	/**
	 * The single selection marker; the click handler removes it before adding a new one, so at
	 * most one marker is on the map.
	 */
	Marker marker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		fromTag = getIntent().getStringExtra("fromTag");

		// The SDK is initialised before setContentView because the layout inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_select_loc);
		TextView title = (TextView) findViewById(R.id.head_bar_title);
		title.setText("选择位置");
		btnOk = (RelativeLayout) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);
		btnCancel = (RelativeLayout) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		locInfoText = (TextView) findViewById(R.id.text_loc_info);

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();// 显示地图
		// This zoom is superseded right away by the zoom 18 status built below.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		baiduMap.setMapStatus(msu);// 设置地图的缩放级别

		initLocation();

		/* -------------设置中心点位置--------------------- */
		// 设置地图中心点为Camera 属性里的target
		LatLng carTrackPoints = new LatLng(32.098295, 118.770621);
		// Starting centre shown until the first location fix re-targets the map.
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(carTrackPoints).zoom(18).build());
		baiduMap.setMapStatus(u);

		baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
			}
		});

		// 初始化地理编码这个类
		geoCoder = GeoCoder.newInstance();
		// 设置查询结果监听者
		geoCoder.setOnGetGeoCodeResultListener(this);

	}

	/**
	 * Turns on the my-location layer and starts a LocationClient in high-accuracy mode that also
	 * looks up addresses; every fix is delivered to locationListener.
	 */
	protected void initLocation() {

		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);

		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		baiduMap.setMyLocationConfigeration(config);

		// 定位初始化
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// With a 500 ms span the listener fires repeatedly, but only the first fix writes
		// latitude, longitude and address.
		option.setScanSpan(500);// 设置发起定位请求的时间间隔为500ms
		option.setIsNeedAddress(true);// 需要返回具体地址

		locationClient = new LocationClient(getApplicationContext(), option);
		locationClient.registerLocationListener(locationListener);
		locationClient.start();

		// Asks for a fix at once instead of waiting for the first periodic scan.
		locationClient.requestLocation();

	}

	public BDLocationListener locationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Besides null input, every fix after the first stops here, so later fixes never
			// overwrite coordinates the user picked by clicking or dragging.
			if (location == null || mapView == null || !firstLocate) {
				return;
			}
			latitude = location.getLatitude() + "";
			longitude = location.getLongitude() + "";
			address = location.getAddrStr() == null ? "未知地点" : location.getAddrStr();
			// updateLocInfo writes to a TextView, so it is posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateLocInfo();
				}
			});

			// One-time setup on the first fix: centre the map, place the marker and register the
			// click and drag listeners. Later fixes return early at the check above.
			if (firstLocate) {
				// 移动地图到定位点
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude()); // 经纬度
				MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build());
				baiduMap.setMapStatus(status);// 改变地图状态
				// Kept in a field so the click handler can reuse the icon and onDestroy can
				// recycle it.
				markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_big);
				MarkerOptions markerOptions = new MarkerOptions().position(latLng)
						.icon(markerIcon).zIndex(9).draggable(true);
				marker = (Marker) baiduMap.addOverlay(markerOptions);
				baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

					// 地图点击事件处理
					@Override
					public void onMapClick(LatLng latLng) {
						// The address text changes only when the reverse-geocode answer reaches
						// onGetReverseGeoCodeResult; until then it still shows the previous
						// address.
						if (marker != null) {
							marker.remove();
						}
						MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(markerIcon).draggable(true);
						marker = (Marker) baiduMap.addOverlay(markerOptions);
						latitude = latLng.latitude + "";
						longitude = latLng.longitude + "";
						// 反Geo搜索
						geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
					}

					// 地图内 Poi 单击事件处理
					@Override
					public boolean onMapPoiClick(MapPoi mapPoi) {
						return false;
					}
				});

				// 拖动marker 覆盖物
				baiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
					@Override
					public void onMarkerDragStart(Marker marker) {
					}

					@Override
					public void onMarkerDrag(Marker marker) {
					}

					@Override
					public void onMarkerDragEnd(Marker marker) {
						// 获取marker拖动后的坐标
						latitude = marker.getPosition().latitude + "";
						// Only the final drop position is used; the drag-start and drag callbacks
						// do nothing.
						longitude = marker.getPosition().longitude + "";
						// 反Geo搜索
						geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(marker.getPosition()));
					}

				});
				firstLocate = false;
				try {
					// An animated move to the same point; any exception from it is ignored, so the
					// setup above stays in place.
					MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
					baiduMap.animateMapStatus(msu);
				} catch (Exception e) {
				}
			}
		}

	};

	private void updateLocInfo() {
		// Html.fromHtml turns the br tags into line breaks, placing the address two lines below
		// the instructions.
		StringBuffer text = new StringBuffer();
		text.append("点击地图或者长按红色按钮并拖动选择位置").append("<br/><br/>当前位置:"
				+ address);
		locInfoText.setText(Html.fromHtml(text.toString()));
	}

	@Override
	public void topBak(View v) {
		// Closes without calling setResult, so the caller gets no location data.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Listener removal comes before stopping the client; since the whole block shares one
		// catch, a failure in any step skips the steps after it.
		try {
			// 退出时销毁定位
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
			baiduMap.setMyLocationEnabled(false);
			geoCoder.destroy();
			mapView.onDestroy();
			if (markerIcon != null) {
				markerIcon.recycle();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView is told of resume and pause so it follows the activity lifecycle.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result, any error code or a null address all fall back to the placeholder.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			address = "未知地点";
		} else {
			address = result.getAddress();
			address = address == null ? "未知地点" : address;
		}
		updateLocInfo();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_ok:
			Intent intent;
			Class goClass;
			try {
				goClass = Class.forName(fromTag);
			} catch (ClassNotFoundException e) {
				UIHelper.showToast(context, "选择位置信息失败！");
				finish();
				return;
			}
			intent = new Intent(context, goClass);
			intent.putExtra("lat", latitude + "");
			intent.putExtra("lng", longitude + "");
			intent.putExtra("address", address);
			((Activity) context).setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		// Cancel finishes with no result set.
		case R.id.btn_cancel:
			finish();
			break;

		default:
			break;
		}
	}

}
