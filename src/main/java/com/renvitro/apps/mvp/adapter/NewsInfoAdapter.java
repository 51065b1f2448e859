/*
 * Displays news items as rows with a rounded picture and a title, loading pictures through Glide.
 * Unlike the feedback adapters, it keeps the caller's list object itself. The constructor,
 * addItems and setNewData adopt the given list, while addMoreItems and addLoadData append into
 * whatever list is held at that moment, so the caller's list grows too. Each bind attaches a click
 * handler that reports the item to MyOnItemClick when one is set.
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

public class NewsInfoAdapter extends RecyclerView.Adapter<NewsInfoAdapter.MyViewHolder> {
    /**
     * The constructor replaces this initial list with its argument, so the field can become null.
     * getItemCount then reports zero.
     */
    private List<NewsInfoBean.NewsBean> list = new ArrayList<>();
    private LayoutInflater inflate;
    private NewsInfoAdapter.MyOnItemChildClick onItemChildClick;
    private NewsInfoAdapter.MyOnLongItemClick onLongItemClick;
    private NewsInfoAdapter.MyOnItemClick onItemClick;
    private Context mContext;

    public NewsInfoAdapter(List<NewsInfoBean.NewsBean> list, Context context) {
        this.inflate = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
    }

    @Override
    public NewsInfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.adapter_news_item, parent, false);
        NewsInfoAdapter.MyViewHolder holder = new NewsInfoAdapter.MyViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final NewsInfoAdapter.MyViewHolder myViewHolder, final int position) {
        final NewsInfoBean.NewsBean news_root = list.get(position);
        // The same drawable serves as placeholder and error image, so a row shows it while loading
        // and when the URL fails. crossFade animates the change to the loaded picture.
        Glide.with(mContext)
                .load(news_root.getPicurl())
                .crossFade().error(R.mipmap.pic_list).placeholder(R.mipmap.pic_list)
                .into(myViewHolder.imgNewsPic);
        // Each bind sets a new listener, which replaces the one left from the row's previous use.
        // The listener looks up the item with the position captured at bind time.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick!= null){
                    onItemClick.onItemClick(v,list.get(position));
                }
            }
        });
        myViewHolder.tvNewsContent.setText(list.get(position).getTitle());
        // The date text is still formatted and set, but the next line makes the view INVISIBLE, so
        // it keeps its space in the layout without being seen.
        myViewHolder.tvNewsCreatTimes.setText(TimeUtils.getStrTime(list.get(position).getPublish_date(),null));
        myViewHolder.tvNewsCreatTimes.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    /**
     * Adopts the given list object rather than copying it, with the same effect as setNewData.
     */
    public void addItems(List<NewsInfoBean.NewsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void addMoreItems(List<NewsInfoBean.NewsBean> list){

        // Appends into the held list, which is the caller's own object when it came in through the
        // constructor, addItems or setNewData.
        this.list.addAll(list);
        notifyDataSetChanged();

    }


    public void setNewData(List<NewsInfoBean.NewsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Duplicates addMoreItems: appends into the held list and refreshes everything.
     */
    public void addLoadData(List<NewsInfoBean.NewsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_news_pic)
        RoundAngleImageView imgNewsPic;
        @BindView(R.id.tv_news_content)
        TextView tvNewsContent;
        @BindView(R.id.tv_news_creat_times)
        TextView tvNewsCreatTimes;

        public MyViewHolder(View itemView) {
            super(itemView);
        }

    }


    /**
     * The child-click and long-click callbacks can be stored and read back through their
     * accessors, but onBindViewHolder wires only the row click.
     */
    public interface MyOnItemChildClick {
        public void onChildClick(View v, NewsInfoBean.NewsBean bean);

    }

    public MyOnItemChildClick getOnItemChildClick() {
        return onItemChildClick;
    }

    public void setOnItemChildClick(MyOnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public interface MyOnLongItemClick {
        public void onLongItemClick(View v, int position);
    }

    public MyOnLongItemClick getOnLongItemClick() {
        return onLongItemClick;
    }

    public void setOnLongItemClick(MyOnLongItemClick onLongItemClick) {
        this.onLongItemClick = onLongItemClick;
    }

    /**
     * Receives the clicked row view and the news item at its bound position.
     */
    public interface MyOnItemClick {
        public void onItemClick(View v, NewsInfoBean.NewsBean bean);
    }

    public MyOnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(MyOnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
