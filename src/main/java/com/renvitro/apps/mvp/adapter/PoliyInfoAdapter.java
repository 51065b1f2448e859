/*
 * Lists news items as rows with a Glide-loaded picture and a title. Each row also gets a
 * background and subtitle chosen by comparing its title with a fixed text. setNewData swaps in a
 * new list and addLoadData appends a page to the current one. Row taps are sent to an optional
 * MyOnItemClick with the tapped item.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.NewsInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PoliyInfoAdapter extends RecyclerView.Adapter<PoliyInfoAdapter.MyViewHolder> {

    /**
     * The constructor replaces this value with its argument, so it may end up null; getItemCount
     * treats null as empty.
     */
    private List<NewsInfoBean.NewsBean> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflate;
    private MyOnItemClick onItemClick;
    private MyOnItemChildClick onItemChildClick;
    private MyOnLongItemClick onLongItemClick;

    public PoliyInfoAdapter(List<NewsInfoBean.NewsBean> list, Context context) {
        inflate = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
    }


    @Override
    public PoliyInfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.adapter_logistics_alert_item
                , parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        ButterKnife.bind(myViewHolder, view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The placeholder image shows while the picture loads, and crossFade fades the loaded
        // picture in.
        Glide.with(mContext).load(list.get(position).getPicurl()).crossFade().placeholder(R.mipmap.pic_zhengce).into(holder.imgPolicyPic);

        //条目点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to pick the item.
                if (onItemClick != null) onItemClick.onItemClick(v, list.get(position));
            }
        });

        holder.tvPolicyTitle.setText(list.get(position).getTitle());

        // getTitle() must be non-null here. A title equal to the literal gets the first background
        // and subtitle and every other title gets the second pair. Both branches set both values,
        // so recycled rows never keep stale ones.
        if (list.get(position).getTitle().equals("知青故里")) {
            holder.backRel.setBackgroundResource(R.drawable.pic_place012x);
            holder.tvPolicyContent.setText("南京市美丽乡村示范村之一");
        } else {
            holder.backRel.setBackgroundResource(R.drawable.pic_place022x);
            holder.tvPolicyContent.setText("共赴一场与桃花的约会");
        }


    }


    @Override
    public int getItemCount() {
        if (list == null) return 0;
        return list.size();
    }

    /*
    刷新页面
     */
    public void setNewData(List<NewsInfoBean.NewsBean> newsInfoBeans) {
        // Keeps the given list itself rather than copying it, so later changes to that list show
        // up after the next refresh.
        list = newsInfoBeans;
        notifyDataSetChanged();
    }

    public void addLoadData(List<NewsInfoBean.NewsBean> newsInfoBeans) {

        // Appends into whichever list was last supplied, so the caller's list object grows as
        // well; the current list must not be null.
        list.addAll(newsInfoBeans);
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_policy_title)
        TextView tvPolicyTitle;

        @BindView(R.id.img_policy_pic)
        ImageView imgPolicyPic;

        @BindView(R.id.ll_background_rel)
        RelativeLayout backRel;

        @BindView(R.id.tv_policy_content)
        TextView tvPolicyContent;


        public MyViewHolder(View view) {

            super(view);
        }
    }


    public MyOnItemChildClick getOnItemChildClick() {
        return onItemChildClick;
    }

    public void setOnItemChildClick(MyOnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public MyOnLongItemClick getOnLongItemClick() {
        return onLongItemClick;
    }

    public void setOnLongItemClick(MyOnLongItemClick onLongItemClick) {
        this.onLongItemClick = onLongItemClick;
    }

    public MyOnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(MyOnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 条目点击接口
     */
    public interface MyOnItemClick {
        /**
         * Receives the clicked row view and the item bound to it.
         */
        void onItemClick(View view, NewsInfoBean.NewsBean itemBean);
    }

    /**
     * 子点击接口
     */
    public interface MyOnItemChildClick {
        void onChildClick(View view, int position);
    }

    public interface MyOnLongItemClick {
        void onLongItemClick(View view, int position);
    }

}
