/*
 * Title bar on the same base class, adding setters for the whole bar's background color and for
 * the right-hand text and its color, each forwarded to an inherited method.
 */
package com.renvitro.apps.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标题栏（登录、修改头像）：与 MyToolBarView 相同，可设置整条背景色和右侧文字
 */
public class MyToolBarView2 extends cn.dalravia.lqt.weight.MyToolBarView {

    public MyToolBarView2(Context context) {
        super(context);
    }

    public MyToolBarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyToolBarView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setSettingTextColor(int color) {
        setSettingColor(color);
    }

    public void setSettingText(int res) {
        // Resolves the string resource through the view's context before passing it on. An id that
        // is not a string resource throws Resources.NotFoundException.
        setSetting(getContext().getString(res));
    }

    public void setSettingText(String text) {
        setSetting(text);
    }
}
