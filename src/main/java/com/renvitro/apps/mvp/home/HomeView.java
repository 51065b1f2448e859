/*
 * Callbacks for update results, update errors and permission rationale requests.
 */
package com.renvitro.apps.mvp.home;

/**
 * 首页的视图回调：版本检查结果和权限说明
 */
public interface HomeView {
    void onResult(Object data);

    void onErrorResult(String code, String msg);

    void onRationaleRequired(int requestCode);
}
