/*
 * Shows one points-mall product: the views are first filled from the product passed in the
 * launching intent, then filled again when the fuller product record arrives in showProductInfo.
 * Raw values go to CommodityDetailPresenter, and the show* callbacks of CommodityDetailView only
 * place the finished text or image request into the bound views. Tapping the image opens a photo
 * viewer on the single picture. Tapping exchange opens CommodityExchangeActivity for a result, and
 * a result code of 1 from it makes this screen also return 1 and close.
 */
package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.ProductInfoBean;
import com.renvitro.apps.data.beans.ProductListBean;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.presenter.CommodityDetailPresenter;
import com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.view.CommodityDetailView;
import com.renvitro.apps.weight.MyToolBarView;

import java.util.ArrayList;

public class CommodityDetailActivity extends BaseActivity implements CommodityDetailView, MyToolBarView.ToolBarListener {

    @BindView(R.id.title_bar_mine)
    MyToolBarView titleBarMine;
    @BindView(R.id.iv_commodity_detail)
    ImageView ivCommodityDetail;
    @BindView(R.id.tv_commodity_detail_points)
    TextView tvCommodityDetailPoints;
    @BindView(R.id.tv_commodity_detail_exchange)
    TextView tvCommodityDetailExchange;
    @BindView(R.id.tv_commodity_limit)
    TextView tvCommodityLimit;
    @BindView(R.id.tv_commodity_store)
    TextView tvCommodityStore;
    @BindView(R.id.tv_commodity_market_price)
    TextView tvCommodityMarketPrice;
    @BindView(R.id.tv_commodity_desc)
    TextView tvCommodityDesc;

    /**
     * Request code for the exchange screen; onActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_EXCHANGE = 1;
    /**
     * Read from the intent in processLogic and reused by both click handlers; a missing extra
     * leaves it null and the first presenter call dereferences it.
     */
    private ProductListBean.ProductItem product;
    private CommodityDetailPresenter presenter;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_commodity_detail);
    }

    @Override
    protected void setListener() {
        titleBarMine.setListener(this);
    }

    @Override
    public void onBackListener(View view) {
        finish();
    }

    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        // The key must match the one put in the exchange bundle below and read back in
        // CommodityExchangeActivity.
        product = (ProductListBean.ProductItem) intent.getSerializableExtra("ProductListBean.ProductItem");
        titleBarMine.setTitle(R.string.activity_commodity_detail_title);
        presenter = new CommodityDetailPresenter(mContext, this);
        presenter.loadImage(product.picture);
        presenter.showPointsText(product.price);
        // Shows "1" until showProductInfo replaces it with the server's order limit.
        presenter.showLimit("1");
        presenter.showStock(product.order_num, product.limit);
        presenter.showMarketPrice(product.market_price);
        presenter.showDescription(product.product_name);
        // When the fuller record arrives, showProductInfo overwrites every value set above.
        presenter.loadProductInfo(product.product_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // CommodityDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.iv_commodity_detail, R.id.tv_commodity_detail_exchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_commodity_detail:
                // The viewer takes a list, so the one picture URL is wrapped in a list and opened
                // at index 0.
                ArrayList<String> imagesPath = new ArrayList<>();
                imagesPath.add(product.picture);
                presenter.showPhotos(imagesPath, 0);
                break;
            case R.id.tv_commodity_detail_exchange:
                Bundle bundle = new Bundle();
                // The same product is handed on under the same key, and REQUEST_EXCHANGE lets
                // onActivityResult recognise the answer.
                bundle.putSerializable("ProductListBean.ProductItem", product);
                presenter.navigateForResult(CommodityExchangeActivity.class, bundle, REQUEST_EXCHANGE);
                break;
        }
    }

    @Override
    public void showProductInfo(Object productInfo) {
        // Any other result type, or a record without detail, leaves the values from the intent on
        // screen.
        if (productInfo instanceof ProductInfoBean) {
            ProductInfoBean data = (ProductInfoBean) productInfo;
            if (data.detail != null) {
                presenter.loadImage(data.detail.picture);
                presenter.showPointsText(data.detail.price);
                String order_limit = data.detail.order_limit;
                // A limit of "3" becomes "3件"; null, empty or "0" is shown as the "－－"
                // placeholder.
                if (!TextUtils.isEmpty(order_limit) && !"0".equals(order_limit)) {
                    order_limit += "件";
                } else {
                    order_limit = "－－";
                }
                presenter.showLimit(order_limit);
                presenter.showStock(data.detail.order_num, data.detail.limit);
                presenter.showMarketPrice(data.detail.market_price);
                presenter.showDescription(data.detail.desc);
            }
        }
    }

    @Override
    public void showImage(DrawableRequestBuilder imageRequest) {
        imageRequest.into(ivCommodityDetail);
    }

    @Override
    public void showPointsText(SpannableStringBuilder pointsText) {
        tvCommodityDetailPoints.setText(pointsText);
    }

    @Override
    public void showLimit(StringBuilder limit) {
        tvCommodityLimit.setText(limit);
    }

    @Override
    public void showStock(StringBuilder stock) {
        tvCommodityStore.setText(stock);
    }

    @Override
    public void showMarketPrice(StringBuilder marketPrice) {
        tvCommodityMarketPrice.setText(marketPrice);
    }

    @Override
    public void showDescription(StringBuilder description) {
        tvCommodityDesc.setText(description);
    }

    @Override
    public void showError(String code, String errorMsg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The exchange screen sets 1 only after a successful order, and back navigation there
        // returns RESULT_CANCELED, so only a completed exchange closes this screen and passes 1 on
        // to its caller.
        if (requestCode == REQUEST_EXCHANGE && resultCode == 1) {
            setResult(1, null);
            finish();
        }
    }

    @Override
    public void onSetListener(View view) {

    }
}
