/*
 * Startup screen that waits half a second and then picks a login route from values saved in the
 * "dalravia_renvitro_lqt" preferences. If the "is_lqt" flag is set, it logs in through AppManager
 * on a worker thread, and the result comes back to the main thread through the handler field.
 * Otherwise, if both a name and a password were saved, it logs in through LoginController and gets
 * the result through the LoginView callbacks. If none of these apply, it opens LoginActivity. Each
 * outcome ends by starting the next screen and finishing this one.
 */
package cn.dalravia.lqt.mvp.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.home.HomeActivity;
import cn.dalravia.lqt.utils.SpUtils;
import cn.dalravia.lqt.utils.ToastUtils;

import com.renvitro.apps.R;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.utils.TispToastFactory;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.AppManager;

public class LaunchActivity extends Activity implements LoginView {

    private LoginController loginController;
    private LoadDialog loadDialog;
    /**
     * Created during construction on the main thread, so the no-argument Handler uses the main
     * looper and handleMessage runs where it may touch views; it only receives the AppManager
     * result posted with what = 2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Dismissed first on every path, because the dialog was shown just before the worker
            // thread started.
            loadDialog.dismiss();
            try {
                IResult iResult = (IResult) message.obj;
                if (iResult.isSuccess()) {
                    // A successful result with any other what value does nothing and leaves this
                    // screen open.
                    if (message.what == 2) {
                        TispToastFactory.getToast(LaunchActivity.this, "登录成功！").show();
                        loginController.startActivity(HomeActivity.class);
                        finish();
                    }
                } else {
                    TispToastFactory.getToast(LaunchActivity.this, iResult.getReason()).show();
                    goToLogin();
                }
            } catch (Exception e) {
                TispToastFactory.getToast(LaunchActivity.this, getString(R.string.load_error)).show();
                goToLogin();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        MultiDex.install(this);

        loginController = new LoginController(this, this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        new Thread(new Runnable() {
            // This field is initialized when the Runnable is built inside onCreate, so it is bound
            // to the main looper even though run() executes on the new thread.
            Handler handler = new Handler();

            @Override
            public void run() {
                // Keeps the launch screen up for 500 ms before any preference is read.
                SystemClock.sleep(500);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        SpUtils prefs = new SpUtils(LaunchActivity.this, "dalravia_renvitro_lqt");
                        String name = prefs.getString("name", "");
                        String password = prefs.getString("password", "");


                        // The flag takes precedence over saved name/password; this path logs in
                        // with the separate lqt_name and lqt_password entries.
                        if (prefs.getBoolean("is_lqt", false)) {//登录联勤通
                            loadDialog = new LoadDialog(LaunchActivity.this);
                            loadDialog.show();
                            loadDialog.setLoadMsg("正在登录");
                            new Thread() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    // AppManager is initialized with the application right before
                                    // login on the same worker thread, so the blocking login call
                                    // never runs on the main thread.
                                    AppManager.getInstance().init(LaunchActivity.this.getApplication());
                                    IResult result = AppManager.getInstance().login(prefs.getString("lqt_name", ""), prefs.getString("lqt_password", ""));
                                    msg.what = 2;
                                    msg.obj = result;
                                    LaunchActivity.this.handler.sendMessage(msg);
                                }
                            }.start();
                        } else if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
                            loginController.login(name, password);
                        } else {
                            goToLogin();
                        }

                    }
                });
            }
        }).start();

    }

    @Override
    public void showBottomText(SpannableStringBuilder sb) {

    }

    /**
     * Called by LoginPresenter through the LoginView contract; any result that is not a UserBean
     * is ignored, leaving this screen open.
     */
    @Override
    public void onLoginSuccess(Object o) {
        if (!(o instanceof UserBean)) return;
        AppConfig.currentUser = ((UserBean) o).data;
        ToastUtils.show(this, "登录成功！").show();
        loginController.startActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void onLoginError(String code, String message) {
        // Errors are not shown here; the user simply lands on the manual login screen.
        goToLogin();
    }

    private void goToLogin() {
        // Finishing after starting LoginActivity removes this screen from the back stack, so Back
        // does not return to the launch delay.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
