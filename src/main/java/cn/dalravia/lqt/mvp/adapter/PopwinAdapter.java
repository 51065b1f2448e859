/*
 * Lists plain strings in a RecyclerView, with each row inflated from adapter_cn_popwin_item.
 * onBindViewHolder writes the string into the row, sends taps to the optional listener with both
 * the string and its position, and hides the divider on the last row. Replacing or appending
 * strings calls notifyDataSetChanged, so all rows are bound again.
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

import com.renvitro.apps.R;

import java.util.ArrayList;
import java.util.List;

public class PopwinAdapter extends RecyclerView.Adapter<PopwinAdapter.MyViewHolder> {

    /**
     * The constructor overwrites this list, so it may be null. getItemCount counts null as zero.
     */
    private List<String> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private PopwinItemClickListener listener;

    public PopwinAdapter(List<String> items, final Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public PopwinAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = inflater.inflate(R.layout.adapter_cn_popwin_item, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(itemView);
        // Binds the three holder fields that onBindViewHolder reads.
        ButterKnife.bind(myViewHolder, itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(PopwinAdapter.MyViewHolder holder, final int position) {

        // The listener is read at tap time. The position is the one captured at bind time: with
        // items ["A", "B"], a tap on the second row calls onItemClick(view, "B", 1).
        holder.llPopwinItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, items.get(position), position);
                }
            }
        });
        holder.tvShowContent.setText(items.get(position));

        // Only the last row hides its divider. The else branch restores it on recycled rows.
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


    public void setItems(List<String> items) {
        // Keeps the caller's list, not a copy.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<String> items) {
        // Needs a non-null list, since there is no fallback here.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public PopwinItemClickListener getListener() {
        return listener;
    }

    public void setListener(PopwinItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the tapped view, the row's string and its position.
     */
    public interface PopwinItemClickListener {
        void onItemClick(View view, String s, int position);
    }

    /**
     * Inner class whose fields are set by ButterKnife.bind in onCreateViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_show_content)
        TextView tvShowContent;
        @BindView(R.id.ll_popwin_item)
        LinearLayout llPopwinItem;
        @BindView(R.id.view_show)
        View viewShow;

        public MyViewHolder(View itemView) {
            super(itemView);
        }

    }

}
