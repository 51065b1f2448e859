/*
 * Runs the sign-up screen. It requests a verification code for a mobile number, then checks phone,
 * code and password format before handing them, with an optional referee, to
 * SignUpPresenter.register. The presenter answers through onSuccess, which caches the returned
 * UserBean in Constants.mUser and leaves the screen, or through onError, which shows any non-empty
 * message.
 */
package com.renvitro.apps.mvp.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.login.signup.presenter.SignUpPresenter;
import com.renvitro.apps.mvp.login.signup.view.SignUpView;
import com.renvitro.apps.utils.RegexUtils;
import com.renvitro.apps.utils.StringUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyInputFilter;
import com.renvitro.apps.weight.MyToolBarView;

public class RegisterActivity extends BaseActivity implements SignUpView,MyToolBarView.ToolBarListener {
    private SignUpPresenter registerPresenter;
	/**
	 * Replaced by a new countdown on each code request.
	 */
	private CodeCountdown codeCountdown;

    @BindView(R.id.et_activity_register_phone)
    EditText etActivityRegisterPhone;           //手机号
    @BindView(R.id.et_activity_register_code)
    EditText etActivityRegisterCode;            //验证码
    @BindView(R.id.et_activity_register_npassword)
    EditText etActivityRegisterNpassword;       //登录密码
    @BindView(R.id.tv_activity_register_code)
    TextView tvActivityRegisterCode;            //获取验证码
    @BindView(R.id.bt_activity_register_commit)
    TextView btActivityRegisterCommit;          //注册按钮
    @BindView(R.id.et_activity_register_referee)
    EditText etActivityRegisterReferee;         //推荐人
    @BindView(R.id.title_bar_register)
    MyToolBarView titleBarRegister;             //标题的toolBar

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void setListener() {
        super.setListener();
        //设置工具栏监听
		titleBarRegister.setListener(this);
    }

    @Override
    public void onBackListener(View view) {
        finish();
    }

    /**
     * The toolbar's setting action does nothing on this screen.
     */
    @Override
    public void onSetListener(View view) {

    }

    @Override
    protected void processLogic() {
		/** 设置状态栏颜色 */
        Constants.setWindowStatusBarColor(this,R.color.other_background);
        //标题栏
        titleBarRegister.setBackgroundColor(Color.WHITE);
        titleBarRegister.setBackBackground(R.drawable.arrow_back_hover);
        int color2 = mContext.getResources().getColor(R.color.activity_title);
        titleBarRegister.setTitleColor(color2);
        titleBarRegister.setTitle(R.string.activity_login_register);
        //presenter对象
        registerPresenter=new SignUpPresenter(mContext,this);

        // Each setFilters call replaces the field's existing filters with MyInputFilter alone.
        etActivityRegisterCode.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        etActivityRegisterNpassword.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        etActivityRegisterPhone.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        etActivityRegisterReferee.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


	@Override
	@OnClick({R.id.bt_activity_register_commit, R.id.tv_activity_register_code})
	public void onClick(View view) {
		switch (view.getId()){
            case R.id.tv_activity_register_code:
                // Not trimmed, so surrounding spaces reach isMobile as typed.
                String number = etActivityRegisterPhone.getText().toString();
                if (!TextUtils.isEmpty(number) && StringUtils.isMobile(number)) {
                    registerPresenter.requestRegisterCode(number);
                    // The countdown receives the code button and its current label.
                    codeCountdown=new CodeCountdown(tvActivityRegisterCode,tvActivityRegisterCode.getText().toString());
                    codeCountdown.start();
                } else {
                    TispToastFactory.getToast(mContext,mContext.getResources().getString(R.string.activity_register_number)).show();
                }
                break;
            case R.id.bt_activity_register_commit:
                String phone = etActivityRegisterPhone.getText().toString();
                String code = etActivityRegisterCode.getText().toString();
                String password = etActivityRegisterNpassword.getText().toString();
                String referee = etActivityRegisterReferee.getText().toString();

                // 判断手机号是否为空，或者是输入的账号是否是手机号格式
                if (TextUtils.isEmpty(phone) || !StringUtils.isMobile(phone)) {
                    TispToastFactory.getToast(mContext,mContext.getResources().getString(R.string.activity_register_number)).show();
                } else if (TextUtils.isEmpty(code)) {           //判断验证码是否为空
                    TispToastFactory.getToast(mContext,mContext.getResources().getString(R.string.activity_register_code)).show();
                } else if (TextUtils.isEmpty(password)){        //判断密码是否为空
                    TispToastFactory.getToast(mContext,mContext.getResources().getString(R.string.activity_login_password_hint)).show();
                } else if (!RegexUtils.isMatch("^[a-zA-Z0-9]{6,32}+$", password)){      //密码的格式
                    TispToastFactory.getToast(mContext,mContext.getResources().getString(R.string.str_password_hint)).show();
                } else {
                    // getText().toString() does not return null, so this only makes explicit that
                    // an untyped referee is sent as an empty string.
                    if (TextUtils.isEmpty(referee)) {
                        referee = "";
                    }
                    registerPresenter.register(phone,code,password,referee);
                }
                break;
        }
    }

    /**
     * 注册成功
     */
    @Override
    public void onSuccess(Object result) {
        // Other result types are ignored and the screen stays open. onBackPressed returns to
        // whatever opened this screen.
        if (result instanceof UserBean) {
            Constants.mUser= (UserBean) result;
            TispToastFactory.getToast(mContext, "注册成功！").show();
            onBackPressed();
        }
    }

    @Override
    public void onError(String code, String msg) {
        // Empty messages are dropped without any feedback.
        if (TextUtils.isEmpty(msg))
            return;
        TispToastFactory.getToast(mContext, msg).show();
    }
}
