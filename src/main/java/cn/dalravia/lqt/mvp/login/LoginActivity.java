/*
 * Manual login screen that fills the account field from the same preferences file that
 * LaunchActivity reads. When login is pressed, it checks that the account and password are not
 * empty and hands them to LoginController, which reports back through the LoginView callbacks. On
 * success it saves the account and saves the password only if "remember" is checked, so
 * LaunchActivity can log in automatically next time. The bottom hint text is built by
 * LoginPresenter and pushed back through showBottomText.
 */
package cn.dalravia.lqt.mvp.login;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.mvp.home.HomeActivity;
import cn.dalravia.lqt.mvp.login.forget.ForgetActivity;
import cn.dalravia.lqt.utils.SpUtils;
import cn.dalravia.lqt.utils.ToastUtils;

import com.renvitro.apps.R;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.et_login_account)
    EditText mEtLoginAccount;
    @BindView(R.id.ll_login_remember)
    LinearLayout mLlLoginRemember;
    @BindView(R.id.et_login_password)
    EditText mEtLoginPassword;
    @BindView(R.id.tv_login_forget)
    TextView mTvLoginForget;
    @BindView(R.id.tv_login_login)
    TextView mTvLoginLogin;
    @BindView(R.id.tv_login_bottom)
    TextView mTvLoginBottom;
    @BindView(R.id.cb_login_remember)
    CheckBox mCbLoginRemember;

    private LoginController loginController;
    private SpUtils prefs;
    private String account;
    private String password;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cn_login);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        // showHint calls back into showBottomText synchronously, so mTvLoginBottom must already be
        // bound when this runs.
        loginController = new LoginController(context, this);
        loginController.showHint();

        prefs = new SpUtils(context, "dalravia_renvitro_lqt");
        account = prefs.getString("name", "");
        password = prefs.getString("password", "");

        mEtLoginAccount.setText(account);
        // The remember box is pre-checked only when a password was saved; otherwise only the
        // account is restored.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            mCbLoginRemember.setChecked(true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and click handlers by id, so the content view must already be
        // set when this runs.
        ButterKnife.bind(this);

        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    @OnClick({R.id.ll_login_remember, R.id.tv_login_forget, R.id.tv_login_login})
    public void onClick(View v) {
        // The account is re-read and trimmed on every click, so forget-password and login both see
        // the current text.
        account = mEtLoginAccount.getText().toString().trim();
        switch (v.getId()) {

            case R.id.ll_login_remember://记住密码
                mCbLoginRemember.setChecked(!mCbLoginRemember.isChecked());

                break;
            case R.id.tv_login_forget://忘记密码
                if (TextUtils.isEmpty(account)) {
                    loginController.startActivity(ForgetActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", account);
                    loginController.startActivity(ForgetActivity.class, bundle);
                }
                break;
            case R.id.tv_login_login://登录
                password = mEtLoginPassword.getText().toString().trim();
                // The account is validated before the password, so only one hint toast appears,
                // for the first empty field.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.show(context, context.getString(R.string.activity_login_account_hint)).show();
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(context, context.getString(R.string.activity_login_password_hint)).show();
                } else {
                    loginController.login(account, password);
                }
                break;
        }
    }

    @Override
    public void showBottomText(SpannableStringBuilder sb) {
        mTvLoginBottom.setText(sb);
    }


    @Override
    public void onLoginSuccess(Object o) {
        if (!(o instanceof UserBean)) return;

        if (mCbLoginRemember.isChecked()) {
            prefs.put("name", account);
            prefs.put("password", password);
        } else {
            prefs.put("name", account);
            prefs.put("password", "");
        }

        AppConfig.currentUser = ((UserBean) o).data;
        ToastUtils.show(context, "登录成功！").show();
        loginController.startActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void onLoginError(String code, String message) {

        // Concatenating with "" turns a null message into the text "null" instead of failing.
        ToastUtils.show(context, "" + message).show();
        Log.e("TAG", "" + message);
    }


}
