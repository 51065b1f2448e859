/*
 * Shows a night-patrol form on a Baidu map, loads its data for rowId (empty for a new plan) from
 * AppManager, and posts the form back. onCreate binds the views, starts location tracking, centres
 * the map and calls loadData, whose worker thread fetches the form. Every background result comes
 * back to uiHandler as a Message whose what code picks the branch. handleResult fills the fields
 * and then calls loadDropdowns, which fetches three dictionaries whose keys and names feed the
 * pop-up pickers. The first location fix places a marker and installs the map click and drag
 * listeners; these write "lat,lng" into locationXyText and start a reverse geocode whose reply
 * updates locInfoText.
 */
package com.test.pkgd.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerDragListener;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renvitro.apps.R;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.bean.ItemInfo;
import com.test.app.common.DateTimePickerDialog;
import com.test.app.common.HttpUtils;
import com.test.app.common.StringUtil;
import com.test.app.common.UIHelper;
import com.test.pkgd.app.widget.DialogUtils;
import com.test.pkgd.app.widget.DialogUtils.ValueCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PKXunGengReportActivity extends BaseImgSelectActivity2 implements OnClickListener  , BaiduMap.OnMapTouchListener, OnGetGeoCoderResultListener {
	/**
	 * Message what codes posted to uiHandler; each branch of handleMessage is selected by one of
	 * these values.
	 */
	private final int detailResultCode = 0x01;
	private final int submitNewCode = 0x04;
	private final int taskTypeCode = 0x03;
	private final int addrTypeCode = 0x05;
	private final int targetTypeCode = 0x0B;
	private final int submitDoneCode = 0x0A;
	TextView headBarTitle;
	TextView headerRightText;
	TextView taskStreetText;
	Button streetSelectButton;
	LinearLayout imageLayout;
	LinearLayout formLayout;
	RelativeLayout taskTypeLayout;
	RelativeLayout streetLayout;
	RelativeLayout addrTypeLayout;
	RelativeLayout targetTypeLayout;
	RelativeLayout handleUserLayout;
	
	ScrollView scrollView;
	
	TextView footerLeftText;
	TextView footerRightText;
	LinearLayout footerLayout;
	
	RelativeLayout submitLayout;
	RelativeLayout cacheLayout;
	LinearLayout filesLayout;
	LinearLayout attachmentListLayout;	
	
	EditText taskNameEdit;
	TextView taskTypeText;
	TextView locationXyText;
	Button   taskTypeSelectButton;
	TextView addrTypeText;
	Button   addrTypeButton;
	TextView targetTypeText;
	Button   targetTypeButton;
	TextView beginTimeText;
	Button   beginTimeButton;
	TextView handleUserText;
	MapView mapView;
	TextView locInfoText;
	TextView endTimeText;
	Button   endTimeButton;
	EditText commentEdit;
	EditText userNameEdit;
	Button peopleButton;  	

	/**
	 * Parallel arrays: names[i] is shown in a pop-up menu and keys[i] is the value stored when row
	 * i is picked. They stay null until the matching dictionary or form result has been handled.
	 */
	private String[] taskTypeKeys;
	private String[] taskTypeNames;
	private String[] addrTypeKeys;
	private String[] addrTypeNames;
	private String[] targetTypeKeys;
	private String[] targetTypeNames;
	private String[] streetKeys;
	private String[] streetNames;
	String orgId; // 组织ID
	/**
	 * Selected dictionary keys. They stay empty until an existing type 68 record or a pick sets
	 * them, and the dictionary handler falls back to the first entry when no key matches.
	 */
	private String addrTypeValue = "";
	private String taskTypeValue = "";
	private String targetTypeValue = "";
	private String orgValue = "";

	/**
	 * An empty rowId means a new plan. loadData sets rowId and type from the launching Intent only
	 * when the "bl" extra is present; type defaults to 67, and 68 and 69 change which model fields
	 * are read and what becomes read-only.
	 */
	private String rowId = "";
	private String mode = "detail";
	private int type = 67;
	private Handler uiHandler = null;
	/**
	 * Holds at most one id-to-name pair after a people pick. A copy of it is sent to the picker as
	 * the "checkuser" extra.
	 */
	private Map<String,String> selectedUsers = new HashMap<String,String>();
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	/* 百度地图集成代码 */
	LocationClient mLocClient;
	/**
	 * Cleared after the first fix, so the map is recentred and the listeners are installed only
	 * once. Later fixes, requested every 500 ms, only refresh the address text.
	 */
	boolean firstLocation = true;
	/**
	 * Last coordinates as strings, overwritten by every location fix, map click and marker drag
	 * end. Submits read locationXyText, not these.
	 */
	private String latitudeText;
	private String longitudeText;
	GeoCoder geoCoder = null; // 搜索模块
	/* 百度地图集成代码 end */
	private BitmapDescriptor markerIcon = null;
	/**
	 * Read only when the first fix decides whether to add a marker; handleResult sets it false for
	 * read-only records.
	 */
	private boolean markerDraggable = true;
	/**
	 * At most one marker is kept on the map: a click and handleResult both remove the old marker
	 * before adding a new one, and the first fix adds one only when none exists.
	 */
	Marker  marker =  null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before setContentView inflates the layout that contains the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_pk_xungeng_form);
		context = this;
		super.initViews();
		// Binds all the views. It must run before the map lines below and showImageDeleteDialog,
		// which use mapView and scrollView.
		showImageSourceDialog();
	
		 
        headBarTitle.setText("巡更上报");
        
      
		footerLeftText.setText("取消");

		// 初始化地图
		baiduMap = mapView.getMap();
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		//设置地图缩放到合适的倍数

		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f); 
		baiduMap.setMapStatus(msu);
		// Built before location tracking starts, because the marker added on the first fix uses
		// this icon.
		if(markerIcon==null){
            markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_big);
		}
		showImageDeleteDialog();
		// Fixed centre at zoom 17, replacing the zoom 14 status set above; it shows until the
		// first location fix moves the map.
		LatLng curPos = new LatLng(32.098295, 118.770621);
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(curPos).zoom(17).build());
		baiduMap.setMapStatus(u);
		
		baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			
			@Override
			public void onMapLoaded() {
			}
		});

		// 初始化搜索模块，注册事件监听
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		loadData();
	}
	/**
	 * Looks up every form view by id and sends clicks on the submit, cache, street, type, people,
	 * time and target buttons to onClick.
	 */
	void showImageSourceDialog(){
        headBarTitle  = (TextView) findViewById(R.id.head_bar_title);
        headerRightText = (TextView) findViewById(R.id.text_header_right);

        taskStreetText = (TextView) findViewById(R.id.text_task_street);
        streetSelectButton  = (Button) findViewById(R.id.btn_street_select);
        imageLayout =  (LinearLayout) findViewById(R.id.layout_img);
        formLayout = (LinearLayout) findViewById(R.id.form_layout);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        footerLeftText = (TextView) findViewById(R.id.text_form_footer_left);
        footerRightText = (TextView) findViewById(R.id.text_form_footer_right);
        footerLayout = (LinearLayout) findViewById(R.id.foot);

        submitLayout = (RelativeLayout) findViewById(R.id.btn_form_submit);
        cacheLayout = (RelativeLayout) findViewById(R.id.btn_form_cache);

        filesLayout = (LinearLayout) findViewById(R.id.files);
        attachmentListLayout = (LinearLayout) findViewById(R.id.llt_item_1);

        taskNameEdit = (EditText) findViewById(R.id.edit_taskname);
        taskTypeText = (TextView) findViewById(R.id.text_task_type);
        locationXyText = (TextView) findViewById(R.id.text_locationxy);
        taskTypeSelectButton = (Button) findViewById(R.id.btn_task_type_select);
        addrTypeText = (TextView) findViewById(R.id.text_addrType);
        addrTypeButton = (Button) findViewById(R.id.btn_addrType);

		targetTypeText = (TextView) findViewById(R.id.text_target_type);
		targetTypeButton = (Button) findViewById(R.id.btn_target_type);
        beginTimeText = (TextView) findViewById(R.id.text_beginTime);
        beginTimeButton = (Button) findViewById(R.id.btn_beginTime);
        handleUserText = (TextView) findViewById(R.id.text_handleUser);
        mapView = (MapView) findViewById(R.id.bmapView);
        locInfoText = (TextView) findViewById(R.id.text_loc_info);

        endTimeText = (TextView) findViewById(R.id.text_endTime);
        endTimeButton = (Button) findViewById(R.id.btn_endTime);
        commentEdit = (EditText) findViewById(R.id.edit_xungeng_commet);
        userNameEdit = (EditText) findViewById(R.id.edit_xungeng_uname);
        peopleButton = (Button) findViewById(R.id.btn_xungeng_people);

        taskTypeLayout = (RelativeLayout) findViewById(R.id.layout_task_type);
        streetLayout = (RelativeLayout) findViewById(R.id.layout_task_street);
        addrTypeLayout = (RelativeLayout) findViewById(R.id.layout_addrType);
        targetTypeLayout = (RelativeLayout) findViewById(R.id.layout_target_type);
        handleUserLayout = (RelativeLayout) findViewById(R.id.layout_handleUser);

        submitLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        streetSelectButton.setOnClickListener(this);
        addrTypeButton.setOnClickListener(this);
        taskTypeSelectButton.setOnClickListener(this);
        peopleButton.setOnClickListener(this);
        beginTimeButton.setOnClickListener(this);
        endTimeButton.setOnClickListener(this);
		targetTypeButton.setOnClickListener(this);
	}
	private BaiduMap baiduMap ;
	/**
	 * Turns on the my-location layer and starts a high-accuracy location client that reports
	 * bd09ll coordinates, with an address, every 500 ms to locationListener.
	 */
	protected void showImageDeleteDialog(){
		baiduMap.setMyLocationEnabled(true);
		MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		baiduMap.setMyLocationConfigeration(locationConfiguration);
		
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(500);
		option.setIsNeedAddress(true);
		
		// 定位初始化
		mLocClient = new LocationClient(getApplicationContext(), option);
		mLocClient.start();
		mLocClient.requestLocation();
		mLocClient.registerLocationListener(locationListener);
	}
	/**
	 * 监听函数，又新位置的时候，格式化成字符串，输出到屏幕中
	 */

	public BDLocationListener locationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, and so is any fix that arrives before mapView has been bound.
			if (location == null || mapView == null)
				return;
			// Each fix overwrites the stored coordinates and address, so a few hundred
			// milliseconds after a click or drag the address shown comes from the device location
			// again. locationXyText, which is what gets submitted, is only set by a click or a
			// drag.
			latitudeText = location.getLatitude() + "";
			longitudeText = location.getLongitude() + "";
			addressText = location.getAddrStr() == null ? "未知地点" : location
					.getAddrStr();
			 // The info text is updated through runOnUiThread, which runs it on the main thread.
			 runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
			 updateLocationText();
			 }
			 });
			if (firstLocation) {
				// 第一次定位时，将地图位置移动到当前位置
				LatLng point = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate msu = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder().target(point)
								.build());
				baiduMap.setMapStatus(msu);
				// No marker is added when handleResult has already placed the saved location, or
				// when the record is read-only.
				if (markerDraggable && marker == null) {
					MarkerOptions option = new MarkerOptions().position(point)
							.icon(markerIcon).draggable(true);
					marker = (Marker) baiduMap.addOverlay(option);
				}

				// 先设置地图监听
				baiduMap.setOnMapTouchListener(new OnMapTouchListener() {


					@Override
					public void onTouch(MotionEvent event) {
						int action = event.getAction();
						switch (action) {
						case MotionEvent.ACTION_MOVE:
						case MotionEvent.ACTION_DOWN:
							scrollView.requestDisallowInterceptTouchEvent(true);
							break;
						case MotionEvent.ACTION_UP:
							scrollView.requestDisallowInterceptTouchEvent(false);
							break;
						default:
							break;
						}
					}
				});
				// Each map click moves the marker to the clicked point, stores the point and asks
				// for its address; the reply arrives in onGetReverseGeoCodeResult.
				baiduMap.setOnMapClickListener(new OnMapClickListener() {
					public void onMapClick(LatLng point) {

						if (marker != null) {
							marker.remove();
						}
						MarkerOptions option = new MarkerOptions()
								.position(point).icon(markerIcon)
								.draggable(true);
						marker = (Marker) baiduMap.addOverlay(option);
						latitudeText = "" + point.latitude;
						longitudeText = "" + point.longitude;
						geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
								.location(point));
						// A click at 32.1, 118.77 gives the text "32.1,118.77", the same format
						// that handleResult later splits at the comma.
						String text = latitudeText + "," + longitudeText;
						locationXyText.setText(text);
					}

					public boolean onMapPoiClick(MapPoi poi) {
						return false;
					}
				});
				baiduMap.setOnMarkerDragListener(new OnMarkerDragListener() {
					public void onMarkerDrag(Marker draggedMarker) {
					}
					// Scroll interception stays blocked for the whole drag and is released in
					// onMarkerDragEnd.
					public void onMarkerDragStart(Marker draggedMarker) {
						scrollView.requestDisallowInterceptTouchEvent(true);
					}
					// The drop position replaces the stored coordinates and the shown "lat,lng"
					// text, exactly as a click does.
					public void onMarkerDragEnd(Marker draggedMarker) {
						latitudeText = "" + draggedMarker.getPosition().latitude;
						longitudeText = "" + draggedMarker.getPosition().longitude;
						geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
								.location(draggedMarker.getPosition()));
						String text = latitudeText + "," + longitudeText;
						locationXyText.setText(text);

						scrollView.requestDisallowInterceptTouchEvent(false);
					}					
				});	
				// Cleared inside the first-fix branch, so later fixes skip the recentring and the
				// listener setup.
				firstLocation = false;
				// Animates to the same point as the status update above; any exception is
				// swallowed so it cannot escape the location callback.
				try {
					MapStatusUpdate msures = MapStatusUpdateFactory.newLatLng(new  LatLng(location.getLatitude(), location.getLongitude()));
		     		baiduMap.animateMapStatus(msures);
				} catch (Exception e) {
				}
			}
		}
	};
	private String addressText = "未知地点";
	/**
	 * Rebuilds the info text as HTML: a fixed hint, two line breaks, then addressText. It is
	 * called from the location listener and from the reverse-geocode reply.
	 */
	private void updateLocationText() {
		StringBuffer sb = new StringBuffer();
		sb.append("点击地图或者长按红色按钮并拖动选择位置").append("<br/><br/>当前位置:" + addressText);
		locInfoText.setText(Html.fromHtml(sb.toString()));
	}
	/**
	 * Creates uiHandler only once, reads the update extras from the Intent, then fetches the form
	 * on a worker thread and posts it as detailResultCode; handleResult continues from there.
	 */
	public void loadData(){
		
		if(uiHandler==null){
			uiHandler = new Handler(){
				public void handleMessage(android.os.Message msg) {
					// Every message, including each of the three dropdown results, closes the
					// progress dialog. Failures show the reason and leave the form open, and a
					// failed submit enables the submit button again.
					IResult<Object> result = (IResult<Object>) msg.obj;
					DialogUtils.dismissProgressDialog();
					if(!result.isSuccess()){
						UIHelper.showToast(context, result.getReason()); 
						if(msg.what==submitDoneCode){
							submitLayout.setEnabled(true);
						}
					}else{
						try {
								if(msg.what==detailResultCode){ 
									handleResult(result);
								}else if(msg.what==addrTypeCode){ 
									// Each dictionary result is a JSONArray of objects with "key"
									// and "value". The name whose key equals the stored value is
									// shown; if none matches, the first entry is shown and its key
									// becomes the value. With entries (1,A),(2,B), a stored "2"
									// shows B and a stored "" shows A and sets the value to "1".
									// An empty array throws at index 0 and lands in the catch
									// below.
									JSONArray models = (JSONArray) result.getObj();
									String locationText = "";
									addrTypeKeys = new String[models.length()];
									addrTypeNames = new String[models.length()];
									for (int j = 0; j < models.length(); j++) {
										JSONObject model = (JSONObject) models.get(j);
										addrTypeKeys[j] = model.getString("key");
										addrTypeNames[j] = model.getString("value");
										if(addrTypeValue.equals(addrTypeKeys[j])){
											locationText = addrTypeNames[j];
										}
									}   
									if(StringUtil.isEmpty(locationText)){
										locationText = addrTypeNames[0];
										addrTypeValue = addrTypeKeys[0];
									}
									addrTypeText.setText(locationText); 
								}else if(msg.what==taskTypeCode){
									// Same matching and first-entry fallback as the address-type
									// branch, applied to the task types.
									JSONArray models = (JSONArray) result.getObj();
									String locationText = "";
									taskTypeKeys = new String[models.length()];
									taskTypeNames = new String[models.length()];
									for (int j = 0; j < models.length(); j++) {
										JSONObject model = (JSONObject) models.get(j);
										taskTypeKeys[j] = model.getString("key");
										taskTypeNames[j] = model.getString("value");
										if(taskTypeValue.equals(taskTypeKeys[j])){
											locationText = taskTypeNames[j];
										}
									}
									if(StringUtil.isEmpty(locationText)){
										locationText = taskTypeNames[0];
										taskTypeValue = taskTypeKeys[0];
									}
									taskTypeText.setText(locationText);
								}else if(msg.what==targetTypeCode){ 
									// Same matching and first-entry fallback, applied to the
									// target types.
									JSONArray models = (JSONArray) result.getObj();
									String locationText = "";
									targetTypeKeys = new String[models.length()];
									targetTypeNames = new String[models.length()];
									for (int j = 0; j < models.length(); j++) {
										JSONObject model = (JSONObject) models.get(j);
										targetTypeKeys[j] = model.getString("key");
										targetTypeNames[j] = model.getString("value");
										if(targetTypeValue.equals(targetTypeKeys[j])){
											locationText = targetTypeNames[j];
										}
									}
									if(StringUtil.isEmpty(locationText)){
										locationText = targetTypeNames[0];
										targetTypeValue = targetTypeKeys[0];
									}
									targetTypeText.setText(locationText);
								}else  if(msg.what==submitDoneCode){  
									UIHelper.showToast(context, "数据已提交成功！");
									finish();
								}
						}catch(Exception e){
							UIHelper.showToast(context, getString(R.string.request_exception_error)); 
						}
					}
				};

			};
		} 
		// Only the presence of the "bl" extra switches to update mode. rowId and type then come
		// from their own extras, and type becomes 0 if its extra is missing.
		if(getIntent().getSerializableExtra("bl")!=null){
			rowId = getIntent().getStringExtra("rowId");
			mode = "update"; // 带参数过来更新 
			type = getIntent().getIntExtra("type", 0);
		}
		// The dialog stays up until handleMessage dismisses it on the detail result.
		DialogUtils.showProgressDialog(context, "正在加载...请稍候...", false);
		new Thread() {
			public void run() {
				// The result is posted whether it succeeded or not, so handleMessage closes the
				// dialog in both cases.
				IResult<Object> result = AppManager.getInstance().getXungengReportForm(rowId,type);
				Message msg = new Message();
				msg.what = detailResultCode;
				msg.obj = result;
				uiHandler.sendMessage(msg);  
			} 
		}.start();   
		
	}
	/**
	 * Sent as nigntPlan.personId. It is the current user for a new plan and is replaced by the
	 * picked person's key when the people picker returns.
	 */
	private String personId;
	@SuppressWarnings("unchecked")
	private void handleResult(IResult<Object> result){
    	if(type==69){
    		footerLayout.setVisibility(View.GONE);
    	}
		try {
			// result.getObj() is a map whose "org_map" entry is a JSON object. Its keys become
			// streetKeys and its values become streetNames, in the object's iteration order.
			Map<String,Object> map = (HashMap<String,Object>) result.getObj(); 
			JSONObject org_map = (JSONObject) map.get("org_map");
			streetKeys = new String[org_map.length()];
			streetNames = new String[org_map.length()];
			Iterator<?> keys = org_map.keys();
			int i = 0;
			while(keys.hasNext()){
				String key = (String)keys.next();
				streetKeys[i] = key;            
				streetNames[i] = org_map.getString(key);
                i++;
			}     		  
		    String locationXy = "";  
			// Only types 67 and 68 read model fields, each under its own field names; any other
			// type fills nothing here.
			if(!StringUtil.isEmpty(rowId)){
 
				JSONObject _model = (JSONObject) map.get("model");
				if(type==67){
					taskNameEdit.setText(_model.getString("task"));
					// Timestamps have their "T" replaced by a space and are cut to 16 characters,
					// which keeps precision to the minute. A shorter value makes substring throw
					// into the outer catch.
					if(!StringUtil.isEmpty(_model.getString("beginTime")))
					      beginTimeText.setText(_model.getString("beginTime").replace("T", " ").substring(0, 16));
					if(!StringUtil.isEmpty(_model.getString("endTime")))
                        endTimeText.setText(_model.getString("endTime").replace("T", " ").substring(0, 16));
					// The stored location is a "lat,lng" string and is parsed again below to place
					// the marker.
					locationXy = emptyIfNull(_model.getString("addr"));
		    		locationXyText.setText(locationXy);
					commentEdit.setText(emptyIfNull(_model.getString("period")));
					handleUserText.setText(_model.getString("personName"));
				}else  if(type==68){
					taskNameEdit.setText(_model.getString("taskName"));
					if(!StringUtil.isEmpty(_model.getString("watchTime")))
					      beginTimeText.setText(_model.getString("watchTime").replace("T", " ").substring(0, 16));
					if(!StringUtil.isEmpty(_model.getString("endTime")))
                        endTimeText.setText(_model.getString("endTime").replace("T", " ").substring(0, 16));
					locationXy = emptyIfNull(_model.getString("checkPoint"));
		    		locationXyText.setText(locationXy);
					commentEdit.setText(emptyIfNull(_model.getString("beiZhu")));
					handleUserText.setText(_model.getString("appealUserName"));
					// Only type 68 restores the selected dictionary keys, so loadDropdowns can
					// show them by key; other types fall back to the first entries.
					targetTypeValue = _model.getString("target");
					addrTypeValue = _model.getString("addrType");
					taskTypeValue = _model.getString("taskType");
					orgValue = _model.getString("org");
				}
				((View)userNameEdit.getParent()).setVisibility(View.GONE);
				addAttachments((JSONArray)map.get("attacheInstanceList"));
 				// An existing type 68 record is view-only: the footer and the image row are
 				// hidden.
 				if(type==68){
 					footerLayout.setVisibility(View.GONE);	
 					imageLayout.setVisibility(View.GONE);
 				}
			}else{
				// For a new plan, the attachment, image, dictionary and handler rows are hidden,
				// and the logged-in user is filled in as the patrol person.
				filesLayout.setVisibility(View.GONE);
				imageLayout.setVisibility(View.GONE);
				taskTypeLayout.setVisibility(View.GONE);
				streetLayout.setVisibility(View.GONE);
				addrTypeLayout.setVisibility(View.GONE);
				targetTypeLayout.setVisibility(View.GONE);
				handleUserLayout.setVisibility(View.GONE); 
				ItemInfo itemInfo = AppManager.getInstance().getCurrentUser();
				userNameEdit.setText(itemInfo.getTextB());     
				personId = itemInfo.getTextA(); 
			}
			
			// Runs after the stored keys above are set, so the dictionary handlers can match them.
			loadDropdowns();				
		
			// Type 69 is always read-only, and type 68 only for an existing record.
			// markerDraggable only affects a marker added later by the first location fix.
			if(type==69 || (type==68 && !StringUtil.isEmpty(rowId))){
				disableChildren(formLayout);  
				markerDraggable = false;
			}
			if(!StringUtil.isEmpty(locationXy)){
				// Splits "lat,lng" at the comma, so "32.1,118.77" gives latitude 32.1 and
				// longitude 118.77. A non-numeric part throws into the catch below, and no marker
				// is placed.
				LatLng loc = new LatLng(Double.parseDouble(locationXy.split(",")[0]), Double.parseDouble(locationXy.split(",")[1]));  
				OverlayOptions option = new MarkerOptions().position(loc).icon(markerIcon).zIndex(9).draggable(false);   
				if(marker!=null){
					marker.remove();
				}
				marker =(Marker) baiduMap.addOverlay(option);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}   
	}
	
	
	/**
	 * Walks the view tree depth first, disabling each leaf view and giving buttons the
	 * not-editable background. The subtree with id files is skipped and stays as it is.
	 */
	void disableChildren(ViewGroup v){
		int childCount = v.getChildCount();
		for(int i=0;i<childCount;i++){ 
			View child = v.getChildAt(i); 
			if(child instanceof ViewGroup){
				if(child.getId()==R.id.files){
					continue;
				}
				disableChildren((ViewGroup)child);
			}else{
				if(child!=null){ 
					child.setEnabled(false);  
					if(child instanceof Button){
						((Button)child).setBackgroundResource(R.drawable.btn_not_edit);
					}
				}
			}
		}
	}
	/**
	 * Fetches the three dictionaries one after another on a single worker thread. targetStrings[i]
	 * pairs with resultCodes[i], so the two arrays must keep the same order and length. Each
	 * result is posted on its own and closes the progress dialog when handled.
	 */
	private void loadDropdowns(){
		final String[] targetStrings = new String[]{
				"nigntWatch_type",
				"patrol-type",
				"nigntWatch-object"};
		final int[] resultCodes = new int[] {taskTypeCode,addrTypeCode,targetTypeCode};  
		new Thread(){
			public void run() { 
				for(int i=0;i<targetStrings.length;i++){
					IResult<Object> dresult = AppManager.getInstance().getDic(targetStrings[i]);
					Message msg = new Message();
					msg.what = resultCodes[i];
					msg.obj = dresult;
					uiHandler.sendMessage(msg);
				}
			}
		}.start(); 
	}
	private boolean validateForm(){
		// A person is required only for a new type 67 plan; for other cases the nigntPlan fields
		// are filled without this check. It returns false only when the name is empty.
		if(type==67 && StringUtil.isEmpty(rowId)){
			String s  = userNameEdit.getText().toString();
			if(s==null || StringUtil.isEmpty(s) ){
				userNameEdit.requestFocus(); 
				userNameEdit.setError("请选择巡更人员");
				return false;
			}else{
				userNameEdit.setFocusable(false);
			}
		}
		submitParams.put("nigntPlan.task", taskNameEdit.getText().toString());
		submitParams.put("nigntPlan.beginTime", beginTimeText.getText().toString());
		submitParams.put("nigntPlan.endTime", endTimeText.getText().toString());
		submitParams.put("nigntPlan.addr", locationXyText.getText().toString());
		submitParams.put("nigntPlan.period", commentEdit.getText().toString());
		submitParams.put("nigntPlan.personName", userNameEdit.getText().toString());     
		// orgId is set only by the people picker, so it stays null when nobody was picked.
		submitParams.put("nigntPlan.personId", personId); 
		submitParams.put("nigntPlan.org", orgId);
		return true;
	}
    /**
     * Reused across submits. The worker thread reads it after onClick returns, and the two submit
     * paths write different key prefixes into it.
     */
    private Map<String,Object> submitParams = new HashMap<String,Object>(); 
	@Override
	public void onClick(View v) {
		super.onClick(v);
     	int id = v.getId();
		if(id == R.id.btn_form_submit){  
			// An existing record posts the keepNigntWatch fields and attachment ids with
			// postForm(…, 5). A new plan passes validateForm first and posts the nigntPlan fields
			// with postForm(…, 4).
			if(!StringUtil.isEmpty(rowId)){
				submitParams.put("keepNigntWatch.tableId", rowId);
			    submitParams.put("keepNigntWatch.taskName", taskNameEdit.getText().toString());
				submitParams.put("keepNigntWatch.taskType", taskTypeValue);
			    submitParams.put("keepNigntWatch.org", orgValue);
			    submitParams.put("keepNigntWatch.addrType", addrTypeValue);
			    submitParams.put("keepNigntWatch.target", targetTypeValue); 
			    submitParams.put("keepNigntWatch.watchTime", beginTimeText.getText().toString());
			    submitParams.put("keepNigntWatch.endTime", endTimeText.getText().toString());
			    submitParams.put("keepNigntWatch.checkPoint", locationXyText.getText().toString());
			    submitParams.put("keepNigntWatch.appealUserName", handleUserText.getText().toString());
			    // The appeal user id is that of the logged-in user, not of the person shown in
			    // handleUserText.
			    submitParams.put("keepNigntWatch.appealUserId", AppManager.getInstance().getCurrentUser().getTextA());
			    submitParams.put("keepNigntWatch.beiZhu", commentEdit.getText().toString()); 
			    collectAttachmentIds();
				submitParams.put("attachmentId", attachmentIds);
				DialogUtils.showProgressDialog(context, "正在提交数据...请稍候...", false);
				new Thread(){
					public void run() {
						IResult<Object> result = AppManager.getInstance().postForm(submitParams,5);
						Message msg = new Message();
						msg.what = submitDoneCode;
						msg.obj = result;
						uiHandler.sendMessage(msg);

					}
				}.start();
			}else{
				if(!validateForm()){
					return;
				}
				DialogUtils.showProgressDialog(context, "正在提交数据...请稍候...", false);
				new Thread(){ 
					public void run() {
						IResult<Object> result = AppManager.getInstance().postForm(submitParams,4);
						Message msg = new Message();
						msg.what = submitDoneCode;
						msg.obj = result; 
						uiHandler.sendMessage(msg);
					}
				}.start();
			}
			// Blocks a second submit while the request runs. A failed result enables the
			// button again.
			submitLayout.setEnabled(false);
 		}else if(id==R.id.btn_form_cache){
			// The cache button only closes the activity; nothing is stored here.
			finish();
		}else if(id==R.id.btn_xungeng_people){
			// The picker gets a copy of the current selection. Its reply, a "user" map and
			// "Orgid", is read in onActivityResult under request code 0x0A.
			Intent intent = new Intent();
			intent.putExtra("checkuser", new HashMap<>(selectedUsers));   
			intent.putExtra("fromTag",getClass().getName());
			intent.setClass(context, PeopleNewAddActivity1.class);   
			startActivityForResult(intent, 0x0A);
		}else if(id == R.id.btn_addrType){
			// Each picker opens only once its dictionary has loaded. Choosing row i shows names[i]
			// and stores keys[i].
			if(addrTypeNames!=null){
				DialogUtils.showPopMenu(context, addrTypeNames,new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
						addrTypeText.setText(addrTypeNames[position]);
						addrTypeValue = addrTypeKeys[position];
					}
				});  
			}
		}else if(id == R.id.btn_task_type_select){
			if(taskTypeNames!=null){
				DialogUtils.showPopMenu(context, taskTypeNames,new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
						taskTypeText.setText(taskTypeNames[position]);
						taskTypeValue = taskTypeKeys[position];
					}
				});
			}
		}else if( id == R.id.btn_street_select){

			// streetNames is filled by handleResult. The orgValue chosen here is submitted only
			// for existing records.
			DialogUtils.showPopMenu(context, streetNames,new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
					taskStreetText.setText(streetNames[position]);
					orgValue = streetKeys[position];
				}
			});  
		}else if( id == R.id.btn_target_type){
			if(targetTypeNames!=null){
				DialogUtils.showPopMenu(context, targetTypeNames,new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
						targetTypeText.setText(targetTypeNames[position]);
						targetTypeValue = targetTypeKeys[position];
					}
				});
			}
		} else if(id==R.id.btn_beginTime){
			// The picker's result text replaces the shown begin time as it is; that text is
			// submitted as beginTime or watchTime.
			DateTimePickerDialog dialog = new DateTimePickerDialog(this, "");
			dialog.show(new ValueCallback() {
				@Override
				public void onResult(Object result) {
					beginTimeText.setText(result.toString());
				}
				@Override
				public void onCancel() {
				}
			});
		}else if(id==R.id.btn_endTime){
			// Same as the begin-time picker, for the end time.
			DateTimePickerDialog dialog = new DateTimePickerDialog(this, "");
			dialog.show(new ValueCallback() {
				@Override
				public void onResult(Object result) {
					endTimeText.setText(result.toString());
				}
				@Override
				public void onCancel() {
				}
			});
		}
	}  
	/**
	 * Inflates one row per attachment showing its name, uploader and time; tapping the name opens
	 * an image viewer or downloads the file. A JSON error stops the loop but keeps the rows
	 * already added.
	 */
	private void addAttachments( JSONArray models){
		LayoutInflater inflater = getLayoutInflater();
		try{
		for(int idx=0; idx<models.length();idx++){
			JSONObject model = (JSONObject) models.getJSONObject(idx);
			View v = inflater.inflate(R.layout.common_from_advice_item,null);
			TextView titleText = (TextView) v.findViewById(R.id.text_title);
			titleText.setTextColor(Color.BLUE);
			TextView userText  = (TextView) v.findViewById(R.id.text_user); 
			TextView timeText = (TextView) v.findViewById(R.id.text_time); 
			titleText.setText(model.getString("attachmentName"));
			final String serialNumber = model.getString("attachmentSerialNumber");
			final String attachmentName = model.getString("attachmentName");
			
			titleText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The file kind comes from the last five characters of the serial number, in
					// lower case: "x123.PNG" gives "3.png", which counts as an image. The serial
					// number must have at least five characters.
					String tt = serialNumber.substring(serialNumber.length()-5).toLowerCase();
					if(tt.contains("bmp") || tt.contains("png") || tt.contains("jpg") || tt.contains("jpeg")){
						Intent intent = new Intent();
						intent.putExtra("filename", attachmentName);
						// The image URL is the "pkgd.base.url" system property, or its default,
						// followed by the upload directory and the serial number.
						intent.putExtra("img_url", System.getProperty("pkgd.base.url", "http://203.0.113.10:9090/pkgd")+"/njdtxzzf_upload_dir/"+serialNumber); 
						intent.setClass(context, ImageZoomDialog.class);
						context.startActivity(intent);
					}else{
						try{
						     DialogUtils.showProgressDialog(context,"正在加载...请稍候...", false);
							 new Thread() {
								 public void run() {
									 // Other files are fetched off the main thread, and the result
									 // is handed to uploadHandler with code 0x30.
									 IResult<Object> iresult = HttpUtils.fetchUploadedFile(application, attachmentName,serialNumber);
									 Message msg = new Message();
									 msg.what = 0x30;
									 msg.obj = iresult;       
									 uploadHandler.sendMessage(msg);
								 }   
							 }.start();
						}catch(Exception e){
						}
					}
				}
			});
			// The uploader name is rendered as HTML, and the upload time gets a space in place of
			// its "T".
			userText.setText(Html.fromHtml(model.getString("uploaderName")));
			timeText.setText(model.getString("uploadTime").replace("T", " " ));
			attachmentListLayout.addView(v);
			}  
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void  onImagesSelected(){

		DialogUtils.showProgressDialog(context, "附件上传中...", false);
		new Thread(){
			public void run() {
				clickEnabled = false;
				IResult<Object> result = AppManager.getInstance().uploadFiles(uploadParams, 0, null);
				Message msg = new Message();
				msg.what = 0x14;
				msg.obj = result;
				uploadHandler.sendMessage(msg);
			}
		}.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if(geoCoder!=null)
				geoCoder.destroy();
			mLocClient.unRegisterLocationListener(locationListener);
			mLocClient.stop();
			baiduMap.setMyLocationEnabled(false);
			mapView.onDestroy();
			if(markerIcon!=null)
				markerIcon.recycle();;
		} catch (Exception e) {
		}
	}

	/**
	 * Only reverse geocoding is requested, so forward results are ignored.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Runs after each click or drag. A null reply, a failed reply or a reply without an
		// address shows the fallback text.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			addressText = "未知地点";
		}else{
			addressText = result.getAddress();
			if(addressText==null){
				addressText = "未知地点";
			}
		}
		updateLocationText();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		if(requestCode==0x0A){
			Map<String, String> map = (Map<String, String>) data
					.getSerializableExtra("user");
			orgId = data.getStringExtra("Orgid");
			selectedUsers.clear();
			Iterator<String> it = map.keySet().iterator();
			// 返回值是一个MAP
			if (it.hasNext()) {
				String key = it.next();
				selectedUsers.put(key, map.get(key));
				userNameEdit.setText(map.get(key));
				personId = key;
			}
		}

	}
	@Override
	public void onTouch(MotionEvent event) {
		
	}
}
