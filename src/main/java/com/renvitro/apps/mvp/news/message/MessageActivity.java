/*
 * Message screen with a title bar and five clickable rows. ButterKnife binds the title bar and
 * sends clicks on the rows to onClick, and the title bar's back action closes the screen.
 * processLogic sets the title and creates a MessagePresenter with this activity as its
 * MessageView, which receives results through showResult and showError.
 */
package com.renvitro.apps.mvp.news.message;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.weight.MyToolBarView;

public class MessageActivity extends BaseActivity implements MessageView {
    @BindView(R.id.title_bar_mine)
    MyToolBarView tbMessage;

    private MessagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up views in the content view, so the layout from setLayoutView must
        // already be set; tbMessage stays null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void setListener() {
        // Keeps the base class's listener setup before the title bar listener is added.
        super.setListener();

        tbMessage.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View v) {
                finish();
            }

            @Override
            public void onSetListener(View v) {

            }

        });
    }

    @Override
    protected void processLogic() {
        tbMessage.setTitle(R.string.activity_message_title);
        // The presenter keeps this activity as its view and mContext for its model's calls.
        presenter = new MessagePresenter(mContext, this);
    }

    @Override
    @OnClick({R.id.rl_message_local, R.id.rl_message_stay, R.id.rl_message_company, R.id.rl_message_vehicles, R.id.rl_message_non_vehicles})
    public void onClick(View v) {
        // Only the five ids listed in @OnClick are routed here; any other id matches no case and
        // has no effect.
        switch (v.getId()) {
            case R.id.rl_message_local:

                break;
            case R.id.rl_message_stay:

                break;
            case R.id.rl_message_company:

                break;
            case R.id.rl_message_vehicles:

                break;
            case R.id.rl_message_non_vehicles:

                break;

        }
    }

    @Override
    public void showResult(Object result) {

    }

    @Override
    public void showError(int status, String message) {

    }


}
