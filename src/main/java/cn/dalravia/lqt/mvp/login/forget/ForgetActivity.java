/*
 * Password reset screen. It checks the phone, code and new password fields, then asks
 * ForgetPresenter to request a verification code or to reset the password. Requests pass from the
 * presenter to ForgetModel and on to the API, and answers come back through showData and
 * showMessage. A verification code result fills the code field, and any other BaseBean result
 * counts as a finished reset and closes the screen. Tapping the code button also starts a
 * CodeCountdown on that same button.
 */
package cn.dalravia.lqt.mvp.login.forget;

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

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.data.beans.VerificationCodeBean;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.utils.PhoneUtils;
import cn.dalravia.lqt.utils.RegexUtils2;
import cn.dalravia.lqt.utils.ToastUtils;
import cn.dalravia.lqt.weight.InputLimitFilter;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.login.CodeCountdown;

/**
 * 描述:忘记密码
 */
public class ForgetActivity extends BaseActivity implements ForgetView, MyToolBarView.ToolBarListener {
    @BindView(R.id.tv_forget_code)
    TextView tvForgetCode;
    @BindView(R.id.bt_forget_commit)
    TextView btForgetCommit;
    //请求验证码的手机号
    private String phoneNumber = "";
    private ForgetPresenter presenter;
    private CodeCountdown countdown;
    @BindView(R.id.et_forget_phone)
    EditText etForgetPhone;
    @BindView(R.id.et_forget_code)
    EditText etForgetCode;
    @BindView(R.id.et_forget_npassword)
    EditText etForgetNpassword;
    @BindView(R.id.title_bar_forget)
    MyToolBarView titleBarForget;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_forget);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarForget.setListener(this);

    }

    @Override
    public void onSetListener(View v) {

    }

    @Override
    public void onBackListener(View v) {
        finish();
    }


    @Override
    protected void initData() {
        // The phone number comes from the "name" extra of the launching intent and is pre-filled
        // into the phone field below.
        phoneNumber = getIntent().getStringExtra("name");
        titleBarForget.setTitle("忘记密码");
        //设置沉浸式值
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        titleBarForget.setBackgroundColor(Color.WHITE);
        titleBarForget.setBackgroundResource(android.R.color.white);
        titleBarForget.setBackBackground(R.mipmap.cn_ic_forget_back);
        int color = context.getResources().getColor(R.color.activity_home_bottom);
        titleBarForget.setTitleColor(color);
        // onClick depends on the presenter created here, so initData has to run before any click
        // is handled.
        presenter = new ForgetPresenter(context, this);
        etForgetPhone.setText(phoneNumber);
        // Each of the three fields gets its own InputLimitFilter instance. setFilters replaces any
        // filters the layout had set.
        etForgetPhone.setFilters(new InputFilter[]{new InputLimitFilter(context)});
        etForgetCode.setFilters(new InputFilter[]{new InputLimitFilter(context)});
        etForgetNpassword.setFilters(new InputFilter[]{new InputLimitFilter(context)});
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after the base onCreate has
        // returned.
        ButterKnife.bind(this);
    }


    @Override
    @OnClick({R.id.bt_forget_commit, R.id.tv_forget_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_forget_commit:
                // The checks run in this order and stop at the first one that fails, each with its
                // own toast: phone empty or not a phone number, code empty, password empty,
                // password format.
                String phone = etForgetPhone.getText().toString().trim();
                String code = etForgetCode.getText().toString().trim();
                String npassword = etForgetNpassword.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && PhoneUtils.isPhoneNumber(phone)) {
                    if (TextUtils.isEmpty(code))
                        ToastUtils.makeToast(context, context.getString(R.string.str_forget_code)).show();
                    else if (TextUtils.isEmpty(npassword)) {
                        ToastUtils.makeToast(context, context.getString(R.string.activity_login_password_hint)).show();
                    } else if (!RegexUtils2.match("^[a-zA-Z0-9]{6,32}+$", npassword)) {
                        ToastUtils.makeToast(context, context.getResources().getString(R.string.str_forget_password_hint)).show();
                    } else {
                        presenter.resetPassword(phone, code, npassword);
                    }
                } else {
                    ToastUtils.makeToast(context, context.getString(R.string.activity_login_account_hint)).show();
                }
                break;
            case R.id.tv_forget_code:
                String trim = etForgetPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(trim) && PhoneUtils.isPhoneNumber(trim)) {
                    // The countdown starts as soon as the request is handed off, not when the
                    // server answers. It also starts when ForgetModel returns early because there
                    // is no network.
                    presenter.sendCode(trim);
                    // The button's current text is passed in as the text to show again once the
                    // countdown ends.
                    countdown = new CodeCountdown(tvForgetCode, tvForgetCode.getText().toString());
                    countdown.start();
                } else {
                    ToastUtils.makeToast(context, context.getString(R.string.activity_login_account_hint)).show();
                }
                break;
        }
    }


    @Override
    public void showData(Object data) {
        // VerificationCodeBean is tested first, so a code result that is also a BaseBean is not
        // taken as a finished reset.
        if (data instanceof VerificationCodeBean) {
            VerificationCodeBean verificationCodeBean = (VerificationCodeBean) data;
            if (verificationCodeBean != null) {
                // Appending "" turns the code into a string whatever its type.
                etForgetCode.setText(verificationCodeBean.data.code + "");
            }
        } else if (data instanceof BaseBean) {
            ToastUtils.makeToast(context, "修改成功").show();
            finish();
        }
    }

    @Override
    public void showMessage(String code, String content) {
        // Appending "" turns a null message into the text "null" before it reaches the toast.
        ToastUtils.makeToast(context, content + "").show();
    }

}
