/*
 * Shows the logged-in user's profile fields and opens a separate edit screen for each row. Field
 * values come from the shared Constants.mUser and are written again in every onResume. Because the
 * edit screens update that same object, changes they save appear on return. Row clicks reach
 * onClick through the ButterKnife binding and are routed through MinePresenter with a numeric
 * from_type code.
 */
package com.renvitro.apps.mvp.personal.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.mine.callback.MineDataCallback;
import com.renvitro.apps.mvp.personal.mine.presenter.MinePresenter;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundAngleImageView;

/**
 * 设置--个人信息
 *
 */

public class MineActivity extends BaseActivity implements MineDataCallback,MyToolBarView.ToolBarListener {
    @BindView(R.id.title_bar_mine)
    MyToolBarView titleBarMine;
    @BindView(R.id.iv_mine_head)
    RoundAngleImageView ivMineHead;
    @BindView(R.id.rl_mine_head)
    RelativeLayout rlMineHead;
    @BindView(R.id.tv_mine_nick_name)
    TextView tvMineNickName;
    @BindView(R.id.rl_mine_nick_name)
    RelativeLayout rlMineNickName;
    @BindView(R.id.tv_mine_sex)
    TextView tvMineSex;
    @BindView(R.id.rl_mine_sex)
    RelativeLayout rlMineSex;
    @BindView(R.id.tv_mine_birthday)
    TextView tvMineBirthday;
    @BindView(R.id.rl_mine_birthday)
    RelativeLayout rlMineBirthday;
    @BindView(R.id.tv_mine_true_name)
    TextView tvMineTrueName;
    @BindView(R.id.rl_mine_true_name)
    RelativeLayout rlMineTrueName;
    @BindView(R.id.tv_mine_address)
    TextView tvMineAddress;
    @BindView(R.id.rl_mine_address)
    RelativeLayout rlMineAddress;
    /**
     * Created in processLogic with this activity as its MineDataCallback; onClick dereferences it,
     * so it must exist before the rows can be clicked.
     */
    private MinePresenter presenter;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_mine);
    }

    @Override
    protected void setListener() {
        titleBarMine.setListener(this);
    }

    @Override
    protected void processLogic() {
        titleBarMine.setTitle(R.string.activity_personal_detail);
        presenter=new MinePresenter(mContext,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills every @BindView field and attaches the row click listeners through
        // MineActivity_ViewBinding. It looks views up in the layout already set, and a missing
        // required view makes it throw.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any exception while reading Constants.mUser, for example when it or a nested object is
        // null, ends the refresh at that point and is dropped, leaving the later fields as they
        // were.
        try {
            Glide.with(mContext).load(Constants.mUser.detail.userinfo.headurl).crossFade().into(ivMineHead);

            tvMineNickName.setText(Constants.mUser.detail.userinfo.nick_name);
            String sex = Constants.mUser.detail.userinfo.sex;
            // A non-empty value other than "0" shows the woman label, so "1" gives woman, while
            // null, empty or "0" give man.
            if(!TextUtils.isEmpty(sex) && !"0".equals(sex)) {
                tvMineSex.setText(R.string.activity_mine_sex_woman);
            } else {
                tvMineSex.setText(R.string.activity_mine_sex_man);
            }
            tvMineBirthday.setText(Constants.mUser.detail.userinfo.born_ym);
            tvMineTrueName.setText(Constants.mUser.detail.userinfo.real_name);
            tvMineAddress.setText(Constants.mUser.detail.userinfo.home_address);
        } catch (Exception e) {

        }
    }

    @Override
    public void onSetListener(View v) {

    }

    @Override
    public void onBackListener(View v) {
        finish();
    }

    @Override
    public void onSucceed(Object result) {

    }
    @Override
    public void onError(int typeAction, String error) {
        // Empty or null messages are ignored; otherwise the text is shown in a toast.
        if(TextUtils.isEmpty(error)) {
            return;
        }
        Toast toast = TispToastFactory.getToast(mContext, "" + error);
        toast.show();
    }


    // from_type：1头像 2昵称 3性别 4生日 5真实姓名 6地址
    @Override
    @OnClick({R.id.rl_mine_head, R.id.rl_mine_nick_name, R.id.rl_mine_sex, R.id.rl_mine_birthday, R.id.rl_mine_true_name, R.id.rl_mine_address})
    public void onClick(View view) {
        // Nickname, real name and address all open MineModifyActivity and differ only by the code,
        // which that screen switches on to choose its title, current value and length. A view id
        // not listed does nothing.
        switch (view.getId()) {
            case R.id.rl_mine_head:
                presenter.goToPageWithFromType(MineModifyHeadActivity.class, 1);
                break;
            case R.id.rl_mine_nick_name:
                presenter.goToPageWithFromType(MineModifyActivity.class, 2);
                break;
            case R.id.rl_mine_sex:
                presenter.goToPageWithFromType(MineModifySexActivity.class, 3);
                break;
            case R.id.rl_mine_birthday:
                presenter.goToPageWithFromType(MineModifyBirthdayActivity.class, 4);
                break;
            case R.id.rl_mine_true_name:
                presenter.goToPageWithFromType(MineModifyActivity.class, 5);
                break;
            case R.id.rl_mine_address:
                presenter.goToPageWithFromType(MineModifyActivity.class, 6);
                break;
        }
    }
}
