/*
 * Displays news items as timeline rows with a picture, title, content text and a publish date. It
 * shares NewsInfoAdapter's list handling: setNewData adopts the caller's list, addLoadData appends
 * into it, and getNewData returns that same object. Binding loads the picture with Glide, fills
 * the three texts and wires the row click to MyOnItemClick.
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
import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.utils.TimeUtils;
import cn.dalravia.lqt.weight.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsInfoTimeAdapter extends RecyclerView.Adapter<NewsInfoTimeAdapter.MyViewHolder> {
    private List<NewsInfoBean.NewsBean> list = new ArrayList<>();
    private LayoutInflater inflate;
    private NewsInfoTimeAdapter.MyOnItemChildClick onItemChildClick;
    private NewsInfoTimeAdapter.MyOnLongItemClick onLongItemClick;
    private NewsInfoTimeAdapter.MyOnItemClick onItemClick;
    private Context mContext;

    public NewsInfoTimeAdapter(List<NewsInfoBean.NewsBean> list,Context context) {
        this.inflate = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
    }

    @Override
    public NewsInfoTimeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.adapter_news_time_item, parent, false);
        NewsInfoTimeAdapter.MyViewHolder holder = new NewsInfoTimeAdapter.MyViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final NewsInfoTimeAdapter.MyViewHolder myViewHolder, final int position) {
        // A new listener is set on every bind, replacing the one from the row's earlier use. The
        // listener reads the item at the position captured when the row was bound.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick!= null){
                    onItemClick.onItemClick(v,list.get(position));
                }
            }
        });

        // skipMemoryCache(true) makes Glide bypass its in-memory cache for these pictures. The
        // same drawable is used while loading and when loading fails.
        Glide.with(mContext).load(list.get(position).getPicurl()).placeholder(R.mipmap.pic_lianqing)
                .crossFade().skipMemoryCache(true).error(R.mipmap.pic_lianqing).into(myViewHolder.imgNewsPic);
        myViewHolder.tvNewsTitle.setText(list.get(position).getTitle());
        myViewHolder.tvNewsContent.setText(list.get(position).getContent());
        // Passes the yyyy-MM-dd pattern to TimeUtils.getStrTime, where NewsInfoAdapter passes
        // null. The result goes into the view named tvNewsdelete.
        myViewHolder.tvNewsdelete.setText(TimeUtils.getStrTime(list.get(position).getPublish_date(),"yyyy-MM-dd"));

    }

    @Override
    public int getItemCount() {
        // The constructor or setNewData can store a null list, and this returns zero for it.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    public void setNewData(List<NewsInfoBean.NewsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, not a copy. Changes made through it reach the screen only
     * after a notify call.
     */
    public List<NewsInfoBean.NewsBean> getNewData() {
        return list;
    }

    /**
     * Appends into the held list, which may be the caller's own object, then refreshes every row.
     */
    public void addLoadData(List<NewsInfoBean.NewsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_news_pic)
        RoundAngleImageView imgNewsPic;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.tv_news_content)
        TextView tvNewsContent;
        @BindView(R.id.tv_newsdelete)
        TextView tvNewsdelete;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Unlike NewsInfoAdapter's version, this child callback receives a position instead of the
     * news item.
     */
    public interface MyOnItemChildClick {
        public void onChildClick(View v, int position);

    }

    public NewsInfoTimeAdapter.MyOnItemChildClick getOnItemChildClick() {
        return onItemChildClick;
    }

    public void setOnItemChildClick(NewsInfoTimeAdapter.MyOnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public interface MyOnLongItemClick {
        public void onLongItemClick(View v, int position);
    }

    public NewsInfoTimeAdapter.MyOnLongItemClick getOnLongItemClick() {
        return onLongItemClick;
    }

    public void setOnLongItemClick(NewsInfoTimeAdapter.MyOnLongItemClick onLongItemClick) {
        this.onLongItemClick = onLongItemClick;
    }

    /**
     * Receives the clicked row view and the news item at its bound position.
     */
    public interface MyOnItemClick {
        public void onItemClick(View v, NewsInfoBean.NewsBean bean);
    }

    public NewsInfoTimeAdapter.MyOnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(NewsInfoTimeAdapter.MyOnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
