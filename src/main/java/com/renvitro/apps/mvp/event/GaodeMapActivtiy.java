/*
 * Shows another user's location on an AMap map. onCreate reads a comma-separated
 * latitude,longitude string and an address from the launching intent, prints the address, drops a
 * single pin at that point, animates the camera to it and then tilts the view. Each activity
 * lifecycle callback forwards to the matching MapView method, which the map view needs in order to
 * create, draw, pause, save and release itself.
 */
package com.renvitro.apps.mvp.event;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.renvitro.apps.MyApplication;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.weight.MyToolBarView;

/**
 * 高德地图的view层
 * 实现查看他人位置
 */
public class GaodeMapActivtiy extends Activity {
    @BindView(R.id.loactiovn_map)
    MapView loactiovnMap;
    @BindView(R.id.tv_location_map)
    TextView tvLocationMap;
    @BindView(R.id.tb_locationn)
    MyToolBarView tbLocationn;
    private AMap aMap;
    private String latLngText;
    private String address;
    protected void initToolBar() {
        tbLocationn.setTitle("他的位置");
        tbLocationn.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View view) {
                finish();
            }

            @Override
            public void onSetListener(View view) {

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView, because Android rejects window
        // feature requests made after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_location_map);
        ButterKnife.bind(this);
        //在activity的执行onCreate时，执行MapView的onCreate（savedInstanceState）以创建地图
        loactiovnMap.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        initToolBar();

        //初始化地图控制器对象
        if (aMap == null) {
            aMap = loactiovnMap.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.setMinZoomLevel(Constants.MIN_LEVEL);
        aMap.setMaxZoomLevel(Constants.MAX_LEVEL);
        aMap.getUiSettings().setMyLocationButtonEnabled(false); //隐藏定位按钮
        aMap.setMyLocationEnabled(true);
        // Both extras must be present, since getExtras() is dereferenced directly, and latlng must
        // hold two comma-separated numbers with latitude first: for example "31.23,121.47" splits
        // into 31.23 and 121.47.
        latLngText = getIntent().getExtras().getString("latlng");
        address = getIntent().getExtras().getString("address");
        tvLocationMap.setText(address);
        String[] split = latLngText.split(",");
        // Clearing first leaves the pin added next as the only marker on the map.
        aMap.clear();
        LatLng mylocatlng = new LatLng(Double.valueOf(split[0]),Double.valueOf(split[1]));
        // Anchor 0.5,0.5 centres the pin image on the coordinate.
        aMap.addMarker(new MarkerOptions().anchor(0.5f,0.5f)
                .position(mylocatlng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        // Flies to the point at zoom 16 with no tilt or bearing over 1500 ms. Only when that
        // animation finishes uninterrupted does onFinish tilt the camera to 60 degrees; a
        // cancelled animation leaves the view flat.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mylocatlng,16f,0,0)),1500,new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                aMap.moveCamera(CameraUpdateFactory.changeTilt(60f));
            }
            @Override
            public void onCancel() {
            }
        });
    }

    //在activity的执行onResume时，执行MapView的onResume（），实现地图的生命周期管理
    @Override
    protected void onResume() {
        super.onResume();
        loactiovnMap.onResume();
    }

    //在activity执行onPause时，执行 MapView onPause（），暂停地变的绘制
    @Override
    protected void onPause() {
        super.onPause();
        loactiovnMap.onPause();
    }

    //在activity执行onCreate时执行mapView.onCreate（savedInstanceState），实现地图生命周期管理
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        loactiovnMap.onCreate(savedInstanceState);
    }

    //在activity执行onSaveInstanceState时执行loactiovnMap.onSaveInstanceState(outState);保存地图当前的状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        loactiovnMap.onSaveInstanceState(outState);
    }

    //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loactiovnMap.onDestroy();
    }
}
