/*
 * Binds a list of news beans to a RecyclerView and reports taps through an optional click
 * listener. The list the caller passes in is kept by reference. setItems, addItems, removeItem and
 * clear each change it and then notify the view.
 */
package com.renvitro.apps.mvp.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.renvitro.apps.data.beans.NewsInfoBean;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor's and setItems' argument without copying, so edits made here
     * also change the caller's list.
     */
    private List<NewsInfoBean> items = new ArrayList();
    private OnItemClickListener clickListener;
    private OnItemSelectListener selectListener;
    private OnItemLongClickListener longClickListener;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The cast holds because onCreateViewHolder always returns the NewsViewHolder built by
     * inflateHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemClick((NewsViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public NewsAdapter(List<NewsInfoBean> items, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    public NewsViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(0, parent, false);
        NewsViewHolder holder = new NewsViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    /**
     * The listener captures the position from bind time. removeItem rebinds the rows after a
     * removal so those captured positions stay current.
     */
    public void bindItemClick(final NewsViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickListener is read at tap time, so a listener set after binding still
                // receives clicks; with none set, taps do nothing.
                if (clickListener != null) clickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    public void setItems(List<NewsInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The current list must be non-null, and the new items are appended to the same list object.
     */
    public void addItems(List<NewsInfoBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * For 5 items, removing position 2 leaves 4. Rows from position 2 onward are then refreshed
     * with notifyItemRangeChanged(2, 2). Removing the last row (position 4) leaves size 4, so no
     * range refresh is needed.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        if (position != items.size()) {
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    /**
     * Empties the same list object, so a list shared through the constructor or setItems is
     * emptied too.
     */
    public void clear() {
        items.removeAll(items);
        notifyDataSetChanged();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public NewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public OnItemSelectListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, int position);
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
