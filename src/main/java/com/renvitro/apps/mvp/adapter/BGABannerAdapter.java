/*
 * BGABanner adapter that treats each model string as an image address and loads it with Glide into
 * that page's ImageView.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvitro.apps.mvp.base.Constants;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * 轮播图：按图片地址加载到每一页
 */
public class BGABannerAdapter implements BGABanner.Adapter<ImageView, String> {

    private Context context;

    public BGABannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // The same default news image serves as placeholder and error image; dontAnimate stops
        // Glide's fade on each page.
        Glide.with(context).load(model).placeholder(Constants.IMAGEVIEW_DEFUALT_ID_NEWS)
                .error(Constants.IMAGEVIEW_DEFUALT_ID_NEWS).centerCrop().dontAnimate().into(itemView);
    }
}
