/*
 * Shows a grid of picked image files for a post, with an entry equal to the text "last" drawn as
 * an add button, capped at three cells. Image cells get a close button. Taps on cells and on close
 * buttons report the holder's current position to an OnItemEventListener. As the drag-swipe
 * callback's listener, onMove and onSwiped reorder or remove entries in the list and notify the
 * RecyclerView.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.community.publish.DragSwipeCallback;
import com.renvitro.apps.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublishAdapter extends RecyclerView.Adapter<PublishAdapter.MyViewHolder> implements DragSwipeCallback.SwipeMoveListener {
    private Context mContext;
    private List<String> mDatas;
    /**
     * Position threshold for the add cell: when "last" sits at a position greater than this, the
     * cell is hidden.
     */
    private int MAX_ITEMS = 2;
    private OnItemEventListener listener;

    /**
     * Cell side length in pixels, set in onCreateViewHolder before each holder is built, because
     * the holder's constructor reads it.
     */
    int photoWidth;

    public PublishAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<String>();
    }

    public void addItems(List<String> list) {
        mDatas.clear();
        mDatas.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addMoreItems(List<String> list) {
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public void setMaxItems(int maxItems) {
        MAX_ITEMS = maxItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        Resources resources = mContext.getResources();
        // Example: a 1080 px wide screen with 15dp resolving to 45 px leaves 1080 - 90 = 990 px,
        // so each of the three cells gets 330 px.
        int screenWidth = Utils.getScreenWidth(mContext) - resources.getDimensionPixelSize(R.dimen.margin_or_padding_15dp) * 2;
        photoWidth = (screenWidth) / 3;

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_publish_item, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String path = mDatas.get(position);

        if ("last".equals(path)) {
            // With setMaxItems(1) and entries a, b, "last", the add cell at position 2 is hidden,
            // and it keeps its space in the grid because INVISIBLE is used.
            if (position > MAX_ITEMS) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            holder.iv_publish_item.setImageResource(R.mipmap.ic_publish_add);
            holder.iv_publish_item_close.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_publish_item_close.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(new File(path)).thumbnail(0.5f).dontAnimate().into(holder.iv_publish_item);
            holder.iv_publish_item_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Reads the position at tap time and skips NO_POSITION, which the holder
                    // reports while its item is being removed or before layout catches up.
                    if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

                        listener.onItemClose(holder.getAdapterPosition());
                    }
                }
            });
        }


        holder.iv_publish_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

    }

    public void setOnItemEventListener(OnItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Entries past index 2 stay in the list but are never shown.
        if (mDatas.size() > 3) {//可以增加按钮的固定个数
            return 3;
        }
        return mDatas.size();
    }

    //当Item被交换的时候要更新Adapter中的数据
    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Moves from or to the final index are refused, keeping the entry there in place.
        if (fromPosition == mDatas.size() - 1 || toPosition == mDatas.size() - 1)
            return;
        if (fromPosition < toPosition) {
            // 向下拖动
            for (int i = fromPosition; i < toPosition; i++) {
                // Adjacent swaps shift the dragged entry one step at a time: moving 0 to 2 in a,
                // b, c, last gives b, a, c, last and then b, c, a, last.
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            // 向上拖动
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        if (listener != null) {
            listener.onItemMoved(fromPosition, toPosition);
        }
    }

    //当Item被侧滑删除时，要更新Adapter中的数据
    @Override
    public void onSwiped(int position) {
        // Unlike onMove, no index is excluded here.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_publish_item;
        public ImageView iv_publish_item_close;

        public MyViewHolder(View view) {

            super(view);
            // Needs layout params on the view, which inflating with the parent and attachToRoot
            // false provides; the cell is then made a photoWidth square.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = photoWidth;
            layoutParams.width = photoWidth;
            view.setLayoutParams(layoutParams);
            iv_publish_item = (ImageView) view.findViewById(R.id.iv_publish_item);
            iv_publish_item_close = (ImageView) view.findViewById(R.id.iv_publish_item_close);

        }
    }

    public interface OnItemEventListener {
        void onItemMoved(int fromPosition, int toPosition);

        void onItemClose(int position);

        void onItemClick(int position);
    }
}
