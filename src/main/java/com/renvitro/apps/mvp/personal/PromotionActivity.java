/*
 * Shows the user's promotion details: a QR code image, the number of people promoted and a promo
 * code. The activity follows BaseActivity's steps of loading the layout, wiring listeners and
 * running the logic. It takes a PromotionDetail from the intent when one was passed, and otherwise
 * fetches it over the network for the logged-in user. Both paths end in the same three display
 * helpers.
 */
package com.renvitro.apps.mvp.personal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.PromotionBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;

/**
 * Implements the toolbar callbacks so that the back arrow closes the screen.
 */
public class PromotionActivity extends BaseActivity implements MyToolBarView.ToolBarListener {
    @BindView(R.id.title_bar_promotion)
    MyToolBarView titleBarPromotion;
    @BindView(R.id.iv_promotion)
    ImageView ivPromotion;
    @BindView(R.id.tv_promotion_counts)
    TextView tvPromotionCounts;
    @BindView(R.id.tv_promotion_number)
    TextView tvPromotionNumber;

    /**
     * 第一步：加载布局
     */
    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_promotion);
    }

    /**
     * 第二步：对控件相关的点击监听事件
     */
    @Override
    protected void setListener() {
        //设置自定义toolbar的监听器
        titleBarPromotion.setListener(this);
    }


    /**
     * 第三步：处理业务逻辑
     */
    @Override
    protected void processLogic() {
        titleBarPromotion.setTitle(R.string.activity_personal_app_promotion);
        titleBarPromotion.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        //获取activity传递过来的PromotionDetail
        PromotionBean.PromtionDetail promtionDetail = (PromotionBean.PromtionDetail) getIntent().getSerializableExtra("PromotionBean.PromtionDetail");
        // With no detail in the intent, the same data is fetched from the server; otherwise
        // nothing is requested.
        if (promtionDetail == null) {
            loadPromotion(mContext);
        } else {
            // 显示二维码
            loadQrCode(promtionDetail.qrcode_url);
            //显示推广人数
            showPromotes(promtionDetail.promotes);
            //显示推广码
            showPromoCode(promtionDetail.promo_code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from the content view, so the fields are usable
        // only after this bind.
        super.onCreate(savedInstanceState);
        //初始化黄油刀ButterKnife
        ButterKnife.bind(this);
    }

    /**
     * The toolbar's extra action does nothing on this screen.
     */
    @Override
    public void onSetListener(View view) {

    }

    @Override
    public void onBackListener(View view) {
        finish();
    }

    /**
     * Glide shows the placeholder image while the URL loads and cross-fades to the result.
     */
    private void loadQrCode(String qrcode_url) {
        Glide.with(mContext).load(qrcode_url)
                .crossFade().placeholder(R.mipmap.pic_list)
                .into(ivPromotion);
    }

    /**
     * The text "null" stands for no promotions. For example, "12" gives label + "  12 人", while
     * "null" gives label + "  0 人" followed by 18 spaces.
     */
    private void showPromotes(String promotes) {
        StringBuilder promtesSb = new StringBuilder();
        promtesSb.append(mContext.getResources().getString(R.string.activity_personal_promotion)).append("  ");
        if ("null".equals(promotes)) {
            promtesSb.append("0 人");
            for (int i = 0; i < 18; i++) {
                promtesSb.append(" ");
            }
        } else {
            promtesSb.append(promotes).append(" ").append("人");
        }
        tvPromotionCounts.setText(promtesSb);
    }

    /**
     * A promo code of the text "null" shows only the label and two spaces.
     */
    private void showPromoCode(String promo_code) {
        StringBuilder codeSb = new StringBuilder();
        codeSb.append(mContext.getResources().getString(R.string.activity_promotion_code)).append("  ")
                .append("null".equals(promo_code) ? "" : promo_code);
        tvPromotionNumber.setText(codeSb);
    }

    /**
     * Shows the no-network dialog and returns without a request when offline.
     */
    public void loadPromotion(Context context) {
        // 判断网络是否联通
        if (!NetUtil.getNetworkIsConnected(context)) {
            // 显示网络连接对话框
            Constants.showNoNetDialog(context);
            return;
        }
        // Guests send an empty user name; the server's answer decides what is shown.
        String user_name = "";
        if (Constants.isLogin()) {
            user_name = Constants.mUser.detail.userinfo.user_name;
        }
        RenvitroServiceApi.getInstance(context).getPromotion(user_name, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object o) {
                // The callback hands back an Object, which is assumed to be a PromotionBean.
                PromotionBean promotionBean = (PromotionBean) o;
                showPromotionDetail(promotionBean);
            }

            public void showPromotionDetail(PromotionBean promotionDetail) {
                // A missing body or detail leaves the views as they were, with no message.
                if (promotionDetail == null || promotionDetail.detail == null) {
                    return;
                }
                // 显示二维码
                loadQrCode(promotionDetail.detail.qrcode_url);
                //显示推广人数
                showPromotes(promotionDetail.detail.promotes);
                //显示推广码
                showPromoCode(promotionDetail.detail.promo_code);
            }

            @Override
            public void onError(String code, String message) {
                // Errors with an empty message are silent; any other message is shown as a toast.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                TispToastFactory.getToast(PromotionActivity.this.mContext,""+message).show();
            }

            // Nothing needs doing once the request ends, whether it succeeded or failed.
            @Override
            public void onCompleted() {

            }
        },context));
    }
}
