/*
 * Screen with a toolbar and a tab indicator over a ViewPager of three event-list fragments:
 * pending, in progress and handled. Each fragment loads its own status through its own presenter.
 * The pages are built and attached in processLogic and the toolbar is configured in setListener.
 * Both use views that ButterKnife binds, so they depend on binding having happened before they
 * run.
 */
package com.renvitro.apps.mvp.event.list;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.adapter.EventFragmentAdapter;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.BaseTitleFragment;
import cn.dalravia.lqt.weight.viewpagerindicator.IconTabPageIndicator;
import com.renvitro.apps.weight.MyToolBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件列表页面
 */
public class EventStateListActivity extends BaseActivity {

    @BindView(R.id.tb_even_state_list)
    MyToolBarView tbEvenStateList;
    @BindView(R.id.indicator_even_state_list)
    IconTabPageIndicator mIndicator;
    @BindView(R.id.vp_even_state_list)
    ViewPager mViewPager;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_event_state_list);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Besides the title, only the back action is handled: it finishes this activity, and the
        // toolbar's set action does nothing.
        tbEvenStateList.setTitle("事件列表");
        tbEvenStateList.setListener(new MyToolBarView.ToolBarListener() {

            @Override
            public void onBackListener(View v) {
                finish();
            }

            @Override
            public void onSetListener(View v) {

            }
        });
    }

    //初始化ViewPager的数据
    private List<BaseTitleFragment> createFragments() {
        // Insertion order fixes the tab order: position 0 is 待受理, 1 is 处理中 and 2 is 已处理.
        List<BaseTitleFragment> list = new ArrayList<>();
        EventAcceptedFragment fragment11 = new EventAcceptedFragment();
        fragment11.setTitle("待受理");
        list.add(fragment11);
        EventAlreadyAcceptedFragment fragment21 = new EventAlreadyAcceptedFragment();
        fragment21.setTitle("处理中");
        list.add(fragment21);
        EventVerifiedFragment fragment31 = new EventVerifiedFragment();
        fragment31.setTitle("已处理");
        list.add(fragment31);

        return list;
    }

    @Override
    protected void processLogic() {
        List<BaseTitleFragment> list = createFragments();
        // The adapter takes the titled fragments and the support fragment manager, so each tab
        // label can come from its fragment's title.
        EventFragmentAdapter adapter = new EventFragmentAdapter(list,
                getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Called after setAdapter, so the indicator attaches to a pager that already holds its
        // three pages.
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate, which is where the layout is expected to be set.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_edit)
    public void onClick() {
    }
}
