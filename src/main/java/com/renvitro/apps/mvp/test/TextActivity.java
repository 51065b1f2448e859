/*
 * A screen with a toolbar whose back button finishes the activity. processLogic sets the toolbar
 * title and creates a TextPresenter with this activity as its ResultView. The presenter's success
 * and failure callbacks therefore arrive at onSuccess and onFailure here.
 */
package com.renvitro.apps.mvp.test;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.weight.MyToolBarView;

public class TextActivity extends BaseActivity implements ResultView {

    private TextPresenter presenter;

    /**
     * Left non-private because the binding class assigns it directly.
     */
    @BindView(R.id.tb_news_detail)
    MyToolBarView tbTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the current content view, so it must run after that layout is
        // set.
        ButterKnife.bind(this);
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_news_detail);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tbTest.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View view) {
                finish();
            }

            @Override
            public void onSetListener(View view) {

            }
        });
    }

    @Override
    protected void processLogic() {
        tbTest.setTitle(R.string.activity_home_community);
        // Passing this as the ResultView routes the presenter's results back to onSuccess and
        // onFailure below.
        presenter = new TextPresenter(mContext, this);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
    }
}
