/*
 * Shows a pull-to-refresh, paged list of system messages and opens a detail screen for a tapped
 * item. The BaseActivity hooks set the layout, build the RecyclerView adapter and pull handler,
 * attach listeners, and request page 0 through SystemMessagePresenter. Pulling down reloads page 0
 * and pulling up asks for the page after the last one that arrived. The presenter answers through
 * showMessages or showError, which add items and record the loaded page.
 */
package com.renvitro.apps.mvp.personal.systemmsg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.SystemMessageBean;
import com.renvitro.apps.mvp.adapter.SystemMsgAdapter;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.personal.systemmsg.presenter.SystemMessagePresenter;
import com.renvitro.apps.mvp.personal.systemmsg.view.SystemMessageView;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

public class SystemMsgActivity extends BaseActivity
        implements SystemMsgAdapter.OnSystemMsgItemClickListener, SystemMessageView, MyToolBarView.ToolBarListener {
    @BindView(R.id.title_bar_system_msg)
    MyToolBarView titleBarSystemMsg;
    @BindView(R.id.rcv_system_msg)
    RecyclerView rcvSystemMsg;
    @BindView(R.id.ptr_system_msg)
    PtrClassicFrameLayout ptrSystemMsg;

    private SystemMsgAdapter adapter;
    private SystemMessagePresenter presenter;


    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_system_msg);
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        // The adapter is created here, and setListener registers the click listener on it, so this
        // hook has to run before setListener.
        initRecyclerView();
        initPtrFrame();
    }

    @Override
    protected void setListener() {
        titleBarSystemMsg.setListener(this);
        adapter.setOnSystemMsgItemClickListener(this);
    }

    @Override
    public void onBackListener(View v){
        finish();
    }

    @Override
    public void onSystemMsgItemClick(View v, SystemMessageBean.SystemMessageItem msgItem, int pos) {
        Bundle bundle = new Bundle();
        // This key must match the one SystemMsgDetailActivity uses to read the item back, and the
        // item must be Serializable.
        bundle.putSerializable("SystemMessageBean.SystemMessageItem", msgItem);
        presenter.openPage(SystemMsgDetailActivity.class, bundle);
    }

    @Override
    public void onSetListener(View v){
    }

    @Override
    protected void processLogic() {
        titleBarSystemMsg.setTitle( R.string.activity_personal_system_msg);
        presenter = new SystemMessagePresenter(mContext, this);
        page = 0;
        // Page and size go out as the strings "0" and "15"; no frame is passed because the first
        // load is not started by a pull gesture.
        presenter.loadMessages(page + "", pageSize + "", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initRecyclerView() {
        adapter = new SystemMsgAdapter(mContext);
        rcvSystemMsg.setLayoutManager(new LinearLayoutManager(mContext));
        rcvSystemMsg.setAdapter(adapter);
    }

    private void initPtrFrame() {
        ptrSystemMsg.setLastUpdateTimeRelateObject(mContext);
        ptrSystemMsg.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoLoadMore(frame, content, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoRefresh(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // After pages 0 and 1 arrive loadedPage is 1, so this asks for page 2; if page 2
                // never arrives, the next pull asks for page 2 again.
                page = loadedPage + 1;
                presenter.loadMessages(page + "", pageSize + "", frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from page 0, which makes showMessages route the result through
                // addItems instead of addMoreItems.
                page = 0;
                presenter.loadMessages(page + "", pageSize + "", frame);
            }
        });
    }

    /**
     * page is the page last requested; showMessages reads it to decide how the result is added.
     */
    private int page = 0;
    private final int pageSize = 15;
    // Index of the last page that came back.
    private int loadedPage = 0;
    @Override
    public void showMessages(Object result) {
        if (result instanceof SystemMessageBean) {
            SystemMessageBean bean = (SystemMessageBean) result;
            if (bean.detail != null) {
                // Only a result with a non-null detail list counts as loaded; otherwise loadedPage
                // stays put and the list is untouched.
                loadedPage = page;
                if (page == 0) {
                    adapter.addItems(bean.detail);
                }else {
                    adapter.addMoreItems(bean.detail);
                }
            }
        }
    }

    @Override
    public void showError(String code, String message) {
        // Errors without a message are dropped silently, and the code is never shown.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        TispToastFactory.getToast(mContext, "" + message).show();
    }

}
