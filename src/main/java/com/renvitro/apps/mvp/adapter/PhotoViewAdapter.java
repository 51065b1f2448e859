/*
 * Pages through a list of image sources in a ViewPager, loading each into a zoomable PhotoView
 * with Glide. Taps on an image go to the listener that was set before its page was created, and
 * setDatas replaces the list and refreshes the pager.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewAdapter extends PagerAdapter {
    private PhotoViewAttacher mAttacher;
    private PhotoViewAttacher.OnViewTapListener mListener;
    private Context mContext;
    private List<String> data;

    public PhotoViewAdapter(Context context) {
        mContext = context;
        data = new ArrayList<>();
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mListener = listener;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the argument do not
     * reach the pager until setDatas is called again.
     */
    public void setDatas(List<String> mDatas) {
        data.clear();
        data.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = ViewGroup.inflate(mContext, R.layout.adapter_photo_item, null);
        PhotoView imageView = (PhotoView) inflate.findViewById(R.id.pv_dialog_item);
        Glide.with(mContext).load(data.get(position)).thumbnail(0.5f).dontAnimate().into(imageView);
        // The field holds only the attacher of the most recently created page.
        mAttacher = new PhotoViewAttacher(imageView);
        mAttacher.setOnViewTapListener(mListener);
        container.addView(inflate);

        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mAttacher = null;
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }
}
