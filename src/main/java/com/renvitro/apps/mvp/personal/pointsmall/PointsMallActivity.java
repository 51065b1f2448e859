/*
 * Lists points-mall products in a two-column grid, shows the user's points, and opens a product's
 * detail screen for a result. pageIndex is set before each product request and read in onSucceed
 * when the response arrives, to choose between the first page and an appended one. loadedIndex
 * records the last page that answered. Product pages and user profiles both arrive in onSucceed
 * and are told apart by type. A result code of 1 from the detail screen triggers a refresh, which
 * reloads page 0 and the user profile.
 */
package com.renvitro.apps.mvp.personal.pointsmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.ProductListBean;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.mvp.adapter.CommodityAdapter;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.CommodityDetailActivity;
import com.renvitro.apps.mvp.personal.pointsmall.presenter.PointsMallPresenter;
import com.renvitro.apps.mvp.personal.pointsmall.view.PointsMallView;
import com.renvitro.apps.utils.SPUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.DividerGridItemDecoration;
import com.renvitro.apps.weight.MyScrollView;
import com.renvitro.apps.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

public class PointsMallActivity extends BaseActivity implements
        CommodityAdapter.OnCommodityItemClickListener,
        PointsMallView,
        MyToolBarView.ToolBarListener {

    @BindView(R.id.title_bar_points_mall)
    MyToolBarView titleBarPointsMall;
    @BindView(R.id.tv_points_mall_points)
    TextView tvPointsMallPoints;
    @BindView(R.id.rcv_points_mall)
    RecyclerView rcvPointsMall;
    @BindView(R.id.ptr_points_mall)
    PtrClassicFrameLayout ptrPointsMall;
    @BindView(R.id.sv_points_mall)
    MyScrollView svPointsMall;


    private CommodityAdapter adapter;
    private PointsMallPresenter presenter;


    private int pageIndex = 0;
    /**
     * Sent as the rows value of every product request.
     */
    private final int pageSize = 15;
    // Index of the last page that came back.
    private int loadedIndex = 0;

    /**
     * Request code for the detail screen; onActivityResult must see this value before it
     * refreshes.
     */
    public static final int REQUEST_CODE_DETAIL = 1;


    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_points_mall);
    }

    @Override
    protected void findViewById() {
        super.findViewById();

        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void setListener() {

        titleBarPointsMall.setListener(this);
        // The adapter is created in initRecyclerView, so findViewById must have run before this.
        adapter.setOnCommodityItemClickListener(this);
    }

    @Override
    public void onBackListener(View v) {

        finish();
    }

    @Override
    public void onCommodityItemClick(View view, ProductListBean.ProductItem item, int position) {
        // A null item opens nothing.
        if (item == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // The item travels as a Serializable extra under this literal key, so any reader must use
        // the same string.
        bundle.putSerializable("ProductListBean.ProductItem", item);
        presenter.navigateForResult(CommodityDetailActivity.class, bundle, REQUEST_CODE_DETAIL);
    }

    @Override
    protected void processLogic() {
        titleBarPointsMall.setTitle(R.string.activity_personal_points_mall);

        presenter = new PointsMallPresenter(mContext, this);

        pageIndex = 0;
        // Asks for the same page and size as a pull-down refresh, but passes no frame.
        presenter.loadProductList(pageIndex + "", pageSize + "", null);
    }

    private void initRecyclerView() {
        adapter = new CommodityAdapter(mContext);

        // Lays the products out two per row.
        rcvPointsMall.setLayoutManager(new GridLayoutManager(mContext, 2));
        rcvPointsMall.setAdapter(adapter);

        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(this);
        itemDecoration.setDivider(mContext.getResources().getDrawable(R.drawable.shape_grid_divider));
        rcvPointsMall.addItemDecoration(itemDecoration);
    }

    private void initRefreshLayout() {
        ptrPointsMall.setLastUpdateTimeRelateObject(mContext);
        // Both checks are made against svPointsMall instead of the frame's content view, so
        // whether a pull may start depends on that scroll view's position.
        ptrPointsMall.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content,
                                             View header) {
                return super.checkCanDoLoadMore(frame, svPointsMall, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                       View header) {
                return super.checkCanDoRefresh(frame, svPointsMall, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The index advances before the request, so the result is appended. It always
                // follows the last page that came back.
                pageIndex = loadedIndex + 1;
                // Example: with loadedIndex at 2 this asks for page 3. Because onSucceed advances
                // loadedIndex on any non-null page, even an empty page 3 makes the next pull ask
                // for page 4.
                presenter.loadProductList(pageIndex + "", pageSize + "", frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 0;
                // Only the product request is handed the frame, not the profile request.
                presenter.loadProductList(pageIndex + "", pageSize + "", frame);
                SPUtils sp = new SPUtils(mContext, Constants.SP_NAME);
                // Reads the user name from the Constants.SP_NAME store under the key text of
                // R.string.user_name, with an empty string as the default.
                String userName = sp.getString(
                        getResources().getString(R.string.user_name), "");
                presenter.loadUserInfo(userName);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(PointsMallActivity.this);
    }

    @Override
    public void onSucceed(Object result) {

        if (result instanceof ProductListBean) {
            ProductListBean tempBean = (ProductListBean) result;

            // Only a missing list stops here. An empty list still advances loadedIndex and is
            // passed to the adapter.
            if (tempBean.detail == null) {
                return;
            }
            loadedIndex = pageIndex;
            if (pageIndex == 0) {
                adapter.addItems(tempBean.detail);
            } else {
                adapter.addMoreItems(tempBean.detail);
            }

        } else if (result instanceof UserBean) {

            // Keeps the current token so that it survives a profile response that carries none. If
            // the stored user has a token and the new profile's token is empty, the saved token is
            // copied onto the new profile.
            String tempToken = "";
            if (Constants.isLogin()) {
                tempToken = Constants.mUser.detail.token;
            }

            Constants.mUser = (UserBean) result;

            // Constants.isLogin() is evaluated after mUser has been replaced, so it tests the new
            // profile.
            if (Constants.isLogin()
                    && TextUtils.isEmpty(Constants.mUser.detail.token)) {
                Constants.mUser.detail.token = tempToken;
            }

            // 当前积分
            presenter.showPoints(Constants.mUser.detail.userinfo.current_point);
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {

        // A failure with an empty or null message shows no toast, and errorCode is never used.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }

        TispToastFactory.getToast(mContext, "" + errorMsg).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the cached points at once, then asks for a fresh profile whose response redraws
        // the text in onSucceed. Any exception thrown in this block is dropped without a message.
        try {
            if (Constants.mUser != null && Constants.mUser.detail != null
                    && Constants.mUser.detail.userinfo != null) {
                // 当前积分
                presenter.showPoints(Constants.mUser.detail.userinfo.current_point);

                SPUtils sp = new SPUtils(mContext, Constants.SP_NAME);
                String userName = sp.getString(
                        getResources().getString(R.string.user_name), "");
                presenter.loadUserInfo(userName);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setPointsText(SpannableStringBuilder text) {
        // Receives the formatted points text for the header view.
        tvPointsMallPoints.setText(text);
    }

    @Override
    public void onSetListener(View v) {

    }

    @Override
    public void onShowPermissionsDialog(int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on resultCode 1 from the detail screen. It calls ptrPointsMall.autoRefresh(false) 100 ms
        // later, posted to the view's queue rather than run inside this callback.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == 1) {

            ptrPointsMall.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // autoRefresh drives the frame into its refreshing state, which runs
                    // onRefreshBegin, reloading page 0 and the profile.
                    ptrPointsMall.autoRefresh(false);
                }
            }, 100);
        }
    }
}
