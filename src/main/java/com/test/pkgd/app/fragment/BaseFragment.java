/*
 * Base fragment that caches its host activity and application object in onCreate for subclasses,
 * offers an empty refresh hook, and dismisses the shared progress dialog on destroy.
 */
package com.test.pkgd.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renvitro.apps.MyApplication;
import com.test.pkgd.app.widget.DialogUtils;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {
    /**
     * Null until onCreate runs.
     */
    protected Context activity;
    protected MyApplication app;
    protected boolean enabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Throws ClassCastException unless the application class is MyApplication.
        app = (MyApplication) activity.getApplicationContext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void refresh() {

    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so a DialogUtils progress dialog does not outlive the
        // fragment.
        DialogUtils.dismissProgressDialog();
        super.onDestroy();
    }
}
