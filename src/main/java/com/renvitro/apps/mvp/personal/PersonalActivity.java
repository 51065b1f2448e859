/*
 * Shows the personal centre: name, level, avatar, points, sign state and promotion text, pushed
 * into the layout by PersonalPresenter through the PersonalView setters here. processLogic creates
 * the presenter and sets initial states. onResume fills fields from the cached Constants.mUser,
 * then asks the presenter to fetch the user and promotion from the server; those results come back
 * in onSucceed and refresh the cache. Row taps open other screens through the presenter. The exit
 * button opens a confirmation dialog that logs out, clears local session state and restarts at the
 * login screen.
 */
package com.renvitro.apps.mvp.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.MyApplication;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.PromotionBean;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.data.db.Dao;
import com.renvitro.apps.data.db.beans.SignBean;
import com.renvitro.apps.data.db.mine.MyDBTable;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.dialog.Mydialog_interface;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.event.list.EventStateListActivity;
import com.renvitro.apps.mvp.login.LoginActivity;
import com.renvitro.apps.mvp.personal.dailysign.DailySignActivity;
import com.renvitro.apps.mvp.personal.mine.MineActivity;
import com.renvitro.apps.mvp.personal.points.PointsActivity;
import com.renvitro.apps.mvp.personal.pointsmall.PointsMallActivity;
import com.renvitro.apps.mvp.personal.presenter.PersonalPresenter;
import com.renvitro.apps.mvp.personal.systemmsg.SystemMsgActivity;
import com.renvitro.apps.mvp.personal.view.PersonalView;
import com.renvitro.apps.utils.SPUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundAngleImageView;
import com.test.pkgd.app.AppManager;

public class PersonalActivity extends BaseActivity implements PersonalView, MyToolBarView.ToolBarListener {
    /**
     * Created in processLogic; onResume and onClick dereference it.
     */
    private PersonalPresenter presenter;

    @BindView(R.id.title_bar_personal)
    MyToolBarView titleBarPersonal;
    @BindView(R.id.iv_personal_mine)
    RoundAngleImageView ivPersonalMine;
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.tv_personal_level)
    TextView tvPersonalLevel;
    @BindView(R.id.ll_personal_mine)
    LinearLayout llPersonalMine;
    @BindView(R.id.rl_personal_mine)
    RelativeLayout rlPersonalMine;
    @BindView(R.id.tv_personal_points_mall)
    TextView tvPersonalPointsMall;
    @BindView(R.id.rl_personal_points_mall)
    RelativeLayout rlPersonalPointsMall;
    @BindView(R.id.rl_personal_points_detail)
    RelativeLayout rlPersonalPointsDetail;
    @BindView(R.id.tv_personal_daily_sign)
    TextView tvPersonalDailySign;
    @BindView(R.id.rl_personal_daily_sign)
    RelativeLayout rlPersonalDailySign;
    @BindView(R.id.tv_personal_app_promotion)
    TextView tvPersonalAppPromotion;
    @BindView(R.id.rl_personal_app_promotion)
    RelativeLayout rlPersonalAppPromotion;
    @BindView(R.id.rl_personal_event)
    RelativeLayout rlPersonalEvent;
    @BindView(R.id.rl_personal_system_msg)
    RelativeLayout rlPersonalSystemMsg;
    @BindView(R.id.rl_personal_feedback)
    RelativeLayout rlPersonalFeedback;
    @BindView(R.id.bt_personal_exit)
    TextView btPersonalExit;
    /**
     * Set only when a PromotionBean arrives in onSucceed. It stays null until then and is passed
     * as-is to PromotionActivity.
     */
    private PromotionBean.PromtionDetail promotion;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_personal);
    }

    @Override
    protected void setListener() {
        titleBarPersonal.setListener(this);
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
        presenter = new PersonalPresenter(mContext, this);
        titleBarPersonal.setTitle(R.string.activity_personal_mine);
        titleBarPersonal.setBackgroundResource(R.color.colorPrimary);
        // Starts with the unsigned text; checkSignedToday in onResume may replace it.
        presenter.showSignState(false);
        presenter.showPromotion("0");//初始化推广描述

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception in these steps is swallowed and skips the rest, including the two server
        // fetches.
        try {
            presenter.checkSignedToday();//检查是否已经签到
            // Each link of the chain is checked because mUser is null after logout and its parts
            // may be missing.
            if(Constants.mUser!=null&&Constants.mUser.detail!=null&&Constants.mUser.detail.userinfo!=null){
                // The nick name is preferred; an empty or null one falls back to user_name, so
                // nick "" with user "abc" shows "abc".
                String userShowName = TextUtils.isEmpty(Constants.mUser.detail.userinfo.nick_name)?Constants.mUser.detail.userinfo.user_name:Constants.mUser.detail.userinfo.nick_name;
                // Prefixing "" turns the value into a String for setText; a null value shows as
                // the text "null".
                tvPersonalName.setText(""+userShowName);//昵称
                tvPersonalLevel.setText(""+Constants.mUser.detail.userinfo.level_name);//等级
                presenter.loadAvatar(Constants.mUser.detail.userinfo.headurl);//头像
                presenter.showPoints(Constants.mUser.detail.userinfo.current_point);//剩余积分
            }
            //读取已保存的用户名
            SPUtils sp = new SPUtils(mContext,Constants.SP_NAME);
            // The user name saved under the R.string.user_name key, or "" when none is stored.
            String user= sp.getString(getResources().getString(R.string.user_name),"");

            // Its UserBean result arrives in onSucceed, which replaces Constants.mUser.
            presenter.fetchUserInfo(user);//从接口获取用户信息
            presenter.loadPromotion();//从接口获取推广

        }catch (Exception e){

        }

    }

    @Override
    public void onSucceed(Object result) {
        // Both server results share this callback and are told apart by runtime type.
        if (result instanceof PromotionBean) {
            promotion = ((PromotionBean) result).detail;
            // When the response has no detail, promotion becomes null and the displayed text is
            // left as it was.
            if (promotion != null)
                presenter.showPromotion(promotion.promotes);
        } else if (result instanceof UserBean) {
            // The current token is saved before the cached user is replaced, because the fetched
            // bean may carry none.
            String token = "";
            if(Constants.isLogin()){
                token = Constants.mUser.detail.token;
            }
            Constants.mUser = (UserBean)result;
            // isLogin now judges the new bean. If it counts as logged in but its token is empty,
            // the saved token is copied in, so a user-info refresh does not drop the token.
            if(Constants.isLogin()&&TextUtils.isEmpty(Constants.mUser.detail.token)){
                Constants.mUser.detail.token = token;
            }
            //刷新积分
            presenter.showPoints(Constants.mUser.detail.userinfo.current_point);

        }

    }

    /**
     * Errors from both fetches are ignored, leaving the fields as they were.
     */
    @Override
    public void onError(String key, String msg) {

    }

    @Override
    public void setPoints(SpannableStringBuilder content) {
        tvPersonalPointsMall.setText(content);

    }

    @Override
    public void setSignState(SpannableStringBuilder content) {
        tvPersonalDailySign.setText(content);

    }

    @Override
    public void setPromotion(SpannableStringBuilder content) {
        tvPersonalAppPromotion.setText(content);
    }

    @Override
    public void setAvatar(DrawableRequestBuilder requestManager) {
        // The Glide request built by the presenter is started here, loading the avatar into the
        // round image view.
        requestManager.into(ivPersonalMine);
    }

    @Override
    public void showSignedToday() {
        // Replaces whatever sign text setSignState put there.
        tvPersonalDailySign.setText("今日已签到");
    }

    @Override
    public void onShowPermissionsDialog(int user_permissions) {
    }




    @OnClick({R.id.rl_personal_mine, R.id.rl_personal_points_mall, R.id.rl_personal_points_detail
            , R.id.rl_personal_daily_sign, R.id.rl_personal_app_promotion
            , R.id.rl_personal_event, R.id.rl_personal_system_msg
            , R.id.rl_personal_feedback, R.id.bt_personal_exit})
    @Override
    public void onClick(View view) {
        // Each clickable row opens one screen through the presenter; only the exit button is
        // handled here.
        switch (view.getId()) {
            case R.id.rl_personal_mine:
                presenter.navigateTo(MineActivity.class);
                break;
            case R.id.rl_personal_points_mall:
                presenter.navigateTo(PointsMallActivity.class);
                break;
            case R.id.rl_personal_points_detail:
                presenter.navigateTo(PointsActivity.class);
                break;
            case R.id.rl_personal_daily_sign:
                presenter.navigateTo(DailySignActivity.class);
                break;
            case R.id.rl_personal_app_promotion:
                // promotion can still be null if the promotion request has not returned or carried
                // no detail. The key is a literal string that the receiver must spell the same
                // way.
                Bundle b = new Bundle();
                b.putSerializable("PromotionBean.PromtionDetail", promotion);
                presenter.navigateTo(PromotionActivity.class, b);
                break;
            case R.id.rl_personal_event:
                presenter.navigateTo(EventStateListActivity.class);
                break;
            case R.id.rl_personal_system_msg:
                presenter.navigateTo(SystemMsgActivity.class);
                break;
            case R.id.rl_personal_feedback:
                presenter.navigateTo(FeedbackActivity.class);
                break;
            case R.id.bt_personal_exit:
                // Nothing is cleared until the user confirms in the dialog.
                showLogoutDialog();


                break;

        }
    }

    private void showLogoutDialog() {
        final ShowMsgDialog showMsgDialog = new ShowMsgDialog(mContext);
        showMsgDialog.init("是否退出登录？", new Mydialog_interface(showMsgDialog) {
            @Override
            public void onMyyes(Dialog mDialog) {
                // An exception in the try block is swallowed and skips its remaining steps. The
                // password clearing, the dismiss and the move to login in finally still run.
                SPUtils sp = new SPUtils(mContext,Constants.SP_NAME);
                // sp is created before the try so the finally block can always use it.
                try {
                    if(Constants.mUser!=null&&Constants.mUser.detail!=null&&Constants.mUser.detail.userinfo!=null){
                        String user_name = Constants.mUser.detail.userinfo.user_name;
                        // The logout request is sent without waiting for it. The local cleanup
                        // below runs at once, and only its error message is ever shown.
                        ServiceApi.getInstance(mContext).logout(user_name, new HttpSubscriber<>(new ResultCallback() {
                            @Override
                            public void onSucceed(Object result) {
                                onLogoutSucceed((BaseBean) result);
                            }

                            // Success needs no action because the local state is cleared
                            // regardless of the server reply.
                            public void onLogoutSucceed(BaseBean baseBean){

                            }

                            @Override
                            public void onError(String key, String msg) {
                                if (TextUtils.isEmpty(msg)) {
                                    return;
                                }
                                TispToastFactory.getToast(mContext, msg + "").show();
                            }

                            @Override
                            public void onCompleted() {

                            }


                        }, mContext));
                    }
                    // The cached user is dropped whether or not the request was sent.
                    Constants.mUser = null;
                    // The local sign days are this user's; the next one to log in starts without them.
                    new Dao(MyDBTable.getInstance(), mContext, SignBean.class).delete(null, null);

                    // is_lqt is read before it is reset below, so AppManager.logout runs only if it
                    // was true at logout.
                    if(sp.getBoolean(getResources().getString(R.string.is_lqt),false)){
                        // A blocking request: off the main thread, where Android refuses network use.
                        new Thread() {
                            @Override
                            public void run() {
                                AppManager.getInstance().logout();
                            }
                        }.start();
                    }
                }catch (Exception e){

                }finally {
                    // Only the password and the is_lqt flag are reset; the stored user name key is
                    // left untouched.
                    sp.putString(getResources().getString(R.string.user_password),"");
                    sp.putBoolean(getResources().getString(R.string.is_lqt),false);
                    mDialog.dismiss();
                    //跳转到登录页面
                    Intent intent = new Intent(PersonalActivity.this,LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().finishAllActivities();
                }
            }

            @Override
            public void onMyno(Dialog mDialog) {
                // Declining only closes the dialog; the session is kept.
                mDialog.dismiss();
            }
        });


        // The dialog is shown only after init has set its text and callbacks.
        showMsgDialog.show();

    }


}
