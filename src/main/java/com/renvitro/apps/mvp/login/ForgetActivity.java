/*
 * Reset-password screen: the user enters a phone number, asks for a verification code, then
 * submits the code with a new password through FindPwdPresenter. processLogic looks up its views
 * by id, styles the toolbar and status bar, creates the presenter and may prefill the phone from
 * the "name" extra. Every click first checks the phone number. The code button then requests a
 * code and starts a countdown on its label, and the submit button validates code and password
 * before calling resetPassword. A success toast closes the screen; errors show their message.
 */
package com.renvitro.apps.mvp.login;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.login.findpwd.presenter.FindPwdPresenter;
import com.renvitro.apps.mvp.login.findpwd.view.FindPwdView;
import com.renvitro.apps.utils.RegexUtils;
import com.renvitro.apps.utils.StringUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyInputFilter;

/**
 * 描述:忘记密码（手机号、验证码、新密码），由 FindPwdPresenter 找回
 */
public class ForgetActivity extends BaseActivity implements FindPwdView, MyToolBarView.ToolBarListener {
    private FindPwdPresenter presenter;
    private CodeCountdown codeCountdown;

    EditText etForgetPhone;             //手机号
    EditText etForgetCode;              //验证码
    EditText etForgetNpassword;         //新密码
    TextView tvForgetCode;              //获取验证码
    MyToolBarView titleBarForget;       //标题的toolBar（布局 activity_forget 与 cn 的忘记密码页共用）

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_forget);
    }

    @Override
    protected void processLogic() {
        etForgetPhone = (EditText) findViewById(R.id.et_forget_phone);
        etForgetCode = (EditText) findViewById(R.id.et_forget_code);
        etForgetNpassword = (EditText) findViewById(R.id.et_forget_npassword);
        tvForgetCode = (TextView) findViewById(R.id.tv_forget_code);
        titleBarForget = (MyToolBarView) findViewById(R.id.title_bar_forget);
        tvForgetCode.setOnClickListener(this);
        findViewById(R.id.bt_forget_commit).setOnClickListener(this);
        titleBarForget.setListener(this);
        /** 设置状态栏颜色 */
        Constants.setWindowStatusBarColor(this, R.color.other_background);
        titleBarForget.setBackgroundColor(Color.WHITE);
        titleBarForget.setBackBackground(R.drawable.arrow_back_hover);
        titleBarForget.setTitleColor(mContext.getResources().getColor(R.color.activity_title));
        titleBarForget.setTitle("忘记密码");
        // The presenter reports back through this activity's onSuccess and onError.
        presenter = new FindPwdPresenter(mContext, this);

        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            etForgetPhone.setText(name);
        }
        // setFilters replaces any filters the layout set, such as a maximum length, with this
        // single filter.
        etForgetPhone.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        etForgetCode.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        etForgetNpassword.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
    }

    @Override
    public void onBackListener(View view) {
        finish();
    }

    @Override
    public void onSetListener(View view) {

    }

    @Override
    public void onClick(View view) {
        String phone = etForgetPhone.getText().toString().trim();
        // Runs for both clickable views, so the submit button also stops at an invalid phone
        // number.
        if (TextUtils.isEmpty(phone) || !StringUtils.isMobile(phone)) {
            TispToastFactory.getToast(mContext, mContext.getString(R.string.activity_register_number)).show();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_forget_code:
                presenter.sendCode(phone);
                // The countdown gets the label's current text, and a new countdown is made on each
                // click.
                codeCountdown = new CodeCountdown(tvForgetCode, tvForgetCode.getText().toString());
                codeCountdown.start();
                break;
            case R.id.bt_forget_commit:
                String code = etForgetCode.getText().toString().trim();
                String password = etForgetNpassword.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    TispToastFactory.getToast(mContext, mContext.getString(R.string.activity_register_code)).show();
                } else if (TextUtils.isEmpty(password)) {
                    TispToastFactory.getToast(mContext, mContext.getString(R.string.activity_login_password_hint)).show();
                } else if (!RegexUtils.isMatch("^[a-zA-Z0-9]{6,32}+$", password)) {
                    TispToastFactory.getToast(mContext, mContext.getString(R.string.str_password_hint)).show();
                } else {
                    presenter.resetPassword(phone, code, password);
                }
                break;
        }
    }

    /**
     * 找回成功
     */
    @Override
    public void onSuccess(Object data) {
        TispToastFactory.getToast(mContext, "修改成功").show();
        finish();
    }

    @Override
    public void onError(String code, String msg) {
        // An empty error message shows no toast.
        if (TextUtils.isEmpty(msg))
            return;
        TispToastFactory.getToast(mContext, msg).show();
    }
}
