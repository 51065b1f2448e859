/*
 * Does the work behind the report screen: it fills the header, keeps the photo list in order,
 * shows picker popups, loads lookup data and validates and sends a report. Loaded beans go back to
 * the ReportView through showData, errors through showMessage, and picker choices through a setter
 * for each row. Each network load starts the next from onCompleted, so one loading dialog covers a
 * chain of requests and only the last link closes it. Submission reads the chosen items from the
 * text view tags, uploads the photo, copies the returned path into the report and posts it. The
 * photo list ends with a placeholder entry that appendImage and the long-press handler depend on.
 */
package cn.dalravia.lqt.mvp.event.report;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalravia.lqt.data.beans.AppealTypeBean;
import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.data.beans.EventsTypeBaen;
import cn.dalravia.lqt.data.beans.FileBean;
import cn.dalravia.lqt.data.beans.LevelTypeBean;
import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.data.beans2.BaseDataBean;
import cn.dalravia.lqt.data.beans2.GetAppealInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseBigClassInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseClassDetailInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseGradeInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseSmallClassInfoBean;
import cn.dalravia.lqt.data.db.beans.ReportDataBean;
import cn.dalravia.lqt.data.httpservice.callback.HttpObserver;
import cn.dalravia.lqt.data.httpservice.callback.ResultCallback;
import cn.dalravia.lqt.data.serviceapi.ApiService;
import cn.dalravia.lqt.dialog.LoadingDialog;
import cn.dalravia.lqt.dialog.MessageDialog;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseNavigator;
import cn.dalravia.lqt.utils.NetworkUtils;
import cn.dalravia.lqt.utils.ToastUtils;
import cn.dalravia.lqt.weight.BeanChoicePopup;
import cn.dalravia.lqt.weight.MyToolBarView;
import cn.dalravia.lqt.weight.StringChoicePopup;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.adapter.PublishAdapter;
import com.renvitro.apps.mvp.community.publish.DragSwipeCallback;
import com.renvitro.apps.mvp.community.publish.GestureTouchListener;
import com.renvitro.apps.utils.VibratorUtil;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

public class ReportHelper extends BaseNavigator {

    /**
     * 请求权限
     *
     * @param activity
     * @param view
     * @param writeExternalStorage
     * @param permissions
     */
    public void requestPermissions(Activity activity, final ReportView view, final int writeExternalStorage, String... permissions) {
        // The activity given to callback receives the grant or denial results under the request
        // code set here.
        com.yanzhenjie.permission.AndPermission.with(activity)
                .requestCode(writeExternalStorage)
                .permission(permissions)
                .callback(activity)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // The view shows a toast, then the request resumes.
                        view.retryPermission(writeExternalStorage);
                        // resume lets the paused request continue once the view has been told
                        // about the rationale.
                        rationale.resume();
                    }
                }).send();
    }

    /**
     * 设置报料页头
     *
     * @param activity
     * @param toolbar
     */
    public void setupToolBar(Context activity, MyToolBarView toolbar) {
        toolbar.setBackVisibility(false);
        toolbar.setFocusable(true);
        toolbar.setFocusableInTouchMode(true);
        toolbar.setSettingImgVisibility(true);
        toolbar.setSettingImgBackground(R.mipmap.cn_close);
        toolbar.setTitle(activity.getResources().getString(R.string.event_up_event));
    }

    /**
     * 显示登入者
     *
     * @param activity
     * @param view
     * @param info
     */
    public void showUserInfo(Context activity, ReportView view, UserBean.User info) {
        // Without a login the header is left untouched.
        if (info == null)
            return;

        // The header parts are set one by one. setNameWithRole skips itself when the name is
        // empty, while street and community are set in every case once info is present; appending
        // "" turns each field into a String.
        loadHeadImage(activity, view, info.userPhoto);
        setNameWithRole(activity, view, info.trueName, "联勤员");
        setStreet(view, info.streetName + "");
        setCommunity(view, info.communityName + "");
    }

    /**
     * 加载头像
     *
     * @param activity
     * @param view
     * @param url
     */
    private void loadHeadImage(Context activity, ReportView view, String url) {
        // Only the request is configured here; the view gets the builder, and nothing loads until
        // it calls into on an image view.
        DrawableRequestBuilder requestBuilder = Glide.with(activity)
                .load(url)
                .dontAnimate()
                .placeholder(R.mipmap.ic_defualt_head);
        view.setHeadImage(requestBuilder);
    }

    /**
     * 设置名字带角色
     *
     * @param activity
     * @param view
     * @param name
     * @param role
     */
    private void setNameWithRole(Context activity, ReportView view, String name, String role) {
        // Without a context no dimension can be read, and an empty name would leave only the role,
        // so both cases leave the name as it was.
        if (activity == null || TextUtils.isEmpty(name))
            return;

        // nameLen marks where the role suffix begins. For the name 张三 (2 chars) the text becomes
        // 张三[联勤员] (7 chars), and the span covers indices 2 to 7, which is only the bracketed role.
        int nameLen = name.length();
        name += "[" + role + "]";
        int allLen = name.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // 设置字体大小
        int textSize = activity.getResources().getDimensionPixelSize(R.dimen.text_size_12sp);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
        // EXCLUSIVE_EXCLUSIVE keeps the smaller size from spreading to text inserted at either
        // edge of the role.
        builder.setSpan(sizeSpan, nameLen, allLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setNameSpan(builder);
    }

    /**
     * 设置街道
     *
     * @param view
     * @param text
     */
    private void setStreet(ReportView view, String text) {
        view.setStreetText(new StringBuilder(text));
    }

    /**
     * 设置社区
     *
     * @param view
     * @param text
     */
    private void setCommunity(ReportView view, String text) {
        view.setCommunityText(new StringBuilder(text));
    }

    /**
     * 加载背景图
     *
     * @param activity
     * @param view
     * @param url
     */
    public void loadBackground(Context activity, ReportView view, String url) {
        DrawableRequestBuilder requestBuilder = Glide.with(activity)
                .load(url)
                .dontAnimate()
                .placeholder(R.mipmap.cn_ic_defualt_bg);
        view.setBackgroundImage(requestBuilder);
    }


    /**
     * 设置主题
     *
     * @param view
     * @param text
     */
    private void setAppealText(ReportView view, String text, int index) {
        // These text setters pass the picked position along with the name. The item setters
        // further down pass the whole DataItem instead.
        view.setAppealText(new StringBuilder(text), index);
    }

    /**
     * 设置事项等级
     *
     * @param view
     * @param text
     */
    private void setRankText(ReportView view, String text, int index) {
        view.setRankText(new StringBuilder(text), index);
    }

    /**
     * 设置诉求大类
     *
     * @param view
     * @param text
     */
    private void setBigClassText(ReportView view, String text, int index) {
        view.setBigClassText(new StringBuilder(text), index);
    }

    /**
     * 设置诉求小类
     *
     * @param view
     * @param text
     */
    private void setSmallClassText(ReportView view, String text, int index) {
        view.setSmallClassText(new StringBuilder(text), index);
    }

    /**
     * 设置诉求细类
     *
     * @param view
     * @param text
     */
    private void setDetailClassText(ReportView view, String text, int index) {
        view.setDetailClassText(new StringBuilder(text), index);
    }

    /**
     * 显示Item选择窗口
     *
     * @param activity
     * @param view
     * @param btnView
     * @param bean     类型bean
     * @param id       bean的索引
     */
    public void showItemPicker(final Context activity, final ReportView view, View btnView, Object bean, int... id) {
        // buildItemNames catches its own exceptions, so bad data or indices give an empty or
        // shortened list rather than an error.
        List<String> items = buildItemNames(bean, id);
        // id[0] also serves as the popup's flag; an empty id array throws here.
        StringChoicePopup choicePopup = new StringChoicePopup(activity, btnView, items, id[0]);
        choicePopup.toggle(btnView);
        choicePopup.setListener(new StringChoicePopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(String text, int position, int flag) {
                // The flag is matched against the same five row ids used to open the popup; any
                // other value changes nothing.
                switch (flag) {
                    case R.id.rl_report_appeal:
                        setAppealText(view, text, position);
                        break;
                    case R.id.rl_report_items_rank:
                        setRankText(view, text, position);
                        break;
                    case R.id.rl_report_items_big:
                        setBigClassText(view, text, position);
                        break;
                    case R.id.rl_report_items_small:
                        setSmallClassText(view, text, position);
                        break;
                    case R.id.rl_report_items_detail:
                        setDetailClassText(view, text, position);
                        break;
                }
            }
        });
    }

    /**
     * 创建类型名称列表
     *
     * @param object
     * @param id
     * @return
     */
    private List<String> buildItemNames(Object object, int... id) {
        // Reads the display name that fits the bean type: typeName, levelName, or for events one
        // of three nesting levels chosen by id[0]. Example: id = {rl_report_items_detail, 2, 0}
        // lists the detailName of each entry in data[2].subTypes[0].details.
        List<String> names = new ArrayList<>();
        try {
            if (object instanceof AppealTypeBean) {
                AppealTypeBean bean = (AppealTypeBean) object;
                for (int i = 0; i < bean.data.size(); i++) {
                    names.add(bean.data.get(i).typeName);
                }
            } else if (object instanceof LevelTypeBean) {
                LevelTypeBean bean = (LevelTypeBean) object;
                for (int i = 0; i < bean.data.size(); i++) {
                    names.add(bean.data.get(i).levelName);
                }
            } else if (object instanceof EventsTypeBaen) {
                EventsTypeBaen bean = (EventsTypeBaen) object;
                // The big-class row reads only id[0]. The small row also needs id[1], and the
                // detail row needs id[1] and id[2].
                if (id[0] == R.id.rl_report_items_big) {
                    for (int i = 0; i < bean.data.size(); i++) {
                        names.add(bean.data.get(i).eventName);
                    }
                } else if (id[0] == R.id.rl_report_items_small) {
                    for (int i = 0; i < bean.data.get(id[1]).subTypes.size(); i++) {
                        names.add(bean.data.get(id[1]).subTypes.get(i).subTypeName);
                    }
                } else if (id[0] == R.id.rl_report_items_detail) {
                    for (int i = 0; i < bean.data.get(id[1])
                            .subTypes.get(id[2])
                            .details.size(); i++) {
                        names.add(bean.data.get(id[1])
                                .subTypes.get(id[2])
                                .details.get(i).detailName);
                    }
                }
            }
        } catch (Exception e) {
            // Null data, an index out of range or too few ids all end here. The failure is logged
            // and the names gathered so far are returned, which may be none.
            e.printStackTrace();
        }
        return names;
    }

    /**
     * 设置主题
     *
     * @param view
     * @param item
     */
    private void setAppealItem(ReportView view, BaseDataBean.DataItem item) {
        view.setAppealItem(item);
    }

    /**
     * 设置事项等级
     *
     * @param view
     * @param item
     */
    private void setRankItem(ReportView view, BaseDataBean.DataItem item) {
        view.setRankItem(item);
    }

    /**
     * 设置诉求大类
     *
     * @param view
     * @param item
     */
    private void setBigClassItem(ReportView view, BaseDataBean.DataItem item) {
        view.setBigClassItem(item);
    }

    /**
     * 设置诉求小类
     *
     * @param view
     * @param item
     */
    private void setSmallClassItem(ReportView view, BaseDataBean.DataItem item) {
        view.setSmallClassItem(item);
    }

    /**
     * 设置诉求细类
     *
     * @param view
     * @param item
     */
    private void setDetailClassItem(ReportView view, BaseDataBean.DataItem item) {
        view.setDetailClassItem(item);
    }

    /**
     * 显示Item选择窗口
     *
     * @param activity
     * @param view
     * @param btnView
     * @param items    类型列表
     * @param flag     传识别标识
     */
    public void showItemList(final Context activity, final ReportView view, View btnView, List<BaseDataBean.DataItem> items, int flag) {
        // Unlike showItemPicker, the popup gets the DataItem list directly, and the flag is passed
        // through unchanged.
        BeanChoicePopup choicePopup = new BeanChoicePopup(activity, btnView, items, flag);
        choicePopup.toggle(btnView);
        choicePopup.setListener(new BeanChoicePopup.OnBeanSelectListener() {
            @Override
            public void onItemSelected(BaseDataBean.DataItem item, int position, int flag) {
                // Routes the same way as showItemPicker, but hands the whole DataItem to the view
                // rather than its text and position.
                switch (flag) {
                    case R.id.rl_report_appeal:
                        setAppealItem(view, item);
                        break;
                    case R.id.rl_report_items_rank:
                        setRankItem(view, item);
                        break;
                    case R.id.rl_report_items_big:
                        setBigClassItem(view, item);
                        break;
                    case R.id.rl_report_items_small:
                        setSmallClassItem(view, item);
                        break;
                    case R.id.rl_report_items_detail:
                        setDetailClassItem(view, item);
                        break;
                }
            }
        });
    }

    /**
     * 加载事件类型列表
     *
     * @param activity
     * @param view
     */
    public void loadEventTypes(final Context activity, final ReportView view) {
        // With no network only the dialog is shown and the method returns, so no loading dialog is
        // opened that would need closing.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            AppConfig.showNoNetworkDialog(activity);
            return;
        }

        // This one dialog is passed down the chain and closed in loadLevelTypes' onCompleted.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("加载...");
        // 请求网络
        HttpObserver<EventsTypeBaen> observer = new HttpObserver<EventsTypeBaen>(
                new ResultCallback<EventsTypeBaen>() {
                    @Override
                    public void onNext(EventsTypeBaen bean) {
                        view.showData(bean);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // 出现异常
                        view.showMessage(errorCode, message);
                    }

                    @Override
                    public void onCompleted() {
                        // The next request starts only from onCompleted, so the three loads run
                        // one after another rather than in parallel.
                        loadAppealTypes(activity, view, loadingDialog);
                    }
                }, activity
        );
        ApiService.getInstance().fetchEventTypes(observer);
    }

    /**
     * 加载诉求类型列表
     *
     * @param activity
     * @param view
     * @param loadingDialog
     */
    public void loadAppealTypes(final Context activity, final ReportView view, final LoadingDialog loadingDialog) {
        HttpObserver<AppealTypeBean> observer = new HttpObserver<AppealTypeBean>(
                new ResultCallback<AppealTypeBean>() {
                    @Override
                    public void onNext(AppealTypeBean bean) {
                        view.showData(bean);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // 出现异常
                        view.showMessage(errorCode, message);
                    }

                    @Override
                    public void onCompleted() {
                        // Second link of the chain; it hands the same dialog on.
                        loadLevelTypes(activity, view, loadingDialog);
                    }
                }, activity
        );
        ApiService.getInstance().fetchAppealTypes(observer);
    }

    /**
     * 加载事项等级列表
     *
     * @param activity
     * @param view
     * @param loadingDialog
     */
    public void loadLevelTypes(Context activity, final ReportView view, final LoadingDialog loadingDialog) {
        // 请求网络
        HttpObserver<LevelTypeBean> observer2 = new HttpObserver<LevelTypeBean>(
                new ResultCallback<LevelTypeBean>() {
                    @Override
                    public void onNext(LevelTypeBean bean) {
                        view.showData(bean);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // 出现异常
                        view.showMessage(errorCode, message);
                    }

                    @Override
                    public void onCompleted() {
                        // Last link of the event-type chain, so the shared dialog is closed here.
                        loadingDialog.dismiss();
                    }
                }, activity
        );
        ApiService.getInstance().fetchLevelTypes(observer2);
    }

    /**
     * 交换图片链接
     * 调整对换
     *
     * @param images
     * @param fromPos
     * @param toPos
     */
    public void swapItems(List<String> images, int fromPos, int toPos) {
        // Both values are read before the list changes. Each slot is then replaced by removing and
        // inserting at the same index, which keeps the list size unchanged. Example: [a, b, c]
        // with from 0 and to 2 becomes [c, b, a]. Equal positions leave the list as it was.
        String from = images.get(fromPos);
        String to = images.get(toPos);
        for (int i = 0; i < images.size(); i++) {
            if (i == fromPos) {
                images.remove(i);
                images.add(i, to);
            }
            if (i == toPos) {
                images.remove(i);
                images.add(i, from);
            }
        }
    }

    /**
     * 添加图片
     *
     * @param view
     * @param images
     * @param path
     */
    public void appendImage(ReportView view, List<String> images, String path) {
        // The last entry is the placeholder added by createPublishAdapter: it is removed, the new
        // path is appended, and the placeholder is put back at the end. Example: [p1, last] with
        // path p2 becomes [p1, p2, last]. An empty list throws.
        String add = images.get(images.size() - 1);
        images.remove(add);
        images.add(path);
        images.add(add);
        view.setImageList(images);
    }

    /**
     * 构建发布列表
     *
     * @param activity
     * @param images
     */
    public PublishAdapter createPublishAdapter(Context activity, List<String> images, PublishAdapter.OnItemEventListener listener) {
        // The caller's list gains the "last" entry here. From now on its final slot is the add
        // cell, and size minus one is treated as that slot elsewhere.
        images.add("last");
        PublishAdapter adapter = new PublishAdapter(activity);
        adapter.addItems(images);
        adapter.setOnItemEventListener(listener);

        return adapter;
    }

    /**
     * 设置拖曳接口
     *
     * @param activity
     * @param recyclerView
     * @param adapter
     * @param images
     */
    public void setupImageGrid(final Activity activity, RecyclerView recyclerView,
                               PublishAdapter adapter, final List<String> images) {
        // Three columns. The ItemTouchHelper with DragSwipeCallback moves items once startDrag is
        // called from the long-press handler.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        final android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(new DragSwipeCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnItemTouchListener(new GestureTouchListener(recyclerView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                // The last position holds the placeholder, so it cannot be dragged. images is read
                // at press time, so the check stays right after appendImage adds photos.
                if (viewHolder.getLayoutPosition() != images.size() - 1) {
                    itemTouchHelper.startDrag(viewHolder);
                    // 开启震动
                    VibratorUtil.Vibrate(activity, 100L);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // 单击
            }
        });
    }

    /**
     * 提交报料
     *
     * @param activity
     * @param path
     * @param filename
     * @param appealType
     * @param levelType
     * @param eventsType
     * @param editText
     * @param hiddenCheckbox
     * @param textViews
     */
    public void submitReport(final Activity activity, final String path, final String filename,
                             AppealTypeBean appealType, LevelTypeBean levelType, EventsTypeBaen eventsType, EditText editText,
                             CheckBox hiddenCheckbox, TextView... textViews) {
        // Checks run in a fixed order and only the first failure is reported. Example: with no
        // level chosen and an empty description, only the level message appears. A null tag means
        // that row was never chosen.
        String warn = "";
        if (textViews[0].getTag() == null)
            warn = "请选择诉求类型";
        else if (textViews[1].getTag() == null)
            warn = "请选择事项级别";
        else if (textViews[2].getTag() == null)
            warn = "请选事项大类";
        else if (textViews[3].getTag() == null)
            warn = "请选择事项小类";
        else if (textViews[4].getTag() == null)
            warn = "请选择事项细类";
        else if (textViews[5].getTag() == null)
            warn = "请选择上报的位置";
        else if (TextUtils.isEmpty(editText.getText().toString()))
            warn = "请输入事件描述";
        else if (TextUtils.isEmpty(path))
            warn = "请上传图片";
        // An empty warn means every check above passed.
        if (!TextUtils.isEmpty(warn)) {
            ToastUtils.makeText(activity, warn).show();
            return;
        }

        // Tags 0 to 4 are the chosen DataItems and tag 5 the LatLng.
        final ReportDataBean reportDataBean = buildReportData(appealType, levelType, eventsType, editText, hiddenCheckbox, textViews);
        // The network check and the loading dialog come only in uploadReport, so form errors are
        // reported even when offline.
        uploadReport(activity, path, filename, reportDataBean);// 上传图片
    }

    /**
     * 创建报料数据
     *
     * @param appealType
     * @param levelType     事项等级
     * @param eventsType    事项类型
     * @param editText
     * @param hiddenCheckbox
     * @param textViews
     * @return
     */
    private ReportDataBean buildReportData(AppealTypeBean appealType, LevelTypeBean levelType, EventsTypeBaen eventsType,
                                           EditText editText, CheckBox hiddenCheckbox, TextView... textViews) {
        // community, name and phone come from AppConfig.currentUser, which must not be null here
        // or this throws.
        ReportDataBean reportDataBean = new ReportDataBean();
        reportDataBean.community = AppConfig.currentUser.communityId;
        reportDataBean.comppersonname = AppConfig.currentUser.trueName;
        reportDataBean.compperson = AppConfig.currentUser.lqtMobile;
        reportDataBean.comptype = ((BaseDataBean.DataItem) textViews[0].getTag()).id;
        reportDataBean.caselevel = ((BaseDataBean.DataItem) textViews[1].getTag()).id;
        // Only the detail-class id is sent; the pickers keep the chosen DataItem as the tag.
        reportDataBean.casetypeid = ((BaseDataBean.DataItem) textViews[4].getTag()).id;
        // poscn is the displayed location text, while pos is built from the LatLng tag as
        // latitude,longitude. Example: 31.2 and 121.5 give "31.2,121.5".
        reportDataBean.poscn = textViews[5].getText().toString();
        LatLng latLng = (LatLng) textViews[5].getTag();
        reportDataBean.pos = latLng.latitude + "," + latLng.longitude;
        reportDataBean.description = editText.getText().toString();
        return reportDataBean;
    }


    /**
     * 上传报料
     *
     * @param activity
     * @param path
     * @param filename
     * @param reportDataBean
     */
    private void uploadReport(final Activity activity, String path, String filename,
                              final ReportDataBean reportDataBean) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            AppConfig.showNoNetworkDialog(activity);
            return;
        }

        // This dialog stays open across both requests; the upload's onNext hands it to postReport,
        // whose onCompleted closes it.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("上传数据...");
        HttpObserver<FileBean> observer = new HttpObserver<FileBean>(
                new ResultCallback<FileBean>() {
                    @Override
                    public void onNext(FileBean bean) {
                        // The path returned by the upload is written into the report before it is
                        // posted, so the posted data refers to the stored photo.
                        reportDataBean.filepath = bean.path;
                        postReport(activity, loadingDialog, reportDataBean);// 提交数据
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // On upload failure the dialog is closed here, because postReport is never
                        // reached.
                        loadingDialog.dismiss();
                        showMessageDialog(activity, "提示", "上传失败！");
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, activity);

        ApiService.getInstance().uploadFile(filename, path, observer);
    }

    /**
     * 提交
     *
     * @param activity
     * @param loadingDialog
     * @param reportDataBean
     */
    private void postReport(final Activity activity, final LoadingDialog loadingDialog, ReportDataBean reportDataBean) {
        HttpObserver<BaseBean> observerEventReport = new HttpObserver<BaseBean>(
                new ResultCallback<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        // On success, the dialog's button closes the report screen through
                        // activity.finish().
                        MessageDialog dialog = new MessageDialog(activity);
                        dialog.create();
                        dialog.setTitle("提示");
                        dialog.setMessage("上传成功！");
                        dialog.setButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.finish();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showMessageDialog(activity, "提示", "上传失败！");
                    }

                    @Override
                    public void onCompleted() {
                        // Closes the dialog opened in uploadReport and handed on through the
                        // upload's onNext.
                        loadingDialog.dismiss();
                    }
                }, activity);

        ApiService.getInstance().submitAppeventReport(reportDataBean, observerEventReport);
    }


    /**
     * 加载诉求大类数据
     *
     * @param activity
     * @param view
     */
    public void loadBigClasses(final Context activity, final ReportView view) {
        // Same network guard as the other loads. The dialog below is shared by the three-stage
        // chain that follows.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            AppConfig.showNoNetworkDialog(activity);
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("加载...");
        HttpObserver<GetCaseBigClassInfoBean> observer = new HttpObserver<>(
                new ResultCallback<GetCaseBigClassInfoBean>() {
                    @Override
                    public void onNext(GetCaseBigClassInfoBean bean) {
                        view.showData(bean);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        view.showMessage(errorCode, message);
                    }

                    @Override
                    public void onCompleted() {
                        // Chains to appeal info, which chains to grades; only the grade stage
                        // closes the dialog.
                        loadAppealInfo(activity, view, loadingDialog);
                    }
                }, activity
        );
        ApiService.getInstance().fetchCaseBigClasses(observer);
    }

    /**
     * 加载诉求列表
     *
     * @param activity
     * @param view
     * @param loadingDialog
     */
    public void loadAppealInfo(final Context activity, final ReportView view, final LoadingDialog loadingDialog) {
        HttpObserver<GetAppealInfoBean> observer = new HttpObserver<>(
                new ResultCallback<GetAppealInfoBean>() {
                    @Override
                    public void onNext(GetAppealInfoBean bean) {
                        view.showData(bean);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        view.showMessage(errorCode, message);
                    }

                    @Override
                    public void onCompleted() {
                        loadCaseGrades(activity, view, loadingDialog);// 2.后台获取级别类别
                    }
                }, activity
        );
        ApiService.getInstance().fetchAppealInfo(observer);
    }

    /**
     * 加载等级信息
     *
     * @param activity
     * @param view
     * @param loadingDialog
     */
    public void loadCaseGrades(Context activity, final ReportView view, final LoadingDialog loadingDialog) {
        // 2.后台获取级别类别
        HttpObserver<GetCaseGradeInfoBean> observer2 = new HttpObserver<>(
                new ResultCallback<GetCaseGradeInfoBean>() {
                    @Override
                    public void onNext(GetCaseGradeInfoBean bean) {
                        view.showData(bean);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        view.showMessage(errorCode, message);
                    }

                    @Override
                    public void onCompleted() {
                        // End of the big-class chain started in loadBigClasses.
                        loadingDialog.dismiss();
                    }
                }, activity
        );
        ApiService.getInstance().fetchCaseGrades(observer2);
    }

    /**
     * 加载小类信息
     *
     * @param activity
     * @param view
     * @param pid
     */
    public void loadSmallClasses(final Context activity, final ReportView view, String pid) {
        // A single request, so its own onCompleted closes the dialog it opened.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            AppConfig.showNoNetworkDialog(activity);
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("加载...");
        HttpObserver<GetCaseSmallClassInfoBean> observer = new HttpObserver<GetCaseSmallClassInfoBean>(
                new ResultCallback<GetCaseSmallClassInfoBean>() {

                    @Override
                    public void onNext(GetCaseSmallClassInfoBean bean) {
                        view.showData(bean);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        view.showMessage(errorCode, message);
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }
                }, activity
        );
        ApiService.getInstance().fetchCaseSmallClasses(pid, observer);
    }

    /**
     * 加载事项细类信息
     *
     * @param activity
     * @param view
     * @param pid
     */
    public void loadClassDetails(Context activity, final ReportView view, String pid) {
        // Same pattern as loadSmallClasses: one guarded request keyed by pid, with its own dialog.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            AppConfig.showNoNetworkDialog(activity);
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("加载...");
        HttpObserver<GetCaseClassDetailInfoBean> observer = new HttpObserver<GetCaseClassDetailInfoBean>(
                new ResultCallback<GetCaseClassDetailInfoBean>() {
                    @Override
                    public void onNext(GetCaseClassDetailInfoBean bean) {
                        view.showData(bean);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        view.showMessage(errorCode, message);
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }
                }, activity
        );
        ApiService.getInstance().fetchCaseClassDetails(pid, observer);
    }

}
