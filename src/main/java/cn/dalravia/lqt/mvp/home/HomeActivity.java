/*
 * Hosts the main screen: a four-page lazy pager with an icon tab indicator, and one shared toolbar
 * that is reconfigured on page changes. Alongside the layout it asks the server for an update and
 * shows a download dialog when the reply code is "0". Choosing update requests storage permission,
 * and the granted callback starts the APK download. Download progress reaches the same dialog
 * through a subscription held until onDestroy. Two back presses within 2000 ms clear session data
 * and exit.
 */
package cn.dalravia.lqt.mvp.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.update.BGADownloadProgressEvent;
import cn.bingoogolapple.update.BGAUpgradeUtil;
import cn.dalravia.lqt.mvp.adapter.HomeFragmentAdapter;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.mvp.base.BaseFragment;
import cn.dalravia.lqt.mvp.collection.CollectionFragment;
import cn.dalravia.lqt.mvp.daily.DailyWorkFragment;
import cn.dalravia.lqt.mvp.event.EventFragment;
import cn.dalravia.lqt.mvp.message.CommunityFragment2;
import cn.dalravia.lqt.mvp.mine.MineActivity;
import cn.dalravia.lqt.utils.ToastUtils;
import cn.dalravia.lqt.weight.LazyViewPager;
import cn.dalravia.lqt.weight.MyToolBarView;
import cn.dalravia.lqt.weight.viewpagerindicator.IconTabPageIndicator;

import com.renvitro.apps.MyApplication;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.UpdataBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.dialog.DownloadingDialog;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.PersonalActivity;
import com.renvitro.apps.utils.DialogPermissionsUtil;
import com.renvitro.apps.utils.DialogUtil;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.SPUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.utils.VersionUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class HomeActivity extends BaseActivity implements LazyViewPager.OnPageChangeListener, MyToolBarView.ToolBarListener {
    @BindView(R.id.view_pager)
    LazyViewPager mViewPager;
    @BindView(R.id.indicator)
    IconTabPageIndicator mIndicator;
    @BindView(R.id.tb_top)
    MyToolBarView toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Download progress events update the dialog only while it is showing; the subscription is
        // kept so onDestroy can end it.
        progressSubscription = BGAUpgradeUtil.getDownloadProgressEventObservable().subscribe(new Action1<BGADownloadProgressEvent>() {
            @Override
            public void call(BGADownloadProgressEvent event) {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.setProgress(event.getProgress(), event.getTotal());
                }
            }
        });
    }

    private Subscription progressSubscription;

    @Override
    protected void onDestroy() {
        // Unsubscribing stops progress events from reaching this activity and its dialog once it
        // is destroyed.
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Index of the selected page, set in onPageSelected and read by the toolbar listeners to
     * decide what a click does.
     */
    private int currentTab = 0;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cn_home);
        // The update check starts together with setting the layout; when offline it shows a
        // no-network dialog and returns.
        checkUpdate();
    }

    @Override
    protected void initData() {
        initPager();
    }


    /**
     * 初始化PageViewIndicator
     */
    private void initPager() {
        final List<BaseFragment> fragments = createFragments();
        final HomeFragmentAdapter adapter = new HomeFragmentAdapter
                (fragments, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Page 0 is selected first, so the event toolbar is applied and currentTab is reset to
        // match.
        mIndicator.setViewPager(mViewPager, 0);
        setupEventToolBar();
        currentTab = 0;
        // Page changes arrive through the indicator, which is bound to the pager above.
        mIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        // Indexes follow createFragments order: event, daily work, community, data collection; any
        // other index leaves the toolbar as it is.
        switch (position) {
            case 0:
                setupEventToolBar();
                break;
            case 1:
                setupDailyToolBar();
                break;
            case 2:
                setupMessageToolBar();
                break;
            case 3:
                setupDataToolBar();
                break;
        }
    }

    @Override
    public void onBackListener(View v) {
        // Only pages 0 and 1 show the back icon, and only they act here. A login in AppConfig
        // opens MineActivity. Otherwise, the boolean stored under the is_lqt string key, with no
        // login in Constants, shows a notice. Every other case opens PersonalActivity.
        switch (currentTab) {
            case 0:
            case 1:
                boolean lqt = new SPUtils(context, Constants.SP_NAME).getBoolean(context.getResources().getString(R.string.is_lqt));
                if (AppConfig.isLoggedIn()) {
                    startActivity(new Intent(this, MineActivity.class));
                } else if (lqt && !Constants.isLogin()) {
                    TispToastFactory.getToast(context, "开发中，敬请关注！").show();
                } else {
                    Intent intent = new Intent(this, PersonalActivity.class);
                    // CLEAR_TOP reuses a PersonalActivity already in the task and finishes the
                    // activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onSetListener(View v) {
        // Every page setup hides the setting button, so no case acts.
        switch (currentTab) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }

    /**
     * 设置数据采集标题
     */
    private void setupDataToolBar() {
        toolBar.setTitle("数据采集");
        toolBar.setFocusable(true);
        toolBar.setSettingVisibility(false);
        toolBar.setSettingVisibility(false);
        toolBar.setBackVisibility(false);
    }

    private void setupMessageToolBar() {
        toolBar.setFocusable(true);
        toolBar.setTitle(appContext.getString(R.string.str_home_message));
        toolBar.setSettingVisibility(false);
        toolBar.setSettingVisibility(false);
        toolBar.setBackVisibility(false);
    }

    /**
     * 初始化homeFragment的标题
     */
    private void setupEventToolBar() {
        // Pages 0 and 1 show the mine icon as the back button and register this activity as the
        // toolbar listener.
        toolBar.setBackVisibility(true);
        toolBar.setFocusable(true);
        toolBar.setFocusableInTouchMode(true);
        toolBar.setSettingVisibility(false);
        toolBar.setSettingVisibility(false);
        toolBar.setBackBackground(R.mipmap.cn_mine);
        toolBar.setTitle(appContext.getString(R.string.str_home_event));
        toolBar.setListener(this);
    }

    private void setupDailyToolBar() {
        toolBar.setTitle(appContext.getString(R.string.str_home_daily));
        toolBar.setBackVisibility(true);
        toolBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolBar.setListener(this);
        toolBar.setBackBackground(R.mipmap.cn_mine);
        toolBar.setSettingVisibility(false);
    }

    /**
     * This order fixes the page indexes used by onPageSelected and onBackListener; setPageIndex
     * receives each tab's icon selector drawable.
     */
    private List<BaseFragment> createFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        BaseFragment fragment1 = new EventFragment();
        fragment1.setTitle(appContext.getString(R.string.str_home_event));
        fragment1.setPageIndex(R.drawable.tab_mine_selector);
        fragments.add(fragment1);
        BaseFragment fragment2 = new DailyWorkFragment();
        fragment2.setTitle(appContext.getString(R.string.str_home_daily));
        fragment2.setPageIndex(R.drawable.tab_event_selector);
        fragments.add(fragment2);
        BaseFragment fragment3 = new CommunityFragment2();
        fragment3.setTitle(appContext.getString(R.string.str_home_message));
        fragment3.setPageIndex(R.drawable.tab_message_selector);
        fragments.add(fragment3);
        BaseFragment fragment4 = new CollectionFragment();
        fragment4.setTitle("数据采集");
        fragment4.setPageIndex(R.drawable.tab_event_selector);
        fragments.add(fragment4);

        return fragments;
    }

    /**
     * Switches pages through the indicator; does nothing while mIndicator is still null.
     */
    public void setCurrentTab(int tabId) {
        if (mIndicator != null) {
            mIndicator.setCurrentItem(tabId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment held by the adapter gets each result whatever its request code, and each
        // one decides whether the code is its own.
        HomeFragmentAdapter adapter = (HomeFragmentAdapter) mViewPager
                .getAdapter();
        List<BaseFragment> fragments = adapter.getFragments();
        for (BaseFragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // More than 2000 ms since the last recorded press shows a toast and stores the time. A
        // press within 2000 ms does four things in turn: clears AppConfig, sets the exit flag,
        // drops the user, and finishes MyApplication's activity and this one. Since
        // lastBackPressTime starts at 0, the first press always toasts. Example: presses at 0 and
        // 1500 ms exit, while presses at 0 and 2500 ms only toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.makeText(this, "再按一次退出程序")
                        .show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppConfig.clearData();
                MyApplication.isExit = true;
                Constants.mUser = null;

                if (MyApplication.getInstance() != null && MyApplication.getInstance().activity != null) {
                    MyApplication.getInstance().activity.finish();
                }
                finish();
            }
            // Returning true consumes the key so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public IconTabPageIndicator getIndicator() {
        return mIndicator;
    }

    private UpdataBean updateInfo;

    private DownloadingDialog downloadDialog;

    /**
     * Sends the current version name to the update service; onSucceed keeps the reply in
     * updateInfo for the download and cancel handlers.
     */
    public void checkUpdate() {
        Log.i("TAG", "getUpdateApp");
        if (!NetUtil.getNetworkIsConnected(context)) {
            DialogUtil.showNoNetDialog(context);
            return;
        }
        final String versionName = VersionUtils.getVersionName(context);
        Log.i("TAG", "versioncode:" + versionName);
        ServiceApi.getInstance(context).getUpdateApp(versionName, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object data) {
                UpdataBean updataBean = (UpdataBean) data;
                updateInfo = updataBean;
                if (updataBean != null) {
                    if (updateInfo.getCode().equals("0")) {
                        showUpdateDialog();
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                // Errors with an empty message stay silent; others are shown as a toast.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                ToastUtils.makeText(context, "" + message).show();
            }

            @Override
            public void onCompleted() {

            }
        }, context));
    }

    /**
     * 显示更新的内容对话框
     */
    private void showUpdateDialog() {
        // One dialog is created lazily and reused, both for the first prompt and again when the
        // download starts; without version notes a default message is shown.
        if (downloadDialog == null) {
            downloadDialog = new DownloadingDialog(this);
        }
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.getVersionmsg())) {
            downloadDialog.setMessage("暂无说明");
        } else {
            downloadDialog.setMessage(updateInfo.getVersionmsg());
        }
        downloadDialog.setMyOnClick(new UpdateDialogClickListener());
        downloadDialog.show();

    }


    /**
     * Request codes that tie the permission request to the annotated callbacks below; the camera
     * code only changes the rationale text.
     */
    private static final int REQUEST_CODE_CAMERA = 101;
    private static final int REQUEST_CODE_STORAGE = 102;

    public void downloadUpdate() {
        // Old APKs are deleted before the file for this version code is fetched. onStart reshows
        // the dialog, completion or any error closes it, and each emitted file goes to the
        // installer.
        BGAUpgradeUtil.deleteOldApk();
        BGAUpgradeUtil.downloadApkFile(updateInfo.getUrl(), updateInfo.getVersioncode()).subscribe(new Subscriber<File>() {
            @Override
            public void onStart() {
                showUpdateDialog();
            }

            @Override
            public void onCompleted() {
                dismissDownloadDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDownloadDialog();
            }

            @Override
            public void onNext(File file) {
                if (file != null) {
                    BGAUpgradeUtil.installApk(file);
                }
            }
        });

    }

    /**
     * 点击更新的内容对话框上面的事件监听
     */
    class UpdateDialogClickListener implements DownloadingDialog.MyOnClick {
        @Override
        public void cancel(Dialog downloadingDialog) {
            downloadingDialog.dismiss();
            try {
                // Version type "1" makes cancelling set the exit flag, drop the user and finish
                // this activity; other types only close the dialog. Any exception, including from
                // a null updateInfo, is swallowed.
                if ("1".equals(updateInfo.getVersiontype())) {
                    MyApplication.isExit = true;
                    Constants.mUser = null;
                    HomeActivity.this.finish();
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void updata(Dialog dialog) {
            // Only storage read permission is requested; the download itself starts from
            // getStorageYes once it is granted.
            requestPermission(HomeActivity.this, REQUEST_CODE_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

    }

    private void dismissDownloadDialog() {
        if (downloadDialog != null) downloadDialog.dismiss();
    }

    /**
     * 申请权限
     *
     * @param activity    activity
     * @param requestCode 请求权限标识，返回结果时识别
     * @param permissions 需要申请的权限
     */
    public void requestPermission(Activity activity, final int requestCode, String... permissions) {
        // callback(activity) routes the result to that object's @PermissionYes or @PermissionNo
        // method for requestCode. When a rationale is due, this app's permission dialog is shown
        // instead.
        AndPermission.with(activity).requestCode(requestCode).permission(permissions).callback(activity).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int code, Rationale rationale) {
                showPermissionRationale(requestCode);
            }
        }).send();
    }

    public void showPermissionRationale(int requestCode) {
        // Only the camera code gets the SD card and camera wording; every other code, storage
        // included, gets SD card alone.
        String per = requestCode == REQUEST_CODE_CAMERA ? "SD卡和相机" : "SD卡";
        DialogPermissionsUtil.showPermissionsDialog(HomeActivity.this, per);
    }

    /**
     * 获取SD卡权限成功回调方法
     *
     * @param permissions 权限列表
     */
    @PermissionYes(REQUEST_CODE_STORAGE)
    private void getStorageYes(List<String> permissions) {
        // downloadDialog is already set because this path starts from its update button. Both
        // buttons stop taking clicks while the progress bar shows.
        downloadDialog.getBtnUp().setBackgroundResource(R.drawable.sap_update_btn_normal);
        downloadDialog.setProgressBarVisiable(true);
        downloadDialog.getBtnCancel().setClickable(false);
        downloadDialog.getBtnUp().setClickable(false);
        downloadUpdate();

    }


    /**
     * 获取SD卡权限失败回调方法
     *
     * @param permissions 权限列表
     */
    @PermissionNo(REQUEST_CODE_STORAGE)
    private void getStorageNo(List<String> permissions) {
        // The dialog is shown only when the permission was denied permanently; a plain denial does
        // nothing.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            showPermissionRationale(REQUEST_CODE_STORAGE);
        }
    }

}
