/*
 * Shows the signed-in user's points total above a paged list of point records, with pull-down
 * refresh and pull-up load-more. Record pages are requested through PointsPresenter with the page
 * index and size sent as strings. Both record pages and user profiles come back through onSucceed,
 * which tells them apart by type. The refresh handler sets pageIndex before each request, and
 * onSucceed reads it when the response arrives to choose between the first page and an appended
 * one. A fresh profile replaces Constants.mUser and redraws the points text.
 */
package com.renvitro.apps.mvp.personal.points;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.PointRecordBean;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.mvp.adapter.PointsAdapter;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.points.presenter.PointsPresenter;
import com.renvitro.apps.mvp.personal.points.view.PointsView;
import com.renvitro.apps.utils.SPUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.DividerItemDecoration;
import com.renvitro.apps.weight.MyRecycleView;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.RvScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

public class PointsActivity extends BaseActivity implements
        PointsAdapter.OnPointsItemClickListener,
        PointsView,
        MyToolBarView.ToolBarListener {


    @BindView(R.id.title_bar_points_detail)
    MyToolBarView titleBarPointsDetail;
    @BindView(R.id.tv_points_detail_points)
    TextView tvPointsDetailPoints;
    @BindView(R.id.rcv_points_detail)
    MyRecycleView rcvPointsDetail;
    @BindView(R.id.ptr_points_detail)
    PtrClassicFrameLayout ptrPointsDetail;
    @BindView(R.id.sv_detail_points)
    RvScrollView svDetailPoints;


    /**
     * Created in initRecyclerView, and setListener dereferences it, so findViewById must have run
     * before setListener.
     */
    private PointsAdapter adapter;
    /**
     * Created only in processLogic; the refresh handler and onResume call through it afterwards.
     */
    private PointsPresenter presenter;


    private int pageIndex = 0;
    /**
     * Sent as the rows value of every records request.
     */
    private final int pageSize = 15;
    // Index of the last page that came back with records.
    private int loadedIndex = 0;


    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_points_detail);
    }

    @Override
    protected void findViewById() {
        super.findViewById();

        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void setListener() {
        titleBarPointsDetail.setListener(this);

        adapter.setOnPointsItemClickListener(this);
    }

    @Override
    public void onBackListener(View v) {
        finish();
    }

    @Override
    protected void processLogic() {

        titleBarPointsDetail.setTitle(R.string.activity_personal_points_detail);

        presenter = new PointsPresenter(mContext, this);

        // A null frame means the model skips its frame.refreshComplete() call when the request ends.
        pageIndex = 0;
        presenter.loadRecords(pageIndex + "", pageSize + "", null);
    }

    private void initRecyclerView() {
        adapter = new PointsAdapter(mContext);
        rcvPointsDetail.setLayoutManager(new LinearLayoutManager(mContext));
        rcvPointsDetail.setAdapter(adapter);

        DividerItemDecoration itemDivider = new DividerItemDecoration(
                PointsActivity.this, LinearLayoutManager.VERTICAL);
        itemDivider.setDivider(mContext.getResources()
                .getDrawable(R.drawable.shape_divider2));
        rcvPointsDetail.addItemDecoration(itemDivider);
    }

    private void initRefreshLayout() {
        ptrPointsDetail.setLastUpdateTimeRelateObject(mContext);
        // Pulling down reloads page 0 together with the user profile, and pulling up asks for the
        // page after loadedIndex. Both checks defer unchanged to PtrDefaultHandler2 on the frame's
        // own content view.
        ptrPointsDetail.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content,
                                             View header) {
                return super.checkCanDoLoadMore(frame, content, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                       View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The index advances before the request, so onSucceed sees a non-zero value and
                // appends. It always follows the last page that came back with records.
                pageIndex = loadedIndex + 1;
                // Example: once pages 0, 1 and 2 have returned records, loadedIndex is 2 and this
                // asks for page 3. If page 3 is empty, loadedIndex stays 2, so the next pull asks
                // for page 3 again.
                presenter.loadRecords(pageIndex + "", pageSize + "", frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 0;
                // Only the records request is handed the frame, so the refresh indicator closes
                // when that request ends, not when the profile request ends.
                presenter.loadRecords(pageIndex + "", pageSize + "", frame);
                // Reads the user name through SPUtils from the Constants.SP_NAME store, under the
                // key text of R.string.user_name, with an empty string as the default.
                SPUtils sp = new SPUtils(mContext, Constants.SP_NAME);
                String userName = sp.getString(
                        getResources().getString(R.string.user_name), "");
                presenter.loadUserInfo(userName);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(PointsActivity.this);
    }

    @Override
    public void onSucceed(Object result) {
        // The first-page-or-append choice uses pageIndex as it stands when the response arrives,
        // so it holds only while one records request is outstanding.
        if (result instanceof PointRecordBean) {
            PointRecordBean tempBean = (PointRecordBean) result;

            // A missing or empty page returns before loadedIndex moves and leaves the list
            // untouched.
            if (tempBean.detail == null || tempBean.detail.size() <= 0) {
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

            // Constants.isLogin() is evaluated here after mUser has been replaced, so it tests the
            // new profile.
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

        // A failure with an empty or null message shows nothing, and errorCode is never used.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }

        TispToastFactory.getToast(mContext, "" + errorMsg).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the cached points at once, then asks for a fresh profile; that response arrives in
        // onSucceed and redraws the text. Any exception thrown in this block is dropped without a
        // message.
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
    public void showPointsText(SpannableStringBuilder text) {
        // Receives the text that PointsModel.showPoints builds, with the points figure enlarged.
        tvPointsDetailPoints.setText(text);
    }

    @Override
    public void onSetListener(View v) {

    }

    @Override
    public void onShowPermissionsDialog(int requestCode) {

    }

    /**
     * Tapping a record does nothing.
     */
    @Override
    public void onPointsItemClick(View view, Object item, int position) {

    }
}
