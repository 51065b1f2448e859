/*
 * Shows BaseBean items as rows inflated from adapter_cn_pending_item in a RecyclerView.
 * onCreateViewHolder inflates each row and binds its three views. onBindViewHolder wires the row's
 * click area to the optional listener and hides the divider on the last row. setItems and addItems
 * change the list and call notifyDataSetChanged, so every row is bound again.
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

public class PendingListAdapter extends RecyclerView.Adapter<PendingListAdapter.MyViewHolder> {

    /**
     * The constructor replaces this list, so it may end up null. getItemCount treats null as
     * empty.
     */
    private List<BaseBean> items = new ArrayList<>();
    private boolean showImage = true;
    private LayoutInflater inflater;
    private Context context;
    private PendingItemClickListener listener;

    public PendingListAdapter(List<BaseBean> items, final Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public PendingListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.adapter_cn_pending_item, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(itemView);
        // Fills tvPending, rlPendingOnclick and viewShow before any bind uses them.
        ButterKnife.bind(myViewHolder, itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(PendingListAdapter.MyViewHolder holder, final int position) {

        // The listener and items are read at tap time, and position is the one fixed at bind time.
        // With 3 items, a tap on the row bound at 1 passes items.get(1).
        holder.rlPendingOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, items.get(position));
                }
            }
        });

        // With 3 items, only position 2 hides the divider. Resetting it to VISIBLE matters for
        // recycled rows.
        if (position == getItemCount() - 1) {
            holder.viewShow.setVisibility(View.GONE);
        } else {
            holder.viewShow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
        notifyDataSetChanged();
    }

    public void setItems(List<BaseBean> items) {
        // Holds the caller's list itself, not a copy.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<BaseBean> items) {
        // Appends to the held list, so that list must be non-null. This method has no null
        // fallback.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public PendingItemClickListener getListener() {
        return listener;
    }

    public void setListener(PendingItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped view and the BaseBean for that row.
     */
    public interface PendingItemClickListener {
        void onItemClick(View view, BaseBean baseInfo);
    }

    /**
     * Inner class whose fields are set by ButterKnife.bind in onCreateViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pending)
        TextView tvPending;
        @BindView(R.id.rl_pending_onclick)
        RelativeLayout rlPendingOnclick;
        @BindView(R.id.view_show)
        View viewShow;

        public MyViewHolder(View itemView) {
            super(itemView);
        }

    }

}
