/*
 * Supports a map screen for sign-in places: it configures the map, loads place data and per-place
 * sign records from the server, draws one marker per place and builds each marker's info window.
 * Each place marker carries the place id in its snippet and the place object as its attached
 * object, later replaced by the loaded sign records that getInfoWindow reads. Sign-in picks the
 * first stored marker within 100 metres of the current position and submits its id. Results reach
 * the user through SignMapView callbacks or alert dialogs, and network calls are skipped with a
 * no-network dialog when offline.
 */
package com.renvitro.apps.mvp.amap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.SignRecordInfoBean;
import com.renvitro.apps.data.beans.SignplaceInfoBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.TimeUtils;
import com.renvitro.apps.utils.Utils;

import java.util.ArrayList;

/**
 * map assistant
 */
public class SignMapModel extends BaseModel {

    /**
     * Markers added by addMarkers, in list order; findNearbyMarker searches only these.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    private BitmapDescriptor signIconBlue;
    private BitmapDescriptor signIcon;
    /**
     * Last marker passed to moveToMarker; hideMarkerInfo acts only on it.
     */
    private Marker selectedMarker;
    private final int maxMarkers = 100;
    private LinearLayout.LayoutParams contentLayoutParams;
    private ViewGroup.LayoutParams dividerLayoutParams;
    /**
     * Pixel size of the 8dp dimen; it indents each info-window row and feeds the info-window
     * offset.
     */
    private int margin;

    public SignMapModel(Context context){
        Resources resources = context.getResources();
        this.margin = resources.getDimensionPixelSize(R.dimen.margin_or_padding_8dp);//8dp
        int minMargin = resources.getDimensionPixelSize(R.dimen.margin_or_padding_5dp);//5dp
        contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left margin plus 5dp above and below each row; this one params object is shared by every
        // row added to the info-window list.
        contentLayoutParams.setMargins(margin, minMargin, 0, minMargin);
        // Divider rows are full width and 0.5dp tall, converted to pixels.
        dividerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 0.5f));
        signIconBlue = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.ic_amap_sign_blue));
        signIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.ic_amap_sign_blue_2));
    }

    /**
     * 初始化map
     */
    public void initMap(AMap map){
        if( map == null ){
            return;
        }
        // clear removes every overlay already on the map, including any markers drawn earlier.
        map.clear();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true);//my location button

        map.setMyLocationEnabled(true);
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// recenter current location
        // With null data addMarkers returns at once, so no markers are drawn by this call.
        addMarkers(map, null);
    }

    /**
     * load sign places
     */
    public void loadSignPlaces(final Context docContext, final SignMapView view, String placeID){
        if( !NetUtil.getNetworkIsConnected(docContext) ){
            Constants.showNoNetDialog(docContext);
            return;
        }
        final LoadDialog dialog = new LoadDialog(docContext);
        // The dialog is dismissed in onCompleted; the loaded places or the error go to the view.
        dialog.show();
        dialog.setLoadMsg("加载...");
        ServiceApi.getInstance(docContext)
                .getSignplaceInfo(placeID,
                        new HttpSubscriber(
                                new ResultCallback<SignplaceInfoBean>() {
                                    @Override
                                    public void onSucceed(SignplaceInfoBean result) {
                                        onPlacesLoaded(result);
                                    }

                                    public void onPlacesLoaded(final SignplaceInfoBean result){
                                        view.showData(result);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(String errorCode, String message) {
                                        view.showError(errorCode, message);
                                    }
                                },
                                docContext
                        )
                );
    }

    /**
     * load data to marker
     * @param marker marker
     */
    private void loadSignRecord(final Context context, final Marker marker, String username, String signPlaceId){
        if( !NetUtil.getNetworkIsConnected(context) ){
            Constants.showNoNetDialog(context);
            return;
        }
        ServiceApi.getInstance(context)
                .getSignRecordInfo(username, signPlaceId,
                        new HttpSubscriber(
                                new ResultCallback<SignRecordInfoBean>() {
                                    @Override
                                    public void onSucceed(SignRecordInfoBean result) {
                                        onRecordLoaded(result);
                                    }

                                    public void onRecordLoaded(SignRecordInfoBean result){
                                        // Replaces the SignplaceInfo stored by addMarkers with the
                                        // records, which getInfoWindow checks for; if the request
                                        // fails the marker keeps the place object.
                                        marker.setObject(result);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        // Runs once the request finishes, so the window shows
                                        // whatever object the marker holds by then.
                                        marker.showInfoWindow();
                                    }

                                    @Override
                                    public void onError(String errorCode, String message) {
                                    }
                                },
                                context
                        )
                );
    }

    /**
     * add mark to map
     */
    public void addMarkers(AMap map, ArrayList<SignplaceInfoBean.SignplaceInfo> datas){
        // A null or empty list leaves everything untouched; a non-empty list empties the markers
        // list first, while markers already on the map are not removed here.
        if( datas == null || datas.size() == 0 ){ return; }
        markers.clear();
        for(int i = 0; i < datas.size(); i++){
            SignplaceInfoBean.SignplaceInfo signplaceInfo = datas.get(i);
            MarkerOptions options = new MarkerOptions();
            options.title(signplaceInfo.placeName);
            // The snippet holds the place id that moveToMarker and signInNearby send to the
            // server.
            options.snippet(signplaceInfo.signPlaceId);
            options.draggable(false);
            String lnglat = signplaceInfo.lnglat;
            if( !TextUtils.isEmpty(lnglat) ){
                try {
                    // lnglat is "longitude,latitude": "116.40,39.90" becomes LatLng(39.90,
                    // 116.40). A value with no comma throws ArrayIndexOutOfBoundsException and a
                    // non-number throws NumberFormatException; either way that place is skipped
                    // and the loop goes on. Places with an empty lnglat are skipped silently.
                    String[] pos = lnglat.split(",");
                    Double lng = Double.valueOf(pos[0]);
                    Double lat = Double.valueOf(pos[1]);
                    options.position(new LatLng(lat, lng));
                    // Anchor (0, 1) puts the icon's bottom-left corner on the position.
                    options.anchor(0, 1.0f);
                    options.icon(signIcon);
                    Marker marker = map.addMarker(options);
                    marker.setObject(signplaceInfo);
                    markers.add(marker);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 移动地图到marker
     * @param marker marker
     */
    public void moveToMarker(Context context, AMap map, Marker marker){
        LatLng latLng = marker.getPosition();
        float zoomLevel = map.getCameraPosition().zoom;
        // getScalePerPixel gives map metres per screen pixel, so the shift grows as the map zooms
        // out; centring east and south of the marker leaves it up and to the left of the view's
        // centre, at the current zoom.
        double lng = latLng.longitude + map.getScalePerPixel() * 0.0025;
        double lat = latLng.latitude - map.getScalePerPixel() * 0.0016;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoomLevel));//更新地图视角
        // An empty user name is sent when nobody is logged in.
        String username = Constants.isLogin() ? Constants.mUser.detail.userinfo.user_name : "";
        String signPlaceId = marker.getSnippet();
        loadSignRecord(context, marker, username, signPlaceId);
        // Recorded even when loadSignRecord returned early for lack of network.
        selectedMarker = marker;
    }

    /**
     * hide marker info window
     */
    public void hideMarkerInfo(){
        if( selectedMarker != null && selectedMarker.isInfoWindowShown() ){
            selectedMarker.hideInfoWindow();//隐藏提示窗
        }
    }

    /**
     * 自定义view并且对其赋值
     */
    public View getInfoWindow(Context context, Marker marker) {
        View view = LinearLayout.inflate(context, R.layout.amap_infowindow_sign, null);//引入窗口配置文件
        TextView tv_position = (TextView) view.findViewById(R.id.tv_sign_position);//提示框标题
        TextView tv_sign_number = (TextView) view.findViewById(R.id.tv_sign_number);//提示框内容
        LinearLayout ll_sign_list = (LinearLayout) view.findViewById(R.id.ll_sign_list);
        String position = marker.getTitle();
        // Only a SignRecordInfoBean, set by loadSignRecord, fills the count and the record list;
        // before that the window shows just the title.
        Object obj = marker.getObject();
        if( obj instanceof SignRecordInfoBean ){
            SignRecordInfoBean signRecordInfoBean = (SignRecordInfoBean) obj;
            String sign_number;
            if( signRecordInfoBean != null && signRecordInfoBean.data != null && signRecordInfoBean.data.size() != 0 ){
                sign_number = "" + signRecordInfoBean.data.size();
                for(int i = 0; i < signRecordInfoBean.data.size(); i++){
                    SignRecordInfoBean.SignRecordInfo record = signRecordInfoBean.data.get(i);
                    // A divider goes before every row but the first, so n records give n-1
                    // dividers.
                    if( i > 0 ){
                        View line = new View(context);
                        line.setBackgroundResource(R.color.gray_line);
                        ll_sign_list.addView(line, dividerLayoutParams);
                    }
                    TextView textView = new TextView(context);
                    String date = TimeUtils.getStrTime(""+record.signTime, null);//将毫秒时间转化为时间
                    textView.setText(date);
                    textView.setTextColor(Color.parseColor("#5E5E5E"));
                    textView.setTextSize(16);
                    ll_sign_list.addView(textView, contentLayoutParams);
                }
            }else{
                sign_number = "0";
                TextView textView = new TextView(context);
                textView.setText("暂无签到信息");
                textView.setTextColor(Color.parseColor("#5E5E5E"));
                textView.setTextSize(16);
                ll_sign_list.addView(textView, contentLayoutParams);
            }
            // len is taken before the count word is appended, so only the digits are coloured: 12
            // records give "12次" with characters 0 and 1 highlighted.
            int len = sign_number.length();
            sign_number += "次";
            tv_sign_number.setText(highlightText(context, sign_number, 0, len));
        }
        // "" + position turns a null title into the text "null".
        tv_position.setText(""+position);//设置内容
        measureInfoWindow(view, marker);
        // The offset is read again after measureInfoWindow, so null comes back only while the
        // stored options still hold an X offset of zero or less.
        if( marker.getOptions().getInfoWindowOffsetX() <= 0 ){ // hide info window when it has been measured first time!
            return null;
        }
        return view;
    }

    /**
     * measure info window
     */
    private void measureInfoWindow(View view, Marker marker){
        // Unspecified specs let the layout report its natural size with no limit.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        MarkerOptions options = marker.getOptions();
        if( options.getInfoWindowOffsetX() <= 0 ){ // hide info window when it has been measured first time!
            // Example: width 300 px, height 200 px and margin 16 px give an offset of (166, 192).
            // It is set only while the X offset is zero or less, so later windows for the same
            // marker keep the first offset even if their content grows.
            options.setInfoWindowOffset(width/2 + margin, height - margin/2);
            marker.setMarkerOptions(options);
        }
    }

    /**
     * 将字符串的特定部分进行高亮处理
     * @param text 字符串
     * @param start 要高亮部分的起始位置
     * @param which 要高亮部分的结束位置
     * @return 带颜色的样式
     */
    private SpannableStringBuilder highlightText(Context context, String text, int start, int which){
        // Returns null for a null context or empty text; the caller passes that straight to
        // setText.
        if( context == null || TextUtils.isEmpty(text) ){ return null; }
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
        int color = Color.parseColor("#6FE429");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // Exclusive on both ends, so text later inserted at either edge of the range is not
        // coloured.
        stylesBuilder.setSpan(foregroundColorSpan, start, which, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stylesBuilder;
    }

    /**
     * sign in
     * @param curLatLng 当前的位置
     */
    public void signInNearby(final Context context, final String username, LatLng curLatLng){
        // Searches within 100 metres of the current position.
        Marker marker = findNearbyMarker(curLatLng, 100);
        if( marker != null ){
            String signPlaceId = marker.getSnippet();
            submitSignIn(context, username, signPlaceId);
        }else{
            // Shown when no stored marker is in range, including when no markers have been added
            // at all.
            showAlertDialog(context, "提示", "当前位置附近无签到点！");
        }
    }

    /**
     * submit sign in to server
     */
    private void submitSignIn(final Context context, String username, String signPlaceId){
        if( !NetUtil.getNetworkIsConnected(context) ){
            Constants.showNoNetDialog(context);
            return;
        }
        // Dismissed in onCompleted; success and error each show an alert dialog with their own
        // message.
        final LoadDialog dialog = new LoadDialog(context);
        dialog.show();
        dialog.setLoadMsg("签到中...");
        ServiceApi.getInstance(context)
                .setSignRecordInsert(username, signPlaceId,
                        new HttpSubscriber(
                                new ResultCallback<BaseBean>() {
                                    @Override
                                    public void onSucceed(BaseBean result) {
                                        onSignInSucceed(result);
                                    }

                                    public void onSignInSucceed(final BaseBean result){
                                        String type = "提示";
                                        String msg = "签到成功！";
                                        showAlertDialog(context, type, msg);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(String errorCode, String message) {
                                        String type = "提示";
                                        String msg = "签到失败！";
                                        showAlertDialog(context, type, msg);
                                    }
                                },
                                context
                        )
                );
    }

    /**
     * 查找附近的签到点
     * @param curLatLng 当前的位置
     * @param distance 距离（单位为：米）
     * @return Marker
     */
    private Marker findNearbyMarker(LatLng curLatLng, double distance){
        // Returns the first marker in list order that is within range, not the nearest one; an
        // empty list gives null.
        for(int i = 0; i < markers.size(); i++){
            Marker marker = markers.get(i);
            // calculateLineDistance gives the straight-line distance in metres between the two
            // points.
            double lineDistance = AMapUtils.calculateLineDistance(curLatLng, marker.getPosition());
            if( lineDistance <= distance ){
                return marker;
            }
        }
        return null;
    }

    /**
     * 缩放地图
     * @param zoomLevel 缩放等级
     */
    public void zoomMap(AMap map, float zoomLevel){
        // moveCamera changes the view at once, without animation; zoomTo keeps the current centre.
        map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
    }

    public void moveCameraTo(AMap map, LatLng latLng, float zoomLevel){
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
    }

    public void loadHeadImage(Context context, SignMapView view, String headImage){
        // Only the Glide request is built here; the view decides where it loads, and the default
        // head image is shown if loading fails.
        view.showHeadImage(Glide.with(context).load(headImage).crossFade().dontAnimate().error(R.mipmap.ic_defualt_head));
    }

    public void showSignInfo(SignMapView view, String placeName, String lastSignTime){
        StringBuilder builder = new StringBuilder();
        // Appending "" turns null into the text "null", so a null place name yields "null - "
        // followed by the time.
        builder.append(placeName + "");
        builder.append(" - ");
        builder.append(lastSignTime + "");
        view.showSignInfo(builder);
    }

    public void showAddress(SignMapView view, String address){
        StringBuilder builder = new StringBuilder();
        // A null address becomes the text "null" through the same concatenation.
        builder.append(address + "");
        view.showAddress(builder);
    }
}
