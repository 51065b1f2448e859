/*
 * Gives the collection screen one object for navigation, permissions, user and photo display,
 * popups, date picking, classification loading, submission and location. Each method forwards to
 * the CollectionHelper or LocationPresenter made in the constructor. It passes along the Activity
 * and CollectionView held from construction, so no other state is kept.
 */
package cn.dalravia.lqt.mvp.collection;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalravia.lqt.data.beans.DepartmentClassTypeBean;
import cn.dalravia.lqt.data.beans.PartsClassifyBean;
import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.dialog.ActionSheetDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class CollectionController {

    private Activity activity;
    private CollectionView view;
    private CollectionHelper helper;
    /**
     * Only startLocation sets this up with a listener; showLocationResult just resolves an address
     * for a fix the caller already holds.
     */
    private LocationPresenter locator;

    public CollectionController(Activity activity, CollectionView view) {
        this.view = view;
        this.activity = activity;
        helper = new CollectionHelper();
        locator = new LocationPresenter();
    }

    public void startActivity(Class clz) {
        helper.navigateTo(activity, clz);
    }

    public void startActivityWithBundle(Class clz, Bundle bundle) {
        helper.navigateWithBundle(activity, clz, bundle);
    }

    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        helper.navigateWithBundleForResult(activity, cls, extras, requestCode);
    }

    /**
     * The fragment is used both as the permission target and as the callback for the result, while
     * the stored view gets any rationale notice.
     */
    public void requestPermissions(CollectionFragment collectionFragment, int requestCode, String... strings) {
        helper.requestPermission(collectionFragment, view, requestCode, strings);
    }

    public void showUser(UserBean.User user) {
        helper.bindUser(activity, view, user);
    }

    public void showPhoto(String photo) {
        helper.loadBackground(activity, view, photo);
    }

    public void bindLonLat(LatLng latLng) {
        helper.bindLonLat(activity, view, latLng);
    }

    public void showPhotoViewer(List<String> imgList, int currentPage) {
        helper.showPhotoViewer(activity, imgList, currentPage);
    }

    public void showSheet(ActionSheetDialog.OnSheetItemClickListener listener) {
        helper.showPhotoPicker(activity, listener);
    }

    public String takePhoto() {
        return helper.takePhoto(activity);
    }

    public void showPopup(View anchor, Object object, int... ids) {
        helper.showPopup(activity, view, anchor, object, ids);
    }

    public void pickSetupDate() {
        helper.pickSetupDate(activity, view);
    }

    /**
     * The order of textViews matters: slots 0 to 5 are read as class, subclass, owner unit,
     * maintenance unit, time and location, with tags holding picked indices and, for the last, a
     * LatLng.
     */
    public void submit(String photo, String mCookie, PartsClassifyBean classify, DepartmentClassTypeBean departmentBean, EditText bitText, TextView... textViews) {
        helper.submitCollection(activity, photo, mCookie, classify, departmentBean, bitText, textViews);
    }

    public void loadClassify() {
        helper.loadClassifyData(activity, view);
    }

    public void startLocation(AMapLocationListener listener) {
        // The client is initialised with the listener before it starts, so the first fix reaches
        // that listener.
        locator.initLocationClient(activity, listener);
        locator.startLocation();
    }

    public void showLocationResult(AMapLocation aMapLocation) {
        locator.resolveAddress(activity, view, aMapLocation);
    }
}
