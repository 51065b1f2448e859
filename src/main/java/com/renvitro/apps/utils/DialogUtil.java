/*
 * Gives a static entry point for the no-network dialog by handing the call straight to
 * Constants.showNoNetDialog.
 */
package com.renvitro.apps.utils;

import android.content.Context;

import com.renvitro.apps.mvp.base.Constants;

/**
 * 公共对话框
 */
public class DialogUtil {

    //没有网络的时候弹出提示
    public static void showNoNetDialog(Context context) {
        Constants.showNoNetDialog(context);
    }
}
