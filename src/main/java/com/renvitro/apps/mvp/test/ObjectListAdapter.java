/*
 * Keeps a private list of arbitrary objects for a RecyclerView. setItems replaces the contents and
 * addItems appends, and both notify the whole data set.
 */
package com.renvitro.apps.mvp.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ObjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this null with an empty list, and the field is never reassigned
     * afterwards.
     */
    private List<Object> items = null;
    private Context context;
    private LayoutInflater inflater;

    public ObjectListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    /**
     * Copies into the adapter's own list rather than keeping the caller's. The argument must be
     * non-null, since the list is cleared before addAll runs.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends to the adapter's own list, so the caller's list is not shared.
     */
    public void addItems(List<Object> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(0, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
