/*
 * Edits one text field of the logged-in user, chosen by the from_type extra. processLogic reads
 * the code and fills the input from the current value in Constants.mUser. onClick trims and checks
 * the input, and updateUserInfo sends it to the server. Only on success is the new value written
 * back into Constants.mUser and the screen closed, and MineActivity picks that value up in its
 * onResume.
 */
package com.renvitro.apps.mvp.personal.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

// rl_mine_nick_name 点击后到此界面
// from_type：2昵称 5真实姓名 6地址
public class MineModifyActivity extends BaseActivity implements MyToolBarView.ToolBarListener {
    @BindView(R.id.title_bar_mine_modify)
    MyToolBarView titleBarMineModify;
    @BindView(R.id.et_mine_modify)
    EditText etMineModify;
    @BindView(R.id.bt_mine_modify)
    TextView btMineModify;
    @BindView(R.id.tv_mine_modify)
    TextView tvMineModify;
    /**
     * Read from the intent in processLogic and read again on submit and when the server replies,
     * so it selects the same field throughout; 0 matches no case.
     */
    private int fromType = 0;
    /**
     * Starts as the stored value and is overwritten with the trimmed input on submit; the success
     * callback writes this field, not the key passed to updateUserInfo.
     */
    private String content = "";

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_mine_modify);
    }

    @Override
    protected void setListener() {
        titleBarMineModify.setListener(this);

    }

    @Override
    public void onSetListener(View v) {

    }
    @Override
    public void onBackListener(View v) {
        finish();
    }

    @Override
    protected void processLogic() {

        fromType = getIntent().getIntExtra("from_type", 0);
        int titleRes = 0;
        // Maximum length handed to MyTextWatcher: 10 for nickname and real name, 50 for the
        // address; any other code keeps 10.
        int length = 10;
        switch (fromType) {
            case 2:
                titleRes = R.string.activity_mine_nick_name;
                content = Constants.mUser.detail.userinfo.nick_name;
                length = 10;
                break;
            case 5:
                titleRes = R.string.activity_mine_true_name;
                content = Constants.mUser.detail.userinfo.real_name;
                length = 10;
                break;
            case 6:
                titleRes = R.string.activity_mine_address;
                content = Constants.mUser.detail.userinfo.home_address;
                length = 50;
                break;
        }
        MyTextWatcher textMazStatus =new MyTextWatcher(tvMineModify, etMineModify, length);
        etMineModify.addTextChangedListener(textMazStatus);
        // setFilters replaces any earlier input filters on this field with MyInputFilter alone.
        etMineModify.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        // An empty current value becomes a hint built from the title, such as 请输入 plus the
        // nickname label; otherwise the current value is put in the field for editing.
        if(TextUtils.isEmpty(content)) {
            etMineModify.setHint("请输入" + mContext.getResources().getString(titleRes));
        }
        else {
            etMineModify.setText(content);
        }
        titleBarMineModify.setTitle(titleRes);
        Constants.setWindowStatusBarColor(this, R.color.other_background);
        titleBarMineModify.setBackgroundColor(Color.WHITE);
        titleBarMineModify.setBackBackground(R.drawable.arrow_back_hover);
        int theme_text_color = mContext.getResources().getColor(R.color.activity_title);
        titleBarMineModify.setTitleColor(theme_text_color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.bt_mine_modify)
    public void onClick() {
        // The input is trimmed before the empty check, so spaces alone count as empty and get the
        // 请输入内容 toast.
        content = etMineModify.getText().toString().trim();
        if(TextUtils.isEmpty(content)) {
            Toast toast = TispToastFactory.getToast(mContext, "请输入内容");
            toast.show();
            return;
        }
        switch (fromType) {
            case 2:
                Log.i("TAG", "content:" + content);
                // Only the nickname is checked with isValidNickname; real name and address are
                // sent as typed, after trimming.
                if (isValidNickname(content)) {
                    updateUserInfo(2, content);
                } else {
                    Toast toast = TispToastFactory.getToast(mContext, "仅支持中英文、数字、减号或下划线");
                    toast.show();
                }
                break;

            case 5:
                updateUserInfo(5, content);
                break;
            case 6:
                updateUserInfo(6, content);
                break;
        }
    }

    public void updateUserInfo(final int type, String key) {
        // The loading dialog is shown before the network check, so the no-network path has to
        // dismiss it itself.
        final LoadDialog msgDialog = new LoadDialog(mContext);
        msgDialog.show();
        msgDialog.setLoadMsg("正在保存");
        if (!NetUtil.getNetworkIsConnected(mContext)){
            Constants.showNoNetDialog(mContext);
            msgDialog.dismiss();
            return;
        }
        String userName = "";
        if(Constants.isLogin()) {
            userName = Constants.mUser.detail.userinfo.user_name;
        }
        // The type goes to the server as a string, so 5 becomes "5", and an empty user name is
        // still sent when nobody is logged in.
        ServiceApi.getInstance(mContext).
                replenishUserInfo(userName, "" + type, key,
                        new HttpSubscriber(new ResultCallback() {
                            @Override
                            public void onSucceed(Object result) {
                                handleResult((BaseBean) result);
                            }

                            public void handleResult(BaseBean result){
                                // Switches on the fromType field, which matches the type onClick
                                // passed, and stores content so MineActivity shows the new value
                                // on resume. The dialog is dismissed before finish() closes the
                                // screen.
                                switch (fromType) {
                                    case 2:
                                        Constants.mUser.detail.userinfo.nick_name = content;
                                        break;
                                    case 5:
                                        Constants.mUser.detail.userinfo.real_name = content;
                                        break;
                                    case 6:
                                        Constants.mUser.detail.userinfo.home_address = content;
                                        break;
                                }
                                msgDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onError(String errId, String error) {
                                // The dialog is dismissed before the message check, so an empty
                                // error still clears it, and the user stays on the screen to
                                // retry.
                                msgDialog.dismiss();
                                if(TextUtils.isEmpty(error)) {
                                    return;
                                }
                                Toast toast = TispToastFactory.getToast(mContext, "" + error);
                                toast.show();

                            }

                            @Override
                            public void onCompleted() {
                                msgDialog.dismiss();
                            }
                        }, mContext));
    }

    /**
     * matches() needs the whole string to fit, so "abc_12" passes, "a b" fails on its space, and
     * 17 allowed characters fail on length.
     */
    public boolean isValidNickname(String nickname) {
        //判断用户输入字符,至少1个，最多16个，可以是中文、英文、数字、减号或下划线
        String regex ="^[\\u4e00-\\u9fa5_a-zA-Z0-9-]{1,16}$";
        return nickname.matches(regex);
    }
}
