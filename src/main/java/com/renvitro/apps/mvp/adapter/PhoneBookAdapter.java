/*
 * Shows a list of phone entries, name and number per row, grouped under sticky letter headers
 * through StickyRecyclerHeadersAdapter. Each row's header id and header text both come from the
 * first character of the entry's initial, so consecutive rows with the same letter share one
 * header. getPositionForSection maps a letter to the first matching row so the list can jump to
 * it. Row clicks and long clicks go to an optional listener set through setOnRecyclerViewListener.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.PhoneInfoBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class PhoneBookAdapter extends RecyclerView.Adapter<PhoneBookAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list object itself, not a copy, so after changing it the caller has to
     * notify the adapter.
     */
    private List<PhoneInfoBean> mDataList;
    private OnRecyclerViewListener onRecyclerViewListener;

    public PhoneBookAdapter(List<PhoneInfoBean> phoneInfoBeanList) {
        this.mDataList = phoneInfoBeanList;
    }

    @Override
    public PhoneBookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LinearLayout ll = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_phone_book_item, parent, false);

        return new PhoneBookAdapter.ViewHolder(ll);
    }

    @Override
    public void onBindViewHolder(PhoneBookAdapter.ViewHolder holder, int position) {
        // Records the position at bind time, and the click handlers below read this stored value
        // rather than asking the holder again when tapped.
        holder.vhPosition = holder.getAdapterPosition();
        holder.tvName.setText(mDataList.get(position).getName());
        holder.tvPinyin.setText(mDataList.get(position).getNumber());
    }

    @Override
    public int getItemCount() {

        return mDataList.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the character code of the initial's first letter as the id, so every row starting
        // with 'B' gets id 66 and shares one header; the initial must be non-empty.
        return getItemSortLetter(position).charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_phone_book_item_header, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract, and
        // the header needs no fields of its own.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ((TextView) viewholder.itemView).setText(getItemSortLetter(position));
    }

    public String getItemSortLetter(int position) {
        return mDataList.get(position).getInitial();
    }

    /**
     * Scans rows from the top and returns the first index whose initial starts with section, or -1
     * if none does: for initials A, A, C, 'C' returns 2 and 'B' returns -1.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mDataList.get(i).getInitial();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(PhoneInfoBean phoneInfoBean, int position);

        boolean onItemLongClick(PhoneInfoBean phoneInfoBean, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public int vhPosition;
        public TextView tvName, tvPinyin;

        public ViewHolder(LinearLayout itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.phone_book_item_name);
            tvPinyin = (TextView) itemView.findViewById(R.id.phone_book_item_number);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(mDataList.get(vhPosition), vhPosition);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemLongClick(mDataList.get(vhPosition), vhPosition);
            }
            // Returning false reports the long press as not consumed.
            return false;
        }

    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
