/*
 * Base fragment that leaves view inflation to subclasses and binds ButterKnife fields to the
 * created view. Once the host activity is created it runs initViews, then loadData. Title and page
 * index are plain holders for whoever pages through these fragments, and isNetworkAvailable checks
 * connectivity.
 */
package cn.dalravia.lqt.mvp.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    private String title;
    private int pageIndex;
    private View rootView;
    public Context context;
    private ConnectivityManager connectivityManager;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Binding must follow createView, since ButterKnife looks up views inside rootView.
         rootView = createView(inflater, container);
        ButterKnife.bind(this, rootView);
        // context is set only here, so it is null before onCreateView runs.
        context = getContext();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("TTT","--------------------->");
        // initViews runs before loadData so loaded data lands in views that are already set up.
        initViews();
        loadData();
    }
    protected abstract void initViews();
    protected abstract void loadData();


    /**
     * 检测网络是否可用
     *
     * @param context
     * @return
     */
    public boolean isNetworkAvailable(Context context) {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network at all.
        return connectivityManager.getActiveNetworkInfo() != null ? connectivityManager
                .getActiveNetworkInfo().isAvailable() : false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
