/*
 * Home screen that hosts the news and community fragments in one container and switches between
 * them by showing one and hiding the other. A third tab opens event reporting once the user is
 * logged in and camera and storage permission is granted. During setup it checks storage and
 * phone-state permission before starting push, signs in with saved credentials, and asks
 * HomePresenter for an update. An update result opens a download dialog; confirming it requests
 * storage permission, then downloads and installs the package while a progress subscription made
 * in onCreate fills in the dialog. Two back presses within two seconds exit the app.
 */
package com.renvitro.apps.mvp.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.renvitro.apps.MyApplication;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.UpdataBean;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.dialog.DownloadingDialog;
import com.renvitro.apps.dialog.Mydialog_interface;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.getui.GetuiIntentService;
import com.renvitro.apps.getui.GetuiPushService;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.BaseFragment;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.community.CommunityFragment;
import com.renvitro.apps.mvp.event.camera.EventCameraPreviewActivity;
import com.renvitro.apps.mvp.login.LoginActivity;
import com.renvitro.apps.mvp.login.signin.presenter.SignInPresenter;
import com.renvitro.apps.mvp.login.signin.view.SignInView;
import com.renvitro.apps.mvp.news.home.NewsFragment;
import com.renvitro.apps.utils.DialogPermissionsUtil;
import com.renvitro.apps.utils.FileUtils;
import com.renvitro.apps.utils.SPUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

import cn.bingoogolapple.update.BGADownloadProgressEvent;
import cn.bingoogolapple.update.BGAUpgradeUtil;

public class HomeActivity extends BaseActivity implements HomeView, SignInView {
    @BindView(R.id.fl_activity_home_content)
    FrameLayout flActivityHomeContent;
    @BindView(R.id.img_activity_home_news)
    ImageView imgActivityHomeNews;
    @BindView(R.id.tv_activity_home_news)
    TextView tvActivityHomeNews;
    @BindView(R.id.img_activity_home_community)
    ImageView imgActivityHomeCommunity;
    @BindView(R.id.tv_activity_home_community)
    TextView tvActivityHomeCommunity;
    @BindView(R.id.img_activity_home_event)
    ImageView imgActivityHomeEvent;
    @BindView(R.id.tv_activity_home_event)
    TextView tvActivityHomeEvent;
    @BindView(R.id.ll_activity_home_event)
    LinearLayout llActivityHomeEvent;
    @BindView(R.id.ll_activity_home_news)
    LinearLayout llActivityHomeNews;
    @BindView(R.id.ll_activity_home_community)
    LinearLayout llActivityHomeCommunity;

    private BaseFragment newsFragment;
    private BaseFragment communityFragment;
    private FragmentManager fragmentManager;
    /**
     * Reassigned for every tab switch, since a committed transaction cannot be committed again.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * HomePresenter used for the update check and for permission requests.
     */
    private HomePresenter reportPresenter;
    /**
     * Time of the back press that last showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;
    /**
     * Latest update info from onResult; read by the dialog, by its cancel handler and by
     * downloadUpdate.
     */
    private UpdataBean updateBean;
    private DownloadingDialog downloadDialog;
    /**
     * Download progress subscription, opened in onCreate and released in onDestroy.
     */
    private Subscription progressSubscription;

    /**
     * The first two codes route permission results to the annotated handlers below; the last is
     * handled in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 101;
    private static final int STORAGE_REQUEST_CODE = 102;
    private static final int PERMISSION_REQUEST_CODE = 0;

    //个推服务
    private Class pushServiceClass = GetuiPushService.class;

    @Override
    protected void setLayoutView() {

        setContentView(R.layout.activity_home);


        boolean storagePermission = false;
        boolean readPhonePermission = false;
        PackageManager pm = this.getPackageManager();
        int writePermission = pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", this.getPackageName());
        int phonePermission = pm.checkPermission("android.permission.READ_PHONE_STATE", this.getPackageName());
        storagePermission = writePermission == PackageManager.PERMISSION_GRANTED ? true : false;
        readPhonePermission = phonePermission == PackageManager.PERMISSION_GRANTED ? true : false;

        // Storage counts only on Android M and later, but a missing phone-state grant triggers the
        // request on any version. For example, on API 21 with storage ungranted and phone state
        // granted, push starts at once. Otherwise push starts only after the phone-state grant
        // arrives in onRequestPermissionsResult.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !storagePermission) || !readPhonePermission) {
            requestInitPermissions();
        } else {
            PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
        }
        // Registered in both branches, whether or not push has been initialized yet.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);

        reportPresenter = new HomePresenter(this, this);
        // onResult below is where an UpdataBean result is handled.
        reportPresenter.checkUpdate();

    }

    @Override
    protected void processLogic() {
        // Highlights the news tab, matching the fragment that is left visible below.
        switchTab(true);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        newsFragment = new NewsFragment();
        communityFragment = new CommunityFragment();
        // Both fragments are added once and afterwards only shown or hidden, so each keeps its
        // views and state across tab switches.
        fragmentTransaction.add(R.id.fl_activity_home_content, newsFragment, "NewsFragment");
        fragmentTransaction.add(R.id.fl_activity_home_content, communityFragment, "CommunityFragment");
        fragmentTransaction.hide(communityFragment);
        fragmentTransaction.commit();
        // Only recolors the event tab while it is pressed; returning false leaves the click to the
        // bound onClick.
        llActivityHomeEvent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imgActivityHomeEvent.setBackgroundResource(R.drawable.event_selete);
                        tvActivityHomeEvent.setTextColor(HomeActivity.this.getResources().getColor(R.color.home_title_selete));
                        break;
                    case MotionEvent.ACTION_UP:
                        imgActivityHomeEvent.setBackgroundResource(R.drawable.event);
                        tvActivityHomeEvent.setTextColor(HomeActivity.this.getResources().getColor(R.color.home_title));
                        break;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.ll_activity_home_news, R.id.ll_activity_home_community, R.id.ll_activity_home_event})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_activity_home_news:
                // A fresh transaction is needed here because the previous one has already been
                // committed.
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(newsFragment);
                fragmentTransaction.hide(communityFragment);
                fragmentTransaction.commit();
                switchTab(true);
                break;
            case R.id.ll_activity_home_community:
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(communityFragment);
                fragmentTransaction.hide(newsFragment);
                fragmentTransaction.commit();
                switchTab(false);
                break;
            case R.id.ll_activity_home_event:
                // The event tab has no fragment; it leads to another screen instead.
                openEventReport();
                break;
        }
    }

    private void openEventReport() {
        if (Constants.isLogin()) {
            // The outcome arrives in the CAMERA_REQUEST_CODE handlers below.
            reportPresenter.requestPermissions(CAMERA_REQUEST_CODE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        } else {
            // Not logged in: confirming opens LoginActivity, and either button closes the dialog.
            ShowMsgDialog showMsgDialog = new ShowMsgDialog(this);
            showMsgDialog.init(getResources().getString(R.string.login_message), new Mydialog_interface(showMsgDialog) {
                @Override
                public void onMyyes(Dialog dialog) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }

                @Override
                public void onMyno(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            showMsgDialog.show();
        }
    }

    @PermissionYes(CAMERA_REQUEST_CODE)
    private void getCameraYes(List<String> grantPermissions) {
        Intent intent = new Intent(HomeActivity.this, EventCameraPreviewActivity.class);
        startActivity(intent);
    }

    @PermissionNo(CAMERA_REQUEST_CODE)
    private void getCameraNo(List<String> deniedPermissions) {
        // Only a permanent denial shows the permissions dialog. An ordinary denial does nothing,
        // so the next tap asks again.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            DialogPermissionsUtil.showPermissionsDialog(this, "相机和存储");
        }
    }

    @PermissionYes(STORAGE_REQUEST_CODE)
    private void getStorageYes(List<String> grantPermissions) {
        // Reached only from the update dialog's confirm button, so downloadDialog already exists.
        // Disabling both buttons keeps the user from cancelling or restarting while the download
        // runs.
        downloadDialog.getBtnUp().setBackgroundResource(R.drawable.sap_update_btn_normal);
        downloadDialog.setProgressBarVisiable(true);
        downloadDialog.getBtnCancel().setClickable(false);
        downloadDialog.getBtnUp().setClickable(false);
        downloadUpdate();
    }

    @PermissionNo(STORAGE_REQUEST_CODE)
    private void getStorageNo(List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // Shows the same dialog as onRationaleRequired, labelled for storage.
            onRationaleRequired(STORAGE_REQUEST_CODE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops progress events from reaching the dialog of a destroyed activity.
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        // Removes the Sounds folder under the default file path each time this activity is
        // destroyed.
        String path = Constants.DEFUALT_FILE_PATH + "Sounds/";
        FileUtils.deleteDir(path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        // Signs in automatically only when both the saved name and password are non-empty;
        // onSuccess and onError below handle the outcome.
        SPUtils spUtils = new SPUtils(mContext, Constants.SP_NAME);
        String name = spUtils.getString(getResources().getString(R.string.user_name), "");
        String password = spUtils.getString(getResources().getString(R.string.user_password), "");
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
            SignInPresenter signInPresenter = new SignInPresenter(mContext, this);
            signInPresenter.login(name, password, "");
        }

        // Listens for download progress for the whole life of the activity. An update is dropped
        // unless the dialog is showing and the download is unfinished.
        progressSubscription = BGAUpgradeUtil.getDownloadProgressEventObservable().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                BGADownloadProgressEvent progressModel = (BGADownloadProgressEvent) o;
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    if (progressModel.isNotDownloadFinished()) {
                        downloadDialog.setProgress(progressModel.getProgress(), progressModel.getTotal());
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragmentManager is null until processLogic runs. Every fragment receives every result,
        // so each must ignore request codes it did not start.
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void switchTab(boolean isNews) {
        // isNews 为 true 时高亮资讯标签,否则高亮社区标签
        if (isNews) {
            // This branch looks up the community label again before using it; the other branch
            // uses the bound field as it is.
            tvActivityHomeCommunity = (TextView) findViewById(R.id.tv_activity_home_community);
            tvActivityHomeCommunity.setTextColor(getResources().getColor(R.color.home_title));
            tvActivityHomeNews.setTextColor(getResources().getColor(R.color.home_title_selete));
            imgActivityHomeCommunity.setBackgroundResource(R.drawable.topic);
            imgActivityHomeNews.setBackgroundResource(R.drawable.news_selete);
        } else {
            tvActivityHomeCommunity.setTextColor(getResources().getColor(R.color.home_title_selete));
            tvActivityHomeNews.setTextColor(getResources().getColor(R.color.home_title));
            imgActivityHomeCommunity.setBackgroundResource(R.drawable.topic_selete);
            imgActivityHomeNews.setBackgroundResource(R.drawable.news);
        }
    }

    private void requestInitPermissions() {
        // Order matters: onRequestPermissionsResult reads grantResults[1], which is
        // READ_PHONE_STATE.
        String[] permissions = new String[2];

        int index = 0;
        permissions[index++] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissions[index++] = Manifest.permission.READ_PHONE_STATE;

        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void onErrorResult(String code, String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currTime = System.currentTimeMillis();
            // Example: a last press at 10000 ms and a new press at 11500 ms give 1500, which is
            // not over 2000, so the app exits. A press at 12500 ms instead gives 2500 and only
            // shows the hint again.
            if (currTime - lastBackPressTime > 2000) {
                TispToastFactory.getToast(this, "再按一次退出程序").show();
                lastBackPressTime = currTime;
            } else {
                // Sets the exit flag, closes every tracked activity and clears the user before
                // finishing this activity.
                MyApplication.isExit = true;
                MyApplication.getInstance().finishAllActivities();
                Constants.mUser = null;
                finish();
            }
            // Consumes the back key so the default handling never closes the activity on the first
            // press.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof UserBean) {
            // Keeps the current token so that a sign-in result without one does not drop it. For
            // example, an old token "abc" and a new empty token leave "abc" in place.
            String token = "";
            if (Constants.isLogin()) {
                token = Constants.mUser.detail.token;
            }
            Constants.mUser = (UserBean) data;
            if (Constants.isLogin() && TextUtils.isEmpty(Constants.mUser.detail.token)) {
                Constants.mUser.detail.token = token;
            }
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TispToastFactory.getToast(mContext, "" + msg).show();
    }

    @Override
    public void onResult(Object data) {
        if (data instanceof UpdataBean) {
            updateBean = (UpdataBean) data;
            // Only a code of "0" opens the dialog; any other code is ignored.
            if (updateBean.getCode().equals("0")) {
                showUpdateDialog();
            }
        }
    }

    /**
     * 显示更新确认对话框
     */
    private void showUpdateDialog() {
        // The dialog is created once and reused. Calling this again, as downloadUpdate's onStart
        // does, just refreshes the message and listener and shows the dialog.
        if (downloadDialog == null) {
            downloadDialog = new DownloadingDialog(this);
        }
        if (updateBean == null || TextUtils.isEmpty(updateBean.getVersionmsg())) {
            downloadDialog.setMessage("暂无说明");
        } else {
            downloadDialog.setMessage(updateBean.getVersionmsg());
        }
        downloadDialog.setMyOnClick(new UpdateDialogListener());
        downloadDialog.show();
    }

    class UpdateDialogListener implements DownloadingDialog.MyOnClick {
        @Override
        public void cancel(Dialog dialog) {
            dialog.dismiss();
            try {
                // A versiontype of "1" makes cancelling exit the app. Any exception, such as one
                // from a null updateBean, is swallowed and leaves only the dismissal.
                if ("1".equals(updateBean.getVersiontype())) {
                    MyApplication.isExit = true;
                    Constants.mUser = null;
                    finish();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void updata(Dialog dialog) {
            // The download starts only after the grant, in getStorageYes.
            reportPresenter.requestPermissions(STORAGE_REQUEST_CODE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public void downloadUpdate() {
        // The old package is removed first. onNext installs the file once it arrives, and both
        // completion and error close the dialog.
        BGAUpgradeUtil.deleteOldApk();
        BGAUpgradeUtil.downloadApkFile(updateBean.getUrl(), updateBean.getVersioncode())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onStart() {
                        showUpdateDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDownloadDialog();
                    }

                    @Override
                    public void onCompleted() {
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

    private void dismissDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onRationaleRequired(int requestCode) {
        // Chooses the dialog label by request code: camera requests name both the SD card and the
        // camera, and any other code names only the SD card.
        DialogPermissionsUtil.showPermissionsDialog(this, requestCode == CAMERA_REQUEST_CODE ? "SD卡和相机" : "SD卡");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:
                // Needs at least two results and checks only the second, phone state; the storage
                // result is not read. Any other outcome exits the app.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
                    Constants.DEVICE_ID = PushManager.getInstance().getClientid(this);
                    // The device id falls back from the push client id to the telephony id, and
                    // then to Build.SERIAL if that call throws. The fallback applies when the
                    // client id is empty or contains the zero run checked here.
                    if (TextUtils.isEmpty(Constants.DEVICE_ID) || Constants.DEVICE_ID.contains("0000000000000")) {
                        try {
                            TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                            Constants.DEVICE_ID = TelephonyMgr.getDeviceId();
                        } catch (Exception e) {
                            Constants.DEVICE_ID = Build.SERIAL;
                        }
                    }

                } else {
                    MyApplication.isExit = true;
                    Constants.mUser = null;
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
