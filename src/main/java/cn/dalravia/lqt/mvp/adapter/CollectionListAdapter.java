/*
 * Shows a list of BaseBean items in a RecyclerView, with each row inflated from the
 * adapter_cn_event_item layout. onCreateViewHolder inflates a row and binds its views into a
 * MyViewHolder. onBindViewHolder sets the image visibility from the shared showImage flag, passes
 * row taps to the optional listener and hides the divider view on the last row. The item list can
 * be replaced or appended to, and each change calls notifyDataSetChanged so every row is bound
 * again.
 */
package cn.dalravia.lqt.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalravia.lqt.data.beans.BaseBean;

import com.renvitro.apps.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.MyViewHolder> {

    /**
     * The constructor overwrites this initial list, so items is null if null is passed in.
     * getItemCount and addItems both allow for that.
     */
    private List<BaseBean> items = new ArrayList<>();
    /**
     * One flag for all rows, changed through setShowImage.
     */
    private boolean showImage = true;
    private LayoutInflater inflater;
    private Context context;
    private CollectionItemClickListener listener;

    public CollectionListAdapter(List<BaseBean> items, final Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public CollectionListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only to supply layout params.
        View itemView = inflater.inflate(R.layout.adapter_cn_event_item, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(itemView);
        // Fills the holder's @BindView fields, which onBindViewHolder reads right after.
        ButterKnife.bind(myViewHolder, itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(CollectionListAdapter.MyViewHolder holder, final int position) {
        if (showImage == true) {
            holder.imgEventItem.setVisibility(View.VISIBLE);
        } else {
            holder.imgEventItem.setVisibility(View.GONE);
        }
        // The listener and the list are read when the tap happens, so a listener set after binding
        // still receives taps. The position is the one captured at bind time: with 3 items, a tap
        // on the row bound at position 2 passes items.get(2).
        holder.rlEventOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, items.get(position));
                }
            }
        });

        // With 4 items, only position 3 hides viewShow. The else branch is needed because a
        // recycled holder keeps the visibility left by its previous row.
        if (position == getItemCount() - 1) {
            holder.viewShow.setVisibility(View.GONE);
        } else {
            holder.viewShow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show on the next
     * redraw.
     */
    public void setItems(List<BaseBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<BaseBean> items) {
        // Creates a list when none is held, so appending works after a null was set.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public CollectionItemClickListener getListener() {
        return listener;
    }

    public void setListener(CollectionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the tapped view and the BaseBean at that row's bound position.
     */
    public interface CollectionItemClickListener {
        void onItemClick(View view, BaseBean baseInfo);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter. Its fields are
     * filled by ButterKnife.bind in onCreateViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_event_item)
        ImageView imgEventItem;
        @BindView(R.id.img_goto_next)
        ImageView imgGotoNext;
        @BindView(R.id.tv_event_content)
        TextView tvEventContent;
        @BindView(R.id.tv_event_loaction)
        TextView tvEventLoaction;
        @BindView(R.id.tv_event_time)
        TextView tvEventTime;
        @BindView(R.id.tv_event_happen)
        TextView tvEventHappen;
        @BindView(R.id.ll_event_item_center)
        LinearLayout llEventItemCenter;
        @BindView(R.id.rl_event_onclick)
        RelativeLayout rlEventOnclick;
        @BindView(R.id.view_show)
        View viewShow;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
