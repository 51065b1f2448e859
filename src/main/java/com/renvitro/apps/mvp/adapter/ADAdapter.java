/*
 * RecyclerView adapter that shows at most three banner entries, each with its picture loaded by
 * Glide. Rows are inflated from adapter_ad_item, bound through ButterKnife, and sent the banner at
 * their position; only the image view is filled in. A tap on a row passes the view and its
 * BannerBean to the MyOnItemClick listener if one is set. The list can be replaced or appended to,
 * and every change triggers a full refresh.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BannerInfoBean;
import cn.dalravia.lqt.weight.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class ADAdapter extends RecyclerView.Adapter<ADAdapter.MyViewHolder> {


    private LayoutInflater inflate;
    /**
     * The empty list is replaced by whatever the constructor receives, which may be null;
     * getItemCount treats null as zero rows.
     */
    private List<BannerInfoBean.BannerBean> list = new ArrayList<>();

    private MyOnItemClick onItemClick;
    private Context mContext;


    public MyOnItemChildClick getOnItemChildClick() {
        return onItemChildClick;
    }

    public void setOnItemChildClick(MyOnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    private MyOnItemChildClick onItemChildClick;

    public MyOnLongItemClick getOnLongItemClick() {
        return onLongItemClick;
    }

    public void setOnLongItemClick(MyOnLongItemClick onLongItemClick) {
        this.onLongItemClick = onLongItemClick;
    }

    private MyOnLongItemClick onLongItemClick;

    public MyOnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(MyOnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface MyOnItemClick {

        void onItemClick(View view, BannerInfoBean.BannerBean bannerBean);
    }

    public interface MyOnItemChildClick {

        void onChildClick(View view, BannerInfoBean.BannerBean bannerBean);
    }

    public interface MyOnLongItemClick {
        void onLongItemClick(View view, int postion);
    }

    public ADAdapter(List<BannerInfoBean.BannerBean> list, Context context) {
        inflate = LayoutInflater.from(context);
        // Keeps the caller's list itself, so the append methods below add to that same list
        // object.
        this.list = list;
        this.mContext = context;
    }

    @Override
    public ADAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.adapter_ad_item, parent, false);
        ADAdapter.MyViewHolder holder = new ADAdapter.MyViewHolder(view);
        // Fills the @BindView fields before onBindViewHolder reads imgNewsPic.
        ButterKnife.bind(holder, view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ADAdapter.MyViewHolder holder, final int position) {

        // Uses the same picture as both placeholder and error image, so a failed load still shows
        // a banner.
        Glide.with(mContext)
                .load(list.get(position).picurl)
                .placeholder(R.mipmap.pic_banner)   //占位符图片
                .error(R.mipmap.pic_banner)
                .dontAnimate()
                .into(holder.imgNewsPic);


        // The position is fixed when the row is bound; each change made through this adapter calls
        // notifyDataSetChanged, which binds the rows again with current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(v, list.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        if (list == null) return 0;

        // Caps the row count. For example, five banners show only the first three, and two banners
        // show two.
        if (list.size() > 3) {
            return 3;
        } else {
            return list.size();
        }
    }


    /**
     * Swaps in the given list reference rather than copying it, exactly like setNewData.
     */
    public void addItems(List<BannerInfoBean.BannerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list. Items past the third are stored but not shown, because
     * getItemCount stops at three.
     */
    public void addMoreItems(List<BannerInfoBean.BannerBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setNewData(List<BannerInfoBean.BannerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addLoadData(List<BannerInfoBean.BannerBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Inner class, so each holder keeps a reference to its adapter; ButterKnife fills its fields
     * after construction.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_news_pic)
        RoundAngleImageView imgNewsPic;
        @BindView(R.id.tv_news_content)
        TextView tvNewsContent;
        @BindView(R.id.tv_news_creat_times)
        TextView tvNewsCreatTimes;


        public MyViewHolder(View view) {
            super(view);
        }
    }
}
