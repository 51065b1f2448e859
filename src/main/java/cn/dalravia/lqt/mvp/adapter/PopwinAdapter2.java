/*
 * Shows DataItem names in a RecyclerView, one inflated row per item, and reports row taps through
 * an optional PopwinItemClickListener. onCreateViewHolder inflates a row and binds its views into
 * the MyViewHolder fields. onBindViewHolder fills the text, attaches the tap handler and toggles
 * the separator. setItems replaces the list reference, addItems appends into the list, and both
 * redraw every row.
 */
package cn.dalravia.lqt.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalravia.lqt.data.beans2.BaseDataBean.DataItem;

import com.renvitro.apps.R;

import java.util.ArrayList;
import java.util.List;

public class PopwinAdapter2 extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * The constructor replaces this with the caller's own list, so changes the caller makes show
     * up here. A null list counts as zero rows.
     */
    private List<DataItem> items = new ArrayList<>();

    public PopwinAdapter2(List<DataItem> items, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_cn_popwin_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // This must run before any bind, because onBindViewHolder dereferences the fields it
        // fills.
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder h = (MyViewHolder) holder;
        // A new listener is set on each bind. It reports the clicked view, the item at the
        // position captured now, and that index.
        h.llPopwinItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, items.get(position), position);
                }
            }
        });

        h.tvShowContent.setText(items.get(position).name);

        // Only the last row hides the separator: with 3 items, rows 0 and 1 show it and row 2
        // hides it. Both branches set visibility because a recycled holder keeps its previous
        // value.
        if (position == getItemCount() - 1) {
            h.viewShow.setVisibility(View.GONE);
        } else {
            h.viewShow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<DataItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * This appends into the current list, so that list must be non-null and support addAll.
     */
    public void addItems(List<DataItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface PopwinItemClickListener {
        public void onItemClick(View view, DataItem dataItem, int position);
    }

    private PopwinItemClickListener itemClickListener;

    public PopwinItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(PopwinItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_show_content)
        TextView tvShowContent;
        @BindView(R.id.ll_popwin_item)
        LinearLayout llPopwinItem;
        @BindView(R.id.view_show)
        View viewShow;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
