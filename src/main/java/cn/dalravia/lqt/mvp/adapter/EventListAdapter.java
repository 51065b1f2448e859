/*
 * Lists BaseInfo events in a RecyclerView, with each row inflated from adapter_cn_event_item.
 * onCreateViewHolder inflates a row and binds its views into a MyViewHolder. onBindViewHolder sets
 * the image visibility from the shared showImage flag, writes the item's title, opname, location
 * info and optime into four text views, forwards row taps to the optional listener and hides the
 * divider on the last row. Replacing or appending items calls notifyDataSetChanged, so all rows
 * are bound again.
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

import com.renvitro.apps.R;
import com.test.pkgd.app.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.MyViewHolder> {

    /**
     * The constructor replaces this list, so it is null if the caller passes null. getItemCount
     * and addItems handle that case.
     */
    private List<BaseInfo> items = new ArrayList<>();
    /**
     * Applies to every row at once and is changed through setShowImage.
     */
    private boolean showImage = true;
    private LayoutInflater inflater;
    private Context context;
    private EventItemClickListener listener;

    public EventListAdapter(List<BaseInfo> items, final Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public EventListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching it gives the row correct layout params, while the
        // RecyclerView still adds the row itself.
        View itemView = inflater.inflate(R.layout.adapter_cn_event_item, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(itemView);
        // Must run before onBindViewHolder, which dereferences the bound fields.
        ButterKnife.bind(myViewHolder, itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(EventListAdapter.MyViewHolder holder, final int position) {
        if (showImage == true) {
            holder.imgEventItem.setVisibility(View.VISIBLE);
        } else {
            holder.imgEventItem.setVisibility(View.GONE);
        }
        // The listener is read at tap time, so one set after binding still gets taps. The item is
        // looked up by the position captured at bind time: with 5 items, a tap on the row bound at
        // 4 passes items.get(4).
        holder.rlEventOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, items.get(position));
                }
            }
        });
        // Each row's text is overwritten on every bind, so recycled rows never show the previous
        // item's values.
        holder.tvEventContent.setText(items.get(position).getTitle());
        holder.tvEventHappen.setText(items.get(position).getOpname());
        holder.tvEventLoaction.setText(items.get(position).getLocationInfo());
        holder.tvEventTime.setText(items.get(position).getOptime());
        // With 2 items, position 1 hides the divider and position 0 shows it. The else branch
        // resets recycled rows that were last.
        if (position == getItemCount() - 1) {
            holder.viewShow.setVisibility(View.GONE);
        } else {
            holder.viewShow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setItems(List<BaseInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<BaseInfo> items) {
        // Starts a fresh list when none is held, so appending after a null list works.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public EventItemClickListener getListener() {
        return listener;
    }

    public void setListener(EventItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped view and the BaseInfo for that row.
     */
    public interface EventItemClickListener {
        void onItemClick(View view, BaseInfo baseInfo);
    }

    /**
     * Inner class, so each holder refers to its adapter. Its fields are set by ButterKnife.bind in
     * onCreateViewHolder.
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
