/*
 * Lists BaseBean entries in a RecyclerView and reports taps on each row's clickable layout through
 * an optional ProcessedItemClickListener. onCreateViewHolder inflates a row and binds it into
 * MyViewHolder. onBindViewHolder attaches the tap handler and hides the last row's separator; it
 * sets no text from the bean. setItems swaps the list, addItems appends, and setEnabled stores a
 * flag, each followed by a full redraw.
 */
package cn.dalravia.lqt.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalravia.lqt.data.beans.BaseBean;

import com.renvitro.apps.R;

import java.util.ArrayList;
import java.util.List;

public class ProcessedListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;

    /**
     * The constructor overwrites this with the caller's list, which may be null; getItemCount then
     * reports 0.
     */
    private List<BaseBean> items = new ArrayList<>();
    private boolean enabled = true;

    public ProcessedListAdapter(List<BaseBean> items, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_cn_processed_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // This fills the holder's fields through ProcessedListAdapter$MyViewHolder_ViewBinding,
        // which onBindViewHolder relies on.
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder h = (MyViewHolder) holder;
        // The handler is replaced on each bind. It passes the item at the position captured at
        // bind time.
        h.rlProcessedOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, items.get(position));
                }
            }
        });

        // With 4 items, only position 3 hides the separator. Both branches are needed because
        // recycled holders keep whatever visibility was set last.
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

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void setItems(List<BaseBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The current list must be non-null and mutable, since new items are added into it.
     */
    public void addItems(List<BaseBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface ProcessedItemClickListener {
        public void onItemClick(View view, BaseBean carOrder);
    }

    private ProcessedItemClickListener itemClickListener;

    public ProcessedItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ProcessedItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_processed)
        TextView tvProcessed;
        @BindView(R.id.rl_processed_onclick)
        RelativeLayout rlProcessedOnclick;
        @BindView(R.id.view_show)
        View viewShow;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
