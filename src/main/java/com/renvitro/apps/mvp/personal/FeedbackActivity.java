/*
 * Feedback screen: the user types text, and tapping the submit button sends it with the logged-in
 * user name through ServiceApi.sendFeedback. A loading dialog covers the request. On success a
 * toast is shown and the screen closes; on error the message, if any, is shown as a toast. The
 * view fields are filled by ButterKnife.bind in onCreate.
 */
package com.renvitro.apps.mvp.personal;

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
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyInputFilter;
import com.renvitro.apps.weight.MyTextWatcher;
import com.renvitro.apps.weight.MyToolBarView;

public class FeedbackActivity extends BaseActivity implements MyToolBarView.ToolBarListener {


    @BindView(R.id.title_bar_feedback)
    MyToolBarView titleBarFeedback;
    @BindView(R.id.et_personal_feedback)
    EditText etPersonalFeedback;
    @BindView(R.id.bt_personal_feedback)
    TextView btPersonalFeedback;
    @BindView(R.id.tv_personal_feedback)
    TextView tvPersonalFeedback;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void setListener() {
        titleBarFeedback.setListener(this);
        etPersonalFeedback.addTextChangedListener(new MyTextWatcher(tvPersonalFeedback, etPersonalFeedback, 100));


    }

    @Override
    public void onSetListener(View listener) {

    }

    @Override
    public void onBackListener(View listener) {
        finish();

    }

    @Override
    protected void processLogic() {
        titleBarFeedback.setTitle(R.string.activity_personal_feedback);
        // The hint is the feedback title string with a "please enter" prefix.
        etPersonalFeedback.setHint("请输入"+mContext.getString(R.string.activity_personal_feedback));
        // setFilters replaces any filters already on the field with this single one.
        etPersonalFeedback.setFilters(new InputFilter[]{new MyInputFilter(mContext)});

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.bt_personal_feedback)
    public void onClick() {
        // Trimming makes whitespace-only input count as empty, so it is rejected with a toast
        // instead of being sent.
        String content = etPersonalFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            TispToastFactory.getToast(mContext, "请输入内容").show();
        } else {
            submitFeedback(content);
        }
    }

    public void submitFeedback(String content) {//提交反馈
        // The dialog is shown before the network check, so the no-network branch has to dismiss it
        // itself.
        final LoadDialog dialog = new LoadDialog(mContext);
        dialog.show();
        dialog.setLoadMsg("正在保存");
        if (!NetUtil.getNetworkIsConnected(mContext)) {
            Constants.showNoNetDialog(mContext);
            dialog.dismiss();
        } else {

            // A guest sends an empty user name; a logged-in user's name is read from
            // Constants.mUser.
            String userName = Constants.isLogin() ? Constants.mUser.detail.userinfo.user_name : "";
            ServiceApi.getInstance(mContext).sendFeedback(userName, content, new HttpSubscriber<>(new ResultCallback() {
                @Override
                public void onSucceed(Object result) {
                    onFeedbackSucceed((BaseBean) result);
                }

                public void onFeedbackSucceed(BaseBean result) {
                    TispToastFactory.getToast(mContext, "意见反馈成功").show();
                    // The dialog is dismissed before finish so it does not outlive the activity.
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onError(String key, String msg) {
                    // Dismissal comes before the message check so the dialog closes even when the
                    // error has no text.
                    dialog.dismiss();
                    if (TextUtils.isEmpty(msg)) {
                        return;
                    }
                    TispToastFactory.getToast(mContext, msg + "").show();

                }

                @Override
                public void onCompleted() {
                    // onCompleted dismisses as well, so on a path that already closed the dialog
                    // it may be dismissed twice.
                    dialog.dismiss();

                }


            }, mContext));

        }
    }
}
