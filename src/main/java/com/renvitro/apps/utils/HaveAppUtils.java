/*
 * Checks through PackageManager whether a package is installed, using one lazily created shared
 * instance.
 */
package com.renvitro.apps.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 查询手机上是否安装了某个应用
 */
public class HaveAppUtils {

    private static HaveAppUtils instance;

    public static HaveAppUtils getInstance() {
        if (instance == null) {
            instance = new HaveAppUtils();
        }
        return instance;
    }

    public boolean appIsInstalled(Context context, String packageName) {
        // Installed means getAppInfo found package info, so any unknown package yields false.
        return getAppInfo(context, packageName) != null;
    }

    public PackageInfo getAppInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
