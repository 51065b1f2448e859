/*
 * Shows one system message passed in by SystemMsgActivity: its name, content and publish date.
 * processLogic reads the item from the intent extra and fills the three text views. The toolbar
 * back button finishes the screen.
 */
package com.renvitro.apps.mvp.personal.systemmsg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.SystemMessageBean;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.utils.TimeUtils;
import com.renvitro.apps.weight.MyToolBarView;

public class SystemMsgDetailActivity extends BaseActivity implements  MyToolBarView.ToolBarListener {
    @BindView(R.id.title_bar_system_msg_detail)
    MyToolBarView titleBarSystemMsgDetail;
    @BindView(R.id.tv_systemmsg_detail_name)
    TextView tvSystemmsgDetailName;
    @BindView(R.id.tv_systemmsg_detail_content)
    TextView tvSystemmsgDetailContent;
    @BindView(R.id.tv_systemmsg_detail_time)
    TextView tvSystemmsgDetailTime;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_system_msg_detail);
    }

    @Override
    protected void setListener() {
        titleBarSystemMsgDetail.setListener(this);
    }

    @Override
    public void onBackListener(View v){
        finish();
    }

    /**
     * Required by the toolbar listener but does nothing on this screen.
     */
    @Override
    public void onSetListener(View v){
    }

    @Override
    protected void processLogic() {
        // The extra key must be the one SystemMsgActivity puts the item under.
        SystemMessageBean.SystemMessageItem msgItem = (SystemMessageBean.SystemMessageItem) getIntent().getSerializableExtra("SystemMessageBean.SystemMessageItem");
        titleBarSystemMsgDetail.setTitle( R.string.activity_personal_system_msg);
        // Concatenating with "" turns a null name or content into the text "null" instead of
        // passing null to setText.
        tvSystemmsgDetailName.setText("" + msgItem.message_name);
        // The "yyyy-MM-dd" pattern keeps only the date part of publish_time.
        String time = TimeUtils.getStrTime(msgItem.publish_time, "yyyy-MM-dd");
        tvSystemmsgDetailTime.setText(time);
        tvSystemmsgDetailContent.setText("" + msgItem.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
