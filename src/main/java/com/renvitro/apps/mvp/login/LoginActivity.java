/*
 * Drives the login screen: it prefills the last account name from shared preferences, checks the
 * typed account, password and optional code, then logs in one of two ways depending on the
 * checkbox. With the box unchecked, the hashed password goes to SignInPresenter, which answers
 * through onSuccess or onError. With it checked, AppManager.login runs on a worker thread and its
 * IResult is posted to mHandler on the main thread. The fields accountName, password and spUtils
 * are shared by onClick, the worker thread, onSuccess and mHandler. The preference keys written on
 * success are the ones onCreate reads back.
 */
package com.renvitro.apps.mvp.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalravia.lqt.mvp.home.HomeActivity;

import com.autonavi.amap.mapcore.Md5Utility;
import com.renvitro.apps.MyApplication;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.data.beans.UserLQYBean;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.login.signin.presenter.SignInPresenter;
import com.renvitro.apps.mvp.login.signin.view.SignInView;
import com.renvitro.apps.utils.SPUtils;
import com.renvitro.apps.utils.StringUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyInputFilter;
import com.renvitro.apps.weight.MyToolBarView2;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.bean.ItemInfo;

public class LoginActivity extends BaseActivity implements SignInView,
        MyToolBarView2.ToolBarListener{
    private SPUtils spUtils;
    /**
     * accountName is re-read from the account field on every click. password holds the typed text
     * only until validation passes, then is overwritten with its Md5Utility hex digest, so both
     * login paths and every saved copy use the digest.
     */
    private String accountName,password;    //账号名，密码
    private CodeCountdown codeCountdown;
    private SignInPresenter loginPresenter;
    /**
     * Copied from the "MSG" intent extra. When non-empty, leaving this screen exits the whole app
     * instead of returning to the previous one.
     */
    private String errorMessage;

    @BindView(R.id.et_activity_login_account)
    EditText etActivityLoginAccount;            //账号名
    @BindView(R.id.et_activity_login_password)
    EditText etActivityLoginPassword;           //密码
    @BindView(R.id.bt_activity_login_login)
    TextView btActivityLoginLogin;              //登录
    @BindView(R.id.tv_activity_login_register)
    TextView tvActivityLoginRegister;           //注册
    @BindView(R.id.tv_activity_login_forget)
    TextView tvActivityLoginForget;             //忘记密码
    @BindView(R.id.title_bar_register)
    MyToolBarView2 titleBarRegister;            //标题的toolBar

    @BindView(R.id.et_activity_forget_code)
    EditText etActivityForgetCode;
    @BindView(R.id.tv_activity_forget_code)
    TextView tvActivityForgetCode;
    @BindView(R.id.v_commodity_exchange_code)
    View vLine;
    /**
     * The code field is required at login only while this row is visible; nothing in this class
     * changes that visibility.
     */
    @BindView(R.id.ll_commodity_exchange_code)
    LinearLayout llCommodityExchangeCode;

    /**
     * Chooses the AppManager login path over the presenter path; its state is saved under the
     * is_lqt key on success.
     */
    @BindView(R.id.cb_login_lqy)   //是否登录利趣游
            CheckBox cbLoginLqy;
    @BindView(R.id.ll_login_lqy)
    LinearLayout llLoginYqy;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void setListener() {
        super.setListener();
        //设置工具栏监听
        titleBarRegister.setListener(this);
    }

    @Override
    public void onBackListener(View view) {
        exitActivity();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * Shared by the toolbar back arrow and the system back key. When a "MSG" extra set
     * errorMessage, MyApplication.exitApp closes the app; otherwise only this screen finishes.
     */
    private void exitActivity() {
        if (!android.text.TextUtils.isEmpty(errorMessage)) {
            MyApplication.getInstance().exitApp();
        } else {
            this.finish();
        }
    }

    @Override
    public void onSetListener(View view) {
        // The toolbar's setting text reuses the register link by replaying its click, so it ends
        // up in onClick's register case.
        tvActivityLoginRegister.callOnClick();
    }

    @Override
    protected void processLogic() {
        /** 设置状态栏颜色 */
        Constants.setWindowStatusBarColor(this, R.color.other_background);
        //标题栏
        titleBarRegister.setTitleBackgroundColor(Color.WHITE);
        titleBarRegister.setBackBackground(R.drawable.arrow_back_hover);
        int color2 = mContext.getResources().getColor(R.color.activity_title);
        titleBarRegister.setTitleColor(color2);
        titleBarRegister.setSettingTextColor(color2);
        titleBarRegister.setTitle(R.string.activity_login_login);
        titleBarRegister.setSettingText(R.string.activity_login_register);
        // Created here and used by every onClick case except the checkbox row, so it must exist
        // before the first click.
        loginPresenter=new SignInPresenter(mContext,this);

        Intent intent = getIntent();
        if (intent != null) {
            // A non-empty "MSG" shows the message, blanks the stored password under the
            // user_password key and drops the cached Constants.mUser, forcing a fresh login.
            errorMessage = intent.getStringExtra("MSG");
            if (!TextUtils.isEmpty(errorMessage)) {
                TispToastFactory.getToast(this, intent.getStringExtra("MSG") + "").show();
                new SPUtils(mContext, Constants.SP_NAME).putString(getResources().getString(R.string.user_password), "");
                Constants.mUser = null;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        spUtils = new SPUtils(mContext, Constants.SP_NAME);
        // The last account is read from "lqt_name" when is_lqt is set, otherwise from the
        // user_name key. These match the keys written by mHandler and onSuccess respectively.
        boolean isLqy = spUtils.getBoolean(getResources().getString(R.string.is_lqt));
        if (isLqy) {
              accountName  = spUtils.getString("lqt_name", "");
        } else {
             accountName = spUtils.getString(getResources().getString(R.string.user_name), "");
        }
        etActivityLoginAccount.setText(accountName);
        cbLoginLqy.setChecked(isLqy);

        // setFilters replaces any filters the field already had, such as a layout maxLength,
        // leaving MyInputFilter as the only one.
        etActivityLoginAccount.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        etActivityLoginPassword.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        etActivityForgetCode.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
    }

    @Override
    @OnClick({R.id.tv_activity_login_register, R.id.tv_activity_forget_code, R.id.tv_activity_login_forget, R.id.bt_activity_login_login,R.id.ll_login_lqy})
    public void onClick(View view) {
        // Read fresh on each click, so the forget and code cases use the current text rather than
        // the prefilled value.
        accountName = etActivityLoginAccount.getText().toString().trim();
        Bundle bundle;
        switch (view.getId()) {
            // 账号登录
            case R.id.bt_activity_login_login:
                password = etActivityLoginPassword.getText().toString().trim();
                String code = etActivityForgetCode.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty account, then empty
                // password, then an empty code only while the code row is visible.
                if (TextUtils.isEmpty(accountName)) {
                    TispToastFactory.getToast(mContext, mContext.getString(R.string.activity_login_account_hint)).show();
                } else if (TextUtils.isEmpty(password)) {
                    TispToastFactory.getToast(mContext, mContext.getString(R.string.activity_login_password_hint)).show();
                }else if (llCommodityExchangeCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(code)){
                    TispToastFactory.getToast(mContext, mContext.getString(R.string.activity_register_code)).show();
                }else {
                    // From here on password is the digest string, e.g. typing "abc123" never sends
                    // or stores "abc123" itself.
                    password = Md5Utility.hexdigest(password);
                    //利趣游登录
                    if (cbLoginLqy.isChecked()) {
                        final LoadDialog loadDialog = new LoadDialog(mContext);
                        loadDialog.show();
                        loadDialog.setLoadMsg("正在登录");
                        // The network login runs off the main thread. The worker initialises
                        // AppManager with the application, dismisses the dialog, and hands the
                        // result to mHandler with what = 2, the only value the handler acts on for
                        // a successful result.
                        new Thread(){
                            @Override
                            public void run() {
                                Message msg = new Message();
                                AppManager.getInstance().init(getApplication());
                                IResult result = AppManager.getInstance().login(accountName, password);
                                msg.what = 2;
                                msg.obj = result;
                                loadDialog.dismiss();
                                mHandler.sendMessage(msg);
                            }
                        }.start();
                    } else {
                        // code may be empty here when the code row is hidden.
                        loginPresenter.login(accountName,password,code);
                    }
                }
                break;
            // 点击跳转到注册页面
            case R.id.tv_activity_login_register:
                loginPresenter.goToPage(RegisterActivity.class);
                break;
            // 点击跳转到忘记密码页面
            case R.id.tv_activity_login_forget:
                // 判断用户是否输入了账号
                if (!TextUtils.isEmpty(accountName)) {
                    // The typed account is passed as "name" so the forget screen can start with
                    // it; with no account typed, the screen opens with no extras.
                    bundle = new Bundle();
                    bundle.putString("name", accountName);
                    loginPresenter.goToPage(ForgetActivity.class,bundle);
                } else {
                    loginPresenter.goToPage(ForgetActivity.class);
                }
                break;
            // 点击获取忘记密码验证码
            case R.id.tv_activity_forget_code:
                // A code is requested only for an account that passes StringUtils.isMobile. The
                // countdown receives the button and its current label.
                if (!TextUtils.isEmpty(accountName) && StringUtils.isMobile(accountName)) {
                    loginPresenter.requestLoginCode(accountName);
                    codeCountdown=new CodeCountdown(tvActivityForgetCode,tvActivityForgetCode.getText().toString());
                    codeCountdown.start();
                } else {
                    TispToastFactory.getToast(mContext, mContext.getString(R.string.activity_register_number)).show();
                }
                break;
            case R.id.ll_login_lqy:
                // Tapping the row flips the checkbox. When the box ends up checked the toolbar's
                // register text is hidden, and it is shown again when unchecked.
                cbLoginLqy.setChecked(!cbLoginLqy.isChecked());
                titleBarRegister.setSettingVisibility(!cbLoginLqy.isChecked());
                break;
        }
    }

    /**
     * 登录结果回调
     */
    @Override
    public void onSuccess(Object result) {
        // Presenter login: the account goes under user_name, the digest under user_password and
        // the checkbox state under is_lqt, then the user is cached and the screen closes.
        if (result instanceof UserBean) {
            Constants.ALL_NAME=accountName;
            spUtils.putString(getResources().getString(R.string.user_name), accountName);
            spUtils.putString(getResources().getString(R.string.user_password), password);
            spUtils.putBoolean(getResources().getString(R.string.is_lqt),cbLoginLqy.isChecked());
            Constants.mUser = (UserBean) result;
            TispToastFactory.getToast(mContext, "登录成功！").show();
            finish();
        }else if (result instanceof UserLQYBean){
            //设置用户利趣游数据
            Constants.mUserLQY = (UserLQYBean) result;
            // This branch writes no preferences; it caches the returned data and sets
            // Constants.mUser to a fresh empty UserBean.
            Constants.mUser = new UserBean();
            finish();
        }

    }

    @Override
    public void onError(String code, String msg) {
        // Empty messages are dropped without any feedback.
        if (TextUtils.isEmpty(msg))
            return;
        TispToastFactory.getToast(mContext, "" + msg).show();
    }


    /**
     * Created as an instance field on the main thread, so messages from the worker are handled on
     * the main looper. A failed result shows its reason whatever msg.what is, while success is
     * handled only for what == 2. Any exception, including a null or non-IResult obj, ends in the
     * generic load_error toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                IResult result = (IResult) msg.obj;
                if (!result.isSuccess()) {
                    TispToastFactory.getToast(mContext, result.getReason()).show();
                } else if (msg.what == 2) {
                    spUtils.putString("lqt_name", accountName);
                    spUtils.putString("lqt_password", password);
                    spUtils.putBoolean(getResources().getString(R.string.is_lqt),cbLoginLqy.isChecked());
                    // The text from AppManager.currentUser's getTextD is passed to
                    // Constants.getUserByUserName to load the user. Then MyApplication's
                    // lastActivity is finished before HomeActivity opens and this screen closes.
                    ItemInfo info = AppManager.currentUser;
                    Constants.getUserByUserName(mContext, info.getTextD());
                    TispToastFactory.getToast(mContext, "登录成功！").show();
                    if (MyApplication.getInstance().lastActivity != null) {
                        MyApplication.getInstance().lastActivity.finish();
                    }
                    loginPresenter.goToPage(HomeActivity.class);
                    finish();
                }
            } catch (Exception e) {
                TispToastFactory.getToast(mContext,getString(R.string.load_error)).show();
            }
        };
    };


}
