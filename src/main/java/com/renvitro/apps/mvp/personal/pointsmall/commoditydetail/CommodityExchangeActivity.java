/*
 * Exchanges points for the product passed in the intent. The user types a mobile number or picks
 * one from the phone book, then submits. The server may answer that a verification code is needed,
 * which shows the code row; that code must be filled in before retrying. Picking a contact first
 * asks for READ_CONTACTS through AndPermission, whose annotated callbacks either open
 * PhoneBookActivity or show a permission dialog. The chosen number returns through
 * onActivityResult. On success the product price is taken from the cached user's points and result
 * 1 goes back to the caller, while back navigation returns RESULT_CANCELED.
 */
package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.ExchangeResultBean;
import com.renvitro.apps.data.beans.ProductListBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.login.CodeCountdown;
import com.renvitro.apps.utils.DialogPermissionsUtil;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.RegexUtils;
import com.renvitro.apps.utils.SPUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class CommodityExchangeActivity extends BaseActivity implements MyToolBarView.ToolBarListener {
    @BindView(R.id.title_bar_exchange)
    MyToolBarView titleBarExchange;
    @BindView(R.id.et_commodity_exchange_phone)
    EditText etCommodityExchangePhone;
    @BindView(R.id.iv_commodity_exchange_phone_book)
    ImageView ivCommodityExchangePhoneBook;
    @BindView(R.id.ll_commodity_exchange_nophone)
    LinearLayout llCommodityExchangeNophone;
    @BindView(R.id.bt_commodity_exchange)
    TextView btCommodityExchange;
    @BindView(R.id.tv_commodity_exchange_code)
    TextView tvCommodityExchangeCode;
    @BindView(R.id.ll_commodity_exchange_code)
    LinearLayout llCommodityExchangeCode;
    @BindView(R.id.et_commodity_exchange_code)
    EditText etCommodityExchangeCode;
    /**
     * Static, so it is shared by every instance; the code request and the order request both send
     * it as the account name.
     */
    private static String userName;
    private ProductListBean.ProductItem product;
    /**
     * Used both as the AndPermission request code and as the phone book's activity request code.
     */
    public final static int REQUEST_CONTACTS = 100;
    /**
     * Countdown on the code button; a new one replaces it on every tap.
     */
    private CodeCountdown presenter;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_commodity_exchange);
    }

    @Override
    protected void setListener() {
        titleBarExchange.setListener(this);
    }

    @Override
    public void onBackListener(View view) {
        onBackPressed();
    }

    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        product = (ProductListBean.ProductItem) intent.getSerializableExtra("ProductListBean.ProductItem");

        Constants.setWindowStatusBarColor(this, R.color.other_background);
        titleBarExchange.setBackgroundColor(Color.WHITE);
        titleBarExchange.setBackBackground(R.drawable.arrow_back_hover);
        int color = mContext.getResources().getColor(R.color.activity_title);
        titleBarExchange.setTitleColor(color);
        titleBarExchange.setTitle(R.string.activity_commodity_exchange_title);
        // Any exception while reading the cached user is swallowed, which leaves the phone field
        // blank.
        try {
            if (Constants.mUser != null) {
                if (Constants.mUser.detail != null && Constants.mUser.detail.userinfo != null) {
                    userName = Constants.mUser.detail.userinfo.user_name;
                    etCommodityExchangePhone.setText(Constants.mUser.detail.userinfo.user_name);
                }
            }
        } catch (Exception e) {
        }
        // Starts hidden, so the first submission sends an empty code until the server asks for
        // one.
        llCommodityExchangeCode.setVisibility(View.GONE);
        SPUtils spUtils = new SPUtils(mContext, Constants.SP_NAME);
        // Replaces the name taken from the cached user, so the stored preference is what later
        // requests send.
        userName = spUtils.getString(getResources().getString(R.string.user_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.bt_commodity_exchange, R.id.iv_commodity_exchange_phone_book, R.id.tv_commodity_exchange_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commodity_exchange:
                submitExchange();
                break;
            case R.id.iv_commodity_exchange_phone_book:
                AndPermission.with(this)
                        .requestCode(REQUEST_CONTACTS)
                        .permission(new String[]{"android.permission.READ_CONTACTS"})
                        .callback(this)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                DialogPermissionsUtil.showPermissionsDialog(CommodityExchangeActivity.this, "通讯录");
                            }
                        })
                        .send();

                break;
            case R.id.tv_commodity_exchange_code:
                requestExchangeCode();
                // The countdown is seeded with the button's current text.
                presenter = new CodeCountdown(tvCommodityExchangeCode, tvCommodityExchangeCode.getText().toString());
                presenter.start();


                break;
        }
    }

    @PermissionYes(REQUEST_CONTACTS)
    private void getContactsyes(List<String> permissions) {
        openPhoneBook();
    }

    @PermissionNo(REQUEST_CONTACTS)
    private void getContactsNo(List<String> permissions) {
        // A plain denial does nothing; only a permanently denied permission brings up the dialog
        // pointing the user to settings.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            DialogPermissionsUtil.showPermissionsDialog(this, "通讯录");
        }
    }

    private void openPhoneBook() {
        Intent intentContact = new Intent(CommodityExchangeActivity.this, PhoneBookActivity.class);
        // The picked number comes back in onActivityResult as the "phone_number" extra.
        startActivityForResult(intentContact, REQUEST_CONTACTS);
    }

    public void submitExchange() {
        String phone = etCommodityExchangePhone.getText().toString();
        // Only an exact mobile format is submitted; anything else shows the no-phone hint row, and
        // nothing in this class hides it again.
        if (RegexUtils.isMobileExact(phone)) {
            exchangePoints(product.product_id, phone);
        } else {
            llCommodityExchangeNophone.setVisibility(View.VISIBLE);
        }
    }

    public void requestExchangeCode() {
        if (!NetUtil.getNetworkIsConnected(mContext)) {
            Constants.showNoNetDialog(mContext);
            return;
        }
        String getRecharge = mContext.getResources().getString(R.string.get_recharge);
        ServiceApi.getInstance(mContext).getVerificationCode(userName, getRecharge, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object bean) {
                // The cast makes Java pick the BaseBean overload instead of calling this method
                // again; the success body is empty, so only errors reach the user.
                onSucceed((BaseBean) bean);
            }

            public void onSucceed(BaseBean bean) {

            }

            @Override
            public void onError(String code, String errorMsg) {

                TispToastFactory.getToast(mContext, "" + errorMsg).show();
            }

            @Override
            public void onCompleted() {

            }
        }, mContext));
    }


    public void exchangePoints(String productId, String phone) {
        if (!NetUtil.getNetworkIsConnected(mContext)) {
            Constants.showNoNetDialog(mContext);
            return;
        }
        String code = "";
        // Becomes a non-empty entered code only after the server has answered needcode "1" and the
        // row is visible; otherwise "" is sent.
        if (llCommodityExchangeCode.getVisibility() == View.VISIBLE) {
            code = etCommodityExchangeCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                TispToastFactory.getToast(mContext, mContext.getResources().getString(R.string.activity_register_code)).show();
                return;
            }
        }
        String title = "正在兑换";
        // Dismissed in onCompleted, so the dialog stays up until the request finishes.
        final LoadDialog loadDialog = new LoadDialog(mContext);
        loadDialog.show();
        loadDialog.setLoadMsg(title);
        ServiceApi.getInstance(mContext).createProductOrderWithCode(userName, productId, phone, code, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object bean) {
                onSucceed((ExchangeResultBean) bean);
            }

            public void onSucceed(ExchangeResultBean bean) {
                if (bean != null) {
                    // "0" means the order went through, and "1" asks for a code and shows the
                    // server's message; any other value only closes the dialog.
                    if ("0".equals(bean.getNeedcode())) {
                        llCommodityExchangeCode.setVisibility(View.GONE);
                        TispToastFactory.getToast(mContext, "兑换成功").show();
                        try {
                            // With price "200" and current_point "1500", the cached points become
                            // "1300". A non-numeric value or missing user data throws into the
                            // empty catch, which skips setResult and finish, so the screen stays
                            // open after the success toast.
                            int commodityPoints = Integer.valueOf(product.price);
                            int currentPoints = Integer.valueOf(Constants.mUser.detail.userinfo.current_point);
                            Constants.mUser.detail.userinfo.current_point = (currentPoints-commodityPoints)+"";
                            //兑换成功后，把结果返回给 CommodityDetailActivity
                            setResult(1, null);
                            finish();
                        } catch (Exception e) {
                        }
                    } else if ("1".equals(bean.getNeedcode())) {
                        llCommodityExchangeCode.setVisibility(View.VISIBLE);
                        TispToastFactory.getToast(mContext, "" + bean.getDesc()).show();
                    }
                }
            }

            @Override
            public void onError(String code, String errorMsg) {

                TispToastFactory.getToast(mContext, "" + errorMsg).show();
            }

            @Override
            public void onCompleted() {
                loadDialog.dismiss();
            }
        }, this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the phone book that carries data fills the phone field; the result code
        // is not checked.
        if (requestCode == REQUEST_CONTACTS && requestCode == REQUEST_CONTACTS) {
            if (data != null) {
                String phoneNumber = data.getStringExtra("phone_number");
                etCommodityExchangePhone.setText(phoneNumber);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED fails the detail screen's check for 1, so that screen stays open.
        setResult(RESULT_CANCELED, null);
        finish();
    }

    @Override
    public void onSetListener(View view) {

    }
}
