/*
 * Gives the report screen one entry point that forwards each call to a ReportHelper or a
 * ReportLocationPresenter. It adds the activity and view it was built with, so callers do not pass
 * them again. Navigation, the header, the photo grid, type pickers, class lists and submission go
 * to the helper. Starting location and handling its result go to the presenter. It keeps no form
 * state: the photo list, the text views and the beans belong to the caller and are passed in on
 * each call.
 */
package cn.dalravia.lqt.mvp.event.report;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalravia.lqt.data.beans.AppealTypeBean;
import cn.dalravia.lqt.data.beans.EventsTypeBaen;
import cn.dalravia.lqt.data.beans.LevelTypeBean;
import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.data.beans2.BaseDataBean;
import cn.dalravia.lqt.dialog.ActionSheetDialog;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.renvitro.apps.mvp.adapter.PublishAdapter;

import java.util.List;

public class ReportController {

    private Activity activity;
    private ReportView reportView;
    private ReportHelper helper;
    private ReportLocationPresenter locationHelper;

    /**
     * Both collaborators are created here, one pair per controller, and every delegated call uses
     * the activity and view captured now.
     */
    public ReportController(Activity activity, ReportView reportView) {
        this.reportView = reportView;
        this.activity = activity;
        this.helper = new ReportHelper();
        this.locationHelper = new ReportLocationPresenter();
    }

    /**
     * 页面跳转
     *
     * @param targetActivity
     */
    public void openPage(Class targetActivity) {
        helper.navigateTo(activity, targetActivity);
    }

    /**
     * 跳转并携带数据
     *
     * @param targetActivity
     * @param bundle
     */
    public void openPageWithData(Class targetActivity, Bundle bundle) {
        helper.navigateWithBundle(activity, targetActivity, bundle);
    }

    /**
     * 获取结果并跳转
     *
     * @param pageName
     * @param bundle
     * @param requestCode
     */
    public void openPageForResult(Class<?> pageName, Bundle bundle, int requestCode) {
        helper.navigateWithBundleForResult(activity, pageName, bundle, requestCode);
    }

    /**
     * 设置头部工具栏
     *
     * @param toolbar
     */
    public void setupToolBar(MyToolBarView toolbar) {
        helper.setupToolBar(activity, toolbar);
    }

    /**
     * 显示登入者
     *
     * @param info
     */
    public void showUserInfo(UserBean.User info) {
        helper.showUserInfo(activity, reportView, info);
    }

    /**
     * 加载背景图
     *
     * @param url
     */
    public void loadBackground(String url) {
        helper.loadBackground(activity, reportView, url);
    }

    /**
     * 请求权限
     *
     * @param writeExternalStorage
     * @param permissions
     */
    public void requestPermissions(int writeExternalStorage, String... permissions) {
        // The int becomes the request code of the permission request. The view is passed on so the
        // rationale callback can notify it with that same code.
        helper.requestPermissions(activity, reportView, writeExternalStorage, permissions);
    }

    /**
     * 从指定位置开始查看图片
     *
     * @param imageList
     * @param position
     */
    public void showPhotoViewer(List<String> imageList, int position) {
        helper.showPhotoViewer(activity, imageList, position);
    }

    /**
     * 互换图片位置
     *
     * @param imageList
     * @param from
     * @param to
     */
    public void swapItems(List<String> imageList, int from, int to) {
        // Swaps the two entries in the caller's list in place; positions out of range throw.
        helper.swapItems(imageList, from, to);
    }

    /**
     * 添加图片
     *
     * @param imageList
     * @param path
     */
    public void appendImage(List<String> imageList, String path) {
        // Expects the list prepared by createPublishAdapter, whose last entry is the add
        // placeholder; the new path is inserted just before it.
        helper.appendImage(reportView, imageList, path);
    }

    /**
     * 创建发布显示列表
     *
     * @param imageList
     * @param listener
     * @return
     */
    public PublishAdapter createPublishAdapter(List<String> imageList, PublishAdapter.OnItemEventListener listener) {
        // Appends the placeholder entry to imageList before the adapter sees it, so the caller's
        // list grows by one.
        return helper.createPublishAdapter(activity, imageList, listener);
    }

    /**
     * 设置图片列表及拖曳
     *
     * @param activity
     * @param recyclerView 列表
     * @param adapter
     * @param imageList
     */
    public void setupImageGrid(Activity activity, RecyclerView recyclerView, PublishAdapter adapter, List<String> imageList) {
        // Uses the activity given here, not the stored one, for the grid layout and the long-press
        // vibration.
        helper.setupImageGrid(activity, recyclerView, adapter, imageList);
    }

    /**
     * 提交上传
     *
     * @param path
     * @param filename
     * @param appealType
     * @param levelType
     * @param eventsType
     * @param editText
     * @param hiddenCheckbox
     * @param textViews
     */
    public void submitReport(String path, String filename, AppealTypeBean appealType,
                             LevelTypeBean levelType, EventsTypeBaen eventsType, EditText editText,
                             CheckBox hiddenCheckbox, TextView... textViews) {
        // textViews must hold at least six views in this order: appeal type, level, big class,
        // small class, detail class, location. A null tag on any of them stops the submission with
        // a toast.
        helper.submitReport(activity, path, filename, appealType, levelType, eventsType,
                editText, hiddenCheckbox, textViews);
    }

    /**
     * 显示弹窗
     *
     * @param listener
     */
    public void showActionSheet(ActionSheetDialog.OnSheetItemClickListener listener) {
        helper.showPhotoPicker(activity, listener);
    }

    public String takePhoto() {
        return helper.takePhoto(activity);
    }

    /**
     * 显示类型选择列表
     *
     * @param view
     * @param object
     * @param id
     */
    public void showItemPicker(View view, Object object, int... id) {
        // id[0] is the row id that picks which names to list and where the chosen text goes. For
        // the small class id[1] indexes the chosen big class; for the detail class id[2] also
        // indexes the chosen small class.
        helper.showItemPicker(activity, reportView, view, object, id);
    }

    /**
     * 显示类型选择列表
     *
     * @param view
     * @param items
     * @param flag
     */
    public void showItemList(View view, List<BaseDataBean.DataItem> items, int flag) {
        helper.showItemList(activity, reportView, view, items, flag);
    }

    /**
     * 获取大类
     */
    public void loadBigClasses() {
        // Starts three requests in sequence, big classes, appeal info and then grades, all behind
        // one loading dialog.
        helper.loadBigClasses(activity, reportView);
    }

    /**
     * 获取小类
     *
     * @param parentId
     */
    public void loadSmallClasses(String parentId) {
        // A single request for the given parentId; it shows and closes its own loading dialog.
        helper.loadSmallClasses(activity, reportView, parentId);
    }

    /**
     * 获取细类
     *
     * @param parentId
     */
    public void loadClassDetails(String parentId) {
        helper.loadClassDetails(activity, reportView, parentId);
    }

    /**
     * 启动定位
     */
    public void startLocation(AMapLocationListener listener) {
        // The client is set up with the listener before it is started, so these two calls must
        // keep this order.
        locationHelper.initLocationClient(activity, listener);
        locationHelper.startLocation();
    }

    /**
     * 上报位置
     *
     * @param aMapLocation
     */
    public void handleLocation(AMapLocation aMapLocation) {
        locationHelper.reportLocation(activity, reportView, aMapLocation);
    }
}
