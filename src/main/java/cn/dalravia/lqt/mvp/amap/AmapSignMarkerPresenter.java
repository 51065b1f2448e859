/*
 * Manages sign-place markers on an AMap. It turns server sign-place data into markers, fetches a
 * marker's sign records and shows them in a custom info window, and sends a sign-in for the first
 * place within 100 metres of a position. Calls share two pieces of state: markers, which
 * addSignMarkers fills and signInNearby searches, and selectedMarker, which moveToMarker sets and
 * hideCurrentInfoWindow closes. moveToMarker stores the fetched records as the marker's object and
 * then opens its info window, and buildInfoWindow reads that object to list them. Network calls
 * check connectivity first and report through dialogs or MapView2 callbacks.
 */
package cn.dalravia.lqt.mvp.amap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.data.beans.SignRecordInfoBean;
import cn.dalravia.lqt.data.beans.SignplaceInfoBean;
import cn.dalravia.lqt.data.httpservice.callback.HttpObserver;
import cn.dalravia.lqt.data.httpservice.callback.ResultCallback;
import cn.dalravia.lqt.data.serviceapi.ApiService;
import cn.dalravia.lqt.dialog.LoadingDialog;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseNavigator;
import cn.dalravia.lqt.utils.DisplayUtils;
import cn.dalravia.lqt.utils.NetworkUtils;
import cn.dalravia.lqt.utils.TimeUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.renvitro.apps.R;

import java.util.ArrayList;

public class AmapSignMarkerPresenter extends BaseNavigator {

    //搜索半径
    private final int searchRadius = 100;
    /**
     * 8dp in pixels; it is both the left margin of each record row and part of the info window
     * offset.
     */
    private int margin;
    /**
     * Holds the markers from the most recent non-empty addSignMarkers call, in the order the
     * places were given; findNearbyMarker scans this list.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * The marker last moved to, whose info window hideCurrentInfoWindow closes.
     */
    private Marker selectedMarker;
    private BitmapDescriptor normalIcon;
    private BitmapDescriptor highlightIcon;

    private LinearLayout.LayoutParams itemParams;
    private ViewGroup.LayoutParams dividerParams;

    /**
     * Layout params and icons are built once here and shared by every info window and marker. Rows
     * span the width with an 8dp left margin and 5dp top and bottom margins, and dividers are
     * 0.5dp tall.
     */
    public AmapSignMarkerPresenter(Context context) {
        Resources res = context.getResources();
        margin = res.getDimensionPixelSize(R.dimen.margin_or_padding_8dp);
        int vmargin = res.getDimensionPixelSize(R.dimen.margin_or_padding_5dp);
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        itemParams.setMargins(margin, vmargin, 0, vmargin);
        dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 0.5f));
        normalIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(res, R.mipmap
                .ic_amap_sign_blue));
        highlightIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(res, R.mipmap
                .ic_amap_sign_blue_2));
    }

    public void initMap(AMap aMap) {
        if (aMap == null) return;

        // clear removes everything already on the map before the UI settings and the location
        // layer are applied.
        aMap.clear();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);// 隐藏缩放按钮
        uiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点。
        addSignMarkers(aMap, null);
    }

    /**
     * Without a network connection, only the no-network dialog is shown. The loading dialog is
     * closed in onCompleted, and the response goes to view.showData or view.showMessage.
     */
    public void loadSignPlaces(final Context context, final MapView2 view, String mobile) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppConfig.showNoNetworkDialog(context);
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setMessage("加载...");
        ApiService.getInstance().fetchSignplaceInfo(mobile, new HttpObserver(new ResultCallback<SignplaceInfoBean>() {
            @Override
            public void onNext(SignplaceInfoBean data) {
                view.showData(data);
            }

            @Override
            public void onError(String code, String message) {
                view.showMessage(code, message);
            }

            @Override
            public void onCompleted() {
                loadingDialog.dismiss();
            }
        }, context));
    }

    /**
     * No loading dialog is shown here. When the call completes the marker's info window is opened,
     * and by then onNext has replaced the marker's SignplaceInfo object with the
     * SignRecordInfoBean that buildInfoWindow lists.
     */
    private void loadSignRecords(final Context context, final Marker marker, String mobile, String
            signPlaceId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppConfig.showNoNetworkDialog(context);
            return;
        }
        ApiService.getInstance().fetchSignRecordInfo(mobile, signPlaceId, new HttpObserver(new ResultCallback
                <SignRecordInfoBean>() {
            @Override
            public void onNext(SignRecordInfoBean data) {
                marker.setObject(data);
            }

            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onCompleted() {
                marker.showInfoWindow();
            }
        }, context));
    }

    public void addSignMarkers(AMap aMap, ArrayList<SignplaceInfoBean.SignplaceInfo> signPlaces) {
        // A null or empty list returns before clearing, so the previous markers stay searchable.
        if (signPlaces == null || signPlaces.size() == 0) return;

        this.markers.clear();
        for (int i = 0; i < signPlaces.size(); i++) {
            SignplaceInfoBean.SignplaceInfo signPlace = signPlaces.get(i);
            MarkerOptions options = new MarkerOptions();
            options.title(signPlace.placeName);
            // The snippet carries the sign-place id that loadSignRecords and signIn later send.
            options.snippet(signPlace.signPlaceId);
            options.draggable(false);
            String str = signPlace.lnglat;

            // lnglat is split on commas with longitude first, so "118.6,32.1" gives LatLng(32.1,
            // 118.6). A place with empty, non-numeric or single-part coordinates is skipped, and
            // any parts after the second are ignored.
            if (!TextUtils.isEmpty(str)) {
                try {
                    String[] coors = str.split(",");
                    Double lng = Double.valueOf(coors[0]);
                    Double lat = Double.valueOf(coors[1]);
                    options.position(new LatLng(lat, lng));
                    // Anchor (0, 1) puts the icon's bottom-left corner on the coordinate.
                    options.anchor(0f, 1f);
                    options.icon(highlightIcon);
                    Marker marker = aMap.addMarker(options);
                    marker.setObject(signPlace);
                    markers.add(marker);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Keeps the zoom but shifts the camera target away from the marker, east and south by amounts
     * scaled by getScalePerPixel, so the marker sits off centre. The records request then opens
     * the info window when it completes, and the marker becomes the selected one.
     */
    public void moveToMarker(final Context context, AMap aMap, final Marker marker) {
        LatLng currentLatLng = marker.getPosition();
        float zoom = aMap.getCameraPosition().zoom;
        double lng = currentLatLng.longitude + aMap.getScalePerPixel() * 0.0025;
        double lat = currentLatLng.latitude - aMap.getScalePerPixel() * 0.0016;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng),
                zoom);// 移动地图

        aMap.moveCamera(cameraUpdate);
        loadSignRecords(context, marker, AppConfig.currentUser.lqtMobile, marker.getSnippet());
        selectedMarker = marker;
    }

    public void hideCurrentInfoWindow() {
        // Does nothing when no marker has been selected or its window is already closed.
        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
            selectedMarker.hideInfoWindow();
        }
    }

    /**
     * Inflates a new view on each call. Until the records arrive, the marker's object is the
     * SignplaceInfo, so only the title is filled. With records the count reads, for example, "3次"
     * with "3" coloured; an empty result shows "0" and a single placeholder row.
     */
    public View buildInfoWindow(Context context, Marker marker) {
        View view = LinearLayout.inflate(context, R.layout.amap_infowindow_sign, null);
        TextView tvSignPosition = (TextView) view.findViewById(R.id.tv_sign_position);
        TextView tvSignNumber = (TextView) view.findViewById(R.id.tv_sign_number);
        LinearLayout lltSignList = (LinearLayout) view.findViewById(R.id.ll_sign_list);
        String title = marker.getTitle();
        Object obj = marker.getObject();
        if (obj instanceof SignRecordInfoBean) {
            SignRecordInfoBean signRecord = (SignRecordInfoBean) obj;

            String number;
            if (signRecord == null || signRecord.data == null || signRecord.data.size() == 0) {
                number = "0";
                TextView item = new TextView(context);
                item.setText("暂无签到信息");
                item.setTextColor(Color.parseColor("#5E5E5E"));
                item.setTextSize(16);
                lltSignList.addView(item, itemParams);
            } else {
                number = "" + signRecord.data.size();
                for (int i = 0; i < signRecord.data.size(); i++) {


                    SignRecordInfoBean.SignRecordInfo signInfo = signRecord.data.get(i);
                    // Dividers are added only before the second and later rows, so n rows get n -
                    // 1 dividers.
                    if (i > 0) {
                        View divider = new View(context);
                        divider.setBackgroundResource(R.color.gray_line);
                        lltSignList.addView(divider, dividerParams);
                    }

                    TextView item = new TextView(context);
                    String time = "" + signInfo.signTime;
                    item.setText(TimeUtils.formatTime(time, null));
                    item.setTextColor(Color.parseColor("#5E5E5E"));
                    item.setTextSize(16);
                    lltSignList.addView(item, itemParams);
                }
            }
            tvSignNumber.setText(buildHighlightText(context, number + "次", 0, number.length()));
        }
        // A null title shows as the text "null".
        tvSignPosition.setText(title + "");
        adjustInfoWindowOffset(view, marker);
        // The view is returned only when the marker's stored X offset is positive after
        // adjustInfoWindowOffset.
        if (marker.getOptions().getInfoWindowOffsetX() <= 0) return null;
        else return view;
    }

    /**
     * Measures the view with no size limits and sets the info window offset from that size only
     * while the stored X offset is still zero or less. For example, width 400, height 300 and
     * margin 16 give an offset of (216, 292). Later calls keep that first offset even if the
     * content size changes.
     */
    private void adjustInfoWindowOffset(View view, Marker marker) {
        view.measure(LinearLayout.MeasureSpec.makeMeasureSpec(0, LinearLayout.MeasureSpec.UNSPECIFIED),
                LinearLayout.MeasureSpec.makeMeasureSpec(0, LinearLayout.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        MarkerOptions options = marker.getOptions();
        if (options.getInfoWindowOffsetX() <= 0) {
            options.setInfoWindowOffset(width / 2 + margin, height - margin / 2);
            marker.setMarkerOptions(options);
        }

    }

    /**
     * Returns null for a null context or empty text. The span runs from start inclusive to end
     * exclusive, so for "12次" with end 2 only the digits are coloured.
     */
    private SpannableStringBuilder buildHighlightText(Context context, String text, int start, int end) {
        if (context == null || TextUtils.isEmpty(text)) return null;
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        //设置文字颜色
        int color = Color.parseColor("#6FE429");
        style.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }


    /**
     * Takes the first marker in list order within searchRadius, which is not always the nearest
     * one, and signs in with its snippet id. If there is no such marker, a hint dialog is shown
     * instead.
     */
    public void signInNearby(Context context, String mobile, LatLng currentLatLng) {
        Marker nearbyMarker = findNearbyMarker(currentLatLng, searchRadius);
        if (nearbyMarker != null) {
            signIn(context, mobile, nearbyMarker.getSnippet());
        } else {
            showMessageDialog(context, "提示", "当前位置附近无签到点！");
        }
    }

    /**
     * Success and failure each end in a message dialog, and the loading dialog is closed in
     * onCompleted.
     */
    private void signIn(final Context context, String mobile, String signPlaceId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppConfig.showNoNetworkDialog(context);
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setMessage("签到中...");
        ApiService.getInstance().insertSignRecord(mobile, signPlaceId, new HttpObserver(new ResultCallback<BaseBean>
                () {
            @Override
            public void onNext(BaseBean data) {
                showMessageDialog(context, "提示", "签到成功！");
            }

            @Override
            public void onError(String code, String message) {
                showMessageDialog(context, "提示", "签到失败！");
            }

            @Override
            public void onCompleted() {
                loadingDialog.dismiss();
            }
        }, context));
    }

    /**
     * A linear scan that returns the first marker whose straight-line distance is at most length
     * metres; an empty list or no match gives null. With a radius of 100, markers at 150 m then 80
     * m return the 80 m one, but 90 m then 40 m return the 90 m one.
     */
    private Marker findNearbyMarker(LatLng currentLatLng, double length) {
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            if (AMapUtils.calculateLineDistance(currentLatLng, marker.getPosition()) <= length) {
                return marker;
            }
        }
        return null;
    }

    public void zoomMap(AMap aMap, float zoom) {
        // moveCamera jumps without animation, and the centre stays where it is.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);// 移动地图
        aMap.moveCamera(cameraUpdate);
    }

    public void moveCamera(AMap aMap, LatLng latLng, float zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng,
                zoom);// 移动地图
        aMap.moveCamera(cameraUpdate);
    }

    public void loadHeadImage(Context context, MapView2 view, String url) {
        // Builds the Glide request with a default head image for load errors; the view decides
        // which image view it goes into.
        view.showImage(Glide.with(context).load(url).crossFade().dontAnimate().error(R.mipmap.ic_defualt_head));
    }

    public void showLocationText(MapView2 view, String street, String name ) {
        // Produces "street - name", for example "A - B"; a null part shows as "null".
        view.showAddressDetail(new StringBuilder(street + "").append(" - ").append(name + ""));
    }

    public void showStreetText(MapView2 view, String text) {
        view.showAddress(new StringBuilder(text + "" ));
    }
}
