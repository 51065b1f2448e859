/*
 * Lets the user pick one of two radio options and saves the choice to the server as a profile
 * field. processLogic reads the stored value from Constants.mUser and checks the matching button.
 * onCheckedChanged then keeps the sex field in step as "0" or "1". A tap on the save button sends
 * fromType, read from the "from_type" extra, together with that value through replenishUserInfo
 * under a loading dialog. On success it writes the value back to Constants.mUser and closes the
 * screen.
 */
package com.renvitro.apps.mvp.personal.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.renvitro.apps.weight.MyToolBarView;

public class MineModifySexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, MyToolBarView.ToolBarListener {

    @BindView(R.id.title_bar_mine_modify)
    MyToolBarView titleBarMineModify;
    @BindView(R.id.bt_mine_modify_sex)
    TextView btMineModifySex;
    @BindView(R.id.rg_mine_modify_sex)
    RadioGroup rgMineModifySex;
    @BindView(R.id.rb_mine_modify_sex_man)
    RadioButton rbMineModifySexMan;
    @BindView(R.id.rb_mine_modify_sex_woman)
    RadioButton rbMineModifySexWoman;

    /**
     * Defaults to 0 when the intent has no "from_type" extra. It is sent to the server as a
     * string, so 0 becomes "0".
     */
    private int fromType=0;
    /**
     * Starts empty and becomes "0" or "1" once a radio button is checked.
     */
    private String sex="";

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_mine_modify_sex);
    }

    @Override
    protected void setListener() {
        titleBarMineModify.setListener(this);
        rgMineModifySex.setOnCheckedChangeListener(this);
    }

    @Override
    public void onBackListener(View v) {
        // Closes the screen without saving the current selection.
        this.finish();
    }

    @Override
    public void onSetListener(View v) {

    }

    @Override
    protected void processLogic() {
        //    设置标题内容
        fromType = getIntent().getIntExtra("from_type",0);
        titleBarMineModify.setTitle(R.string.activity_mine_sex);
//    设置状态栏颜色
        Constants.setWindowStatusBarColor(this, R.color.other_background);
        titleBarMineModify.setBackgroundColor(Color.WHITE);
        titleBarMineModify.setBackBackground(R.drawable.arrow_back_hover);
        //    设置标题颜色
        int color = mContext.getResources().getColor(R.color.activity_title);
        titleBarMineModify.setTitleColor(color);
        sex = Constants.mUser.detail.userinfo.sex;
        // An empty or "0" value checks the man button, and any other value checks the woman
        // button. If the listener is already attached, check() fires onCheckedChanged. That
        // rewrites sex, so a stored "2" would become "1".
        if(TextUtils.isEmpty(sex)||"0".equals(sex)){
            rgMineModifySex.check(R.id.rb_mine_modify_sex_man);
        }else{
            rgMineModifySex.check(R.id.rb_mine_modify_sex_woman);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other ID leaves sex unchanged.
        if(checkedId==R.id.rb_mine_modify_sex_man){
            sex="0";
        }else if(checkedId ==R.id.rb_mine_modify_sex_woman){
            sex="1";
        }
    }

    @OnClick(R.id.bt_mine_modify_sex)
    public void onClick() {
        modifySex(fromType,sex);
    }

    public void modifySex(final int type, final String value) {
        // The dialog is shown before the network check, which is why the offline branch has to
        // dismiss it before returning.
        final LoadDialog loadDialog = new LoadDialog(mContext);
        loadDialog.show();
        loadDialog.setLoadMsg("正在保存");
        if (!NetUtil.getNetworkIsConnected(mContext)) {
            Constants.showNoNetDialog(mContext);
            loadDialog.dismiss();
            return;
        }
        // If no one is logged in, the request still goes out with an empty user name.
        String username = "";
        if (Constants.isLogin()) {
            username = Constants.mUser.detail.userinfo.user_name;
        }
        ServiceApi.getInstance(mContext).replenishUserInfo(username, type + "", value, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object o) {
                handleSuccess((BaseBean) o);

            }

            public void handleSuccess(BaseBean bean) {
                //修改性别
                Constants.mUser.detail.userinfo.sex = MineModifySexActivity.this.sex;

                loadDialog.dismiss();
                MineModifySexActivity.this.finish();
            }

            @Override
            public void onError(String code, String msg) {
                loadDialog.dismiss();
                // With an empty message no toast is shown. The dialog is already closed and the
                // screen stays open, so the user can retry.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                TispToastFactory.getToast(MineModifySexActivity.this.mContext, msg + "").show();
            }

            @Override
            public void onCompleted() {
                // Also dismissed here, so the dialog closes on the completion path as well as on
                // success and error.
                loadDialog.dismiss();
            }
        }, mContext));
    }



}
