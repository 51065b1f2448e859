/*
 * Pages through image URLs in a ViewPager, each page holding a zoomable PhotoView loaded by Glide.
 * instantiateItem inflates a page, starts the image load, attaches a PhotoViewAttacher carrying
 * the shared tap listener, and adds the page to the container. destroyItem removes the page. The
 * inflated view itself is the page key, and isViewFromObject compares it by identity.
 */
package cn.dalravia.lqt.mvp.adapter;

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
    private List<String> photoUrls;
    private Context context;
    private PhotoViewAttacher.OnViewTapListener listener;
    /**
     * Holds only the attacher of the most recently created page. It is set to null whenever any
     * page is destroyed.
     */
    private PhotoViewAttacher attacher;

    public PhotoViewAdapter(Context context) {
        this.context = context;
        this.photoUrls = new ArrayList<>();
    }

    /**
     * Each attacher takes the listener when its page is created, so pages built before this call
     * keep the old listener.
     */
    public void setViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        this.listener = listener;
    }


    /**
     * Copies into the adapter's own list, so the caller may change or reuse its list afterwards.
     */
    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls.clear();
        this.photoUrls.addAll(photoUrls);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.adapter_photo_item, null);
        PhotoView pv = (PhotoView) view.findViewById(R.id.pv_dialog_item);
        // thumbnail(0.5f) shows the same image at half size until the full load finishes, and
        // dontAnimate skips the fade when the image is set.
        Glide.with(context).load(photoUrls.get(position)).thumbnail(0.5f).dontAnimate().into(pv);
        //启动图片缩放功能
        attacher = new PhotoViewAttacher(pv);
        attacher.setOnViewTapListener(listener);
        // The returned view is the key that ViewPager later passes to destroyItem and
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        attacher = null;
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
