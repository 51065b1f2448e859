/*
 * Screen for sending a written opinion with a satisfaction rating. setLayoutView, setListener and
 * processLogic set the layout, wire the toolbar back button and a character counter, and record
 * the chosen radio button as a satisfaction label. The submit click checks that both text and
 * rating are present. submitAdvice then builds a FeedbackDataBean with a fixed advice type and the
 * logged-in user's details and posts it. On success it shows a thanks dialog whose confirm button
 * closes the screen.
 */
package com.renvitro.apps.mvp.news;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.db.beans.FeedbackDataBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.dialog.Mydialog_interface;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyInputFilter;
import com.renvitro.apps.weight.MyTextWatcher;
import com.renvitro.apps.weight.MyToolBarView;

public class Feedback2Activity extends BaseActivity implements MyToolBarView.ToolBarListener {
    @BindView(R.id.title_bar_feedback)
    MyToolBarView titleBarFeedback;
    @BindView(R.id.et_personal_feedback)
    EditText etPersonalFeedback;
    @BindView(R.id.bt_personal_feedback)
    TextView btPersonalFeedback;
    @BindView(R.id.tv_personal_feedback)
    TextView tvPersonalFeedback;
    @BindView(R.id.rv_feedback_type)
    RecyclerView rv_feedback_type;
    @BindView(R.id.rg_manyi)
    RadioGroup rg_manyi;
    @BindView(R.id.rb_manyi_0)
    RadioButton rb_manyi_0;
    @BindView(R.id.rb_manyi_1)
    RadioButton rb_manyi_1;
    @BindView(R.id.rb_manyi_2)
    RadioButton rb_manyi_2;
    /**
     * Stays empty until a radio button is checked; onClick refuses to submit while it is empty.
     */
    private String satisfaction="";
    /**
     * Sent as adviceType on every submission; nothing in this class changes it.
     */
    private String adviceType="示例服务中心";

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_feedbacks);
    }

    @Override
    protected void setListener() {
        titleBarFeedback.setListener(this);
        // MyTextWatcher is given the counter TextView, the input field and Constants.MAX_MESSAGE.
        etPersonalFeedback.addTextChangedListener(new MyTextWatcher(tvPersonalFeedback, etPersonalFeedback, Constants.MAX_MESSAGE));
    }

    @Override
    public void onBackListener(View view) {
        finish();
    }

    @Override
    protected void processLogic() {
        titleBarFeedback.setTitle("意见征询");
        etPersonalFeedback.setHint("您的意见或建议对我们非常重要");
        // setFilters replaces any filters already on the field with this single MyInputFilter.
        etPersonalFeedback.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        rg_manyi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The first two buttons map to their own labels, for example rb_manyi_1 gives
                // 基本满意. Every other id, including rb_manyi_2 and the -1 of a cleared group, maps
                // to 不满意.
                if(checkedId==rb_manyi_0.getId()){
                    satisfaction="满意";
                }else if(checkedId==rb_manyi_1.getId()){
                    satisfaction="基本满意";
                }else{
                    satisfaction="不满意";
                }
            }
        });

    }

    @Override
    public void onSetListener(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler through
        // Feedback2Activity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_personal_feedback)
    public void onClick() {
        // The text is trimmed, so whitespace-only input counts as empty, and the trimmed text is
        // what gets submitted.
        String et_feedback=etPersonalFeedback.getText().toString().trim();
        if(TextUtils.isEmpty(et_feedback)){
            TispToastFactory.getToast(mContext, "请您填写意见内容").show();
            return;
        }
        if(TextUtils.isEmpty(satisfaction)){
            TispToastFactory.getToast(this, "请您选择满意度").show();
            return;
        }
        submitAdvice(et_feedback);
    }
    /*
     * 提交评价信息到服务器
     * */
    public void submitAdvice(final String adviceContent) {
        // The loading dialog is shown before the connectivity check, so the offline branch must
        // dismiss it itself.
        final LoadDialog loadDialog = new LoadDialog(mContext);
        loadDialog.show();
        loadDialog.setLoadMsg("正在提交");
        if (!NetUtil.getNetworkIsConnected(mContext)) {
            Constants.showNoNetDialog(mContext);
            loadDialog.dismiss();
            return;
        }
        String createUserMobile="";
        String createUserName="";
        // Guests submit empty mobile and name. Logged-in users send user_name as the mobile and
        // real_name as the name.
        if (Constants.isLogin()) {
            createUserMobile = Constants.mUser.detail.userinfo.user_name;
            createUserName = Constants.mUser.detail.userinfo.real_name;
        }
        FeedbackDataBean bean=new FeedbackDataBean();
        bean.adviceContent = adviceContent;
        bean.adviceType = adviceType;
        bean.createUserMobile = createUserMobile;
        bean.createUserName = createUserName;
        bean.itemDegree = satisfaction;
        // Logs the whole bean at info level, user details included.
        Log.i("TAG","bean.toString():"+bean.toString());

        RenvitroServiceApi.getInstance(mContext).saveAdvice(bean, new HttpSubscriber(new ResultCallback<BaseBean>() {
            @Override
            public void onSucceed(BaseBean data) {
                handleResult(data);
            }

            // Shows the thanks dialog without closing the loading dialog; onCompleted and onError
            // are the places that dismiss it.
            public void handleResult(BaseBean bean) {
                showThanksDialog(mContext);
            }

            @Override
            public void onError(String rspcode, String msg) {
                loadDialog.dismiss();
                // An error with an empty message only closes the loading dialog, with no toast.
                if (TextUtils.isEmpty(msg))
                    return;
                TispToastFactory.getToast(mContext, msg + "").show();
            }

            @Override
            public void onCompleted() {
                loadDialog.dismiss();
            }
        }, mContext));
    }
    /**
     * Single-button notice: the no button is hidden, and confirming dismisses the dialog and
     * finishes this activity.
     */
    public void showThanksDialog(Context context){
        ShowMsgDialog dialog = new ShowMsgDialog(context);

        dialog.init("感谢您对示例服务中心工作的支持，您的意见对我们非常重要！", new Mydialog_interface(dialog){
            @Override
            public void onMyyes(Dialog mdialog) {
                mdialog.dismiss();
                finish();
            }
            @Override
            public void onMyno(Dialog mdialog) {
                mdialog.dismiss();
            }
        });
        dialog.show();
        dialog.setNoVisibility(View.GONE);
        dialog.setYesButtonText("我知道了");
        dialog.setYesButtonColor(context.getResources().getColor(R.color.clr_points_number));
    }
}
