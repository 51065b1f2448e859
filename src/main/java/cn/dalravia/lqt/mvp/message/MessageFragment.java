/*
 * Message tab fragment. It inflates activity_cn_message_view, binds it with ButterKnife, and sends
 * taps on its five message rows to onClick, which branches on the tapped view's id. initViews only
 * writes a log line.
 */
package cn.dalravia.lqt.mvp.message;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalravia.lqt.mvp.base.BaseFragment;

import com.renvitro.apps.R;

public class MessageFragment extends BaseFragment  {



    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.activity_cn_message_view, null);
    }

    @Override
    protected void initViews() {
        Log.i("TAG", "initData: MessageFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding is done on the view the base class returned, and that same view is returned, so
        // the click targets belong to the view that is shown.
        ButterKnife.bind(this,view);
        return view;
    }
    @OnClick({R.id.rl_message_local, R.id.rl_message_stay, R.id.rl_message_company, R.id.rl_message_vehicles, R.id.rl_message_non_vehicles})
    public void onClick(View view) {
        // Each id here must match one listed in @OnClick above, because the binder attaches
        // listeners only to those five views.
        switch (view.getId()) {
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
    protected void loadData() {

    }
}
