/*
 * Shows a list of images in a full-screen pager and closes when an image is tapped. The adapter is
 * made in the constructor and registers this dialog as its tap listener, so setData can fill it
 * before the dialog is shown. The pager exists only after onCreate has bound it.
 */
package com.renvitro.apps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.adapter.PhotoViewAdapter;
import cn.dalravia.lqt.weight.PhotoViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewDialog extends Dialog implements PhotoViewAttacher.OnViewTapListener {
    private Context mContext;
    private PhotoViewAdapter adapter;
    @BindView(R.id.pv_pager_dialog)
    PhotoViewPager mViewPager;

    public PhotoViewDialog(Context context) {
        super(context, R.style.PhotoViewStyle);
        mContext = context;
        adapter = new PhotoViewAdapter(mContext);
        adapter.setOnViewTapListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_view);
        ButterKnife.bind(this);
        Window window = getWindow();
        // Removing the decor padding and matching the parent in both directions makes the window
        // fill the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewPager.setAdapter(adapter);
    }

    public void setData(List<String> data) {
        adapter.setDatas(data);
    }

    public void setCurrentItem(int current) {
        // Before onCreate the pager is null, so the call is ignored.
        if (mViewPager != null)
            mViewPager.setCurrentItem(current);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        dismiss();
    }
}
