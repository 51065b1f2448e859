/*
 * Title bar that inherits its layout and behavior from a base title bar and adds helpers that look
 * up the right-hand icon and right-hand area by id in that layout. Each helper silently does
 * nothing if its id is not found.
 */
package com.renvitro.apps.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renvitro.apps.R;

/**
 * 与 cn.dalravia.lqt.weight.MyToolBarView 相同的标题栏，另可分别设置右侧图标和右侧文字
 */
public class MyToolBarView extends cn.dalravia.lqt.weight.MyToolBarView {

    public MyToolBarView(Context context) {
        super(context);
    }

    public MyToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 右侧文字控件显示隐藏
     */
    public void setTvSettingVisibility(boolean visibility) {
        setSettingVisibility(visibility);
    }

    /**
     * 设置右侧图标并显示
     */
    public void setSettingDrawable(int resource) {
        // Setting an image also makes the icon visible, so no separate show call is needed.
        ImageView settingIcon = (ImageView) findViewById(R.id.iv_toolbar_setting);
        if (settingIcon != null) {
            settingIcon.setImageResource(resource);
            settingIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击右侧区域（文字和图标）时回调 onListListener，代替 ToolBarListener.onSetListener
     */
    public void setSetListener(final SettingListener listener) {
        View settingLayout = findViewById(R.id.ll_toolbar_setting);
        if (settingLayout != null) {
            // Clicks anywhere in the right-hand area go to onListListener. A later call replaces
            // this click listener, and a null listener leaves clicks ignored.
            settingLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onListListener(v);
                    }
                }
            });
        }
    }

    public interface SettingListener {
        void onListListener(View v);

        void onTvListener(View v);
    }
}
