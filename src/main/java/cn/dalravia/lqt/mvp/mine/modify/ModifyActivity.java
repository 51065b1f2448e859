/*
 * A change-password screen whose views are built in initLayout. A click on the confirm button
 * reaches onClick, which checks both fields and the new password's format before modify sends the
 * request through ApiService. The answer arrives on a HttpObserver. Its callback toasts and closes
 * the page on success, or toasts the message on failure. The loading dialog opened in modify is
 * closed in onCompleted, which runs after success and also after any error.
 */
package cn.dalravia.lqt.mvp.mine.modify;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.data.httpservice.callback.HttpObserver;
import cn.dalravia.lqt.data.httpservice.callback.ResultCallback;
import cn.dalravia.lqt.data.serviceapi.ApiService;
import cn.dalravia.lqt.dialog.LoadingDialog;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.utils.RegexUtils2;
import cn.dalravia.lqt.utils.ToastUtils;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

/**
 * 修改密码: the old password and a new one go to master/updateByPrePassword for the logged-in
 * account. Success shows "修改成功" and closes the page.
 */
public class ModifyActivity extends BaseActivity implements MyToolBarView.ToolBarListener {
    private EditText etOldPassword;
    private EditText etNewPassword;

    @Override
    protected void initLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        MyToolBarView toolBar = new MyToolBarView(this);
        toolBar.setTitle("修改密码");
        toolBar.setListener(this);
        root.addView(toolBar);
        etOldPassword = passwordField("请输入原密码");
        root.addView(etOldPassword);
        etNewPassword = passwordField("请输入新密码");
        root.addView(etNewPassword);
        Button commit = new Button(this);
        commit.setText("确定");
        // onClick does not check which view was clicked, so this button must be the only view
        // given the activity as its click listener.
        commit.setOnClickListener(this);
        root.addView(commit);
        setContentView(root);
    }

    private EditText passwordField(String hint) {
        EditText et = new EditText(this);
        et.setHint(hint);
        // The TEXT class combined with the PASSWORD variation masks what is typed.
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return et;
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed, so leading and trailing spaces never reach the server.
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtils.makeToast(context, context.getString(R.string.activity_login_password_hint)).show();
        } else if (!RegexUtils2.match("^[a-zA-Z0-9]{6,32}+$", newPassword)) {
            ToastUtils.makeToast(context, context.getString(R.string.str_forget_password_hint)).show();
        } else {
            modify(oldPassword, newPassword);
        }
    }

    private void modify(String oldPassword, String newPassword) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setMessage("正在修改");
        // AppConfig.currentUser is dereferenced here, so it must already be set, meaning a user is
        // logged in, before this page submits.
        ApiService.getInstance().updatePasswordByPre(AppConfig.currentUser.lqtMobile, oldPassword, newPassword,
                new HttpObserver<>(new ResultCallback<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        // HttpObserver forwards only beans whose result is "1" to onNext; any
                        // other result arrives in onError instead.
                        ToastUtils.makeToast(context, "修改成功").show();
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Prefixing "" turns a null message into the text "null" rather than
                        // passing null to the toast.
                        ToastUtils.makeToast(context, "" + msg).show();
                    }

                    @Override
                    public void onCompleted() {
                        // HttpObserver calls onCompleted after an error as well, so the loading
                        // dialog is closed on every outcome.
                        loadingDialog.dismiss();
                    }
                }, context));
    }

    @Override
    public void onBackListener(View v) {
        // The toolbar's back button only closes the page; nothing is sent.
        finish();
    }

    @Override
    public void onSetListener(View v) {
    }
}
