/*
 * Lists event records from a shared list. Each row shows a picture, a description or a placeholder
 * title, a position text and, for two status codes, a vote label. The list is held by reference,
 * so setNewData, addLoadData, both removeData overloads and removeAll change the same list that
 * onBindViewHolder reads, then notify the view. Rows come from adapter_even_item and are bound
 * through ButterKnife. Clicks and long presses go to listeners set through the setters.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.EventListBean;
import com.renvitro.apps.mvp.base.Constants;

import java.util.ArrayList;
import java.util.List;

public class EvenStateAdapter extends RecyclerView.Adapter<EvenStateAdapter.MyViewHolder>
{
    private MyOnItemClick onItemClick;
    private MyOnItemChildClick onItemChildClick;
    private MyOnLongItemClick onLongItemClick;
    private List<EventListBean.EventStateBaen> list = new ArrayList<>();


    private LayoutInflater inflate;
    private Context mContext;

    /**
     * Vote label colours, looked up once: red for no recorded vote, green when one exists.
     */
    private int clr_red,clr_green;

    public EvenStateAdapter(final List<EventListBean.EventStateBaen> list, Context context)
    {
        inflate = LayoutInflater.from(context);
        // The caller's list is stored, not copied, so the adapter and the caller see the same
        // changes.
        this.list = list;
        this.mContext = context;
        Resources resource = context.getResources();

        clr_red = resource.getColor(R.color.dialog_sign_text_red);
        clr_green = resource.getColor(R.color.clrl_txt_lqy);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflate.inflate(R.layout.adapter_even_item, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        ButterKnife.bind(holder, view);

        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Read once and reused for every field below, so all values come from the same item.
        EventListBean.EventStateBaen eventState = list.get(position);

        // An event without a picture entry loads null, so only the placeholder shows.
        final String url = eventState.getPicurl().isEmpty() ? null : eventState.getPicurl().get(0)
                .getUrl();

        Glide.with(mContext).load(url).crossFade()
                .placeholder(R.mipmap.pic_list).into(holder.imgEvenPic);
        // A null or empty description shows the fixed placeholder title.
        holder.tvEvenTitle.setText(TextUtils.isEmpty(eventState.getDescription())?"无主题":eventState.getDescription());
        holder.tvEvenContent.setText(eventState.getPos_cn());
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onItemClick != null) {
                    // position is captured at bind time. removeData rebinds the rows after a
                    // removal, so the item passed here stays the one at that index.
                    onItemClick.onItemClick(v, list.get(position));
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // There is no null check, so setOnLongItemClick must be called before a row is
                // long-pressed. The returned boolean tells the view whether the press was
                // consumed.
                return onLongItemClick.onLongItemClick(v, position);
            }
        });

        // Only status "4" or "7" shows the label. For example, status "4" with a non-empty vote
        // gives the rated text in green; any other status hides the label.
        if ("4".equals(eventState.getStatus()) || "7".equals(eventState.getStatus())) {
            holder.tv_even_vote.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(eventState.vote)) {
                holder.tv_even_vote.setText("未评价");
                holder.tv_even_vote.setTextColor(clr_red);
            }
            else {
                holder.tv_even_vote.setText("已评价");
                holder.tv_even_vote.setTextColor(clr_green);
            }


        } else {
            holder.tv_even_vote.setVisibility(View.GONE);
        }
        // When Constants.isDebug is set, the label is hidden after the branch above and overrides
        // either outcome. INVISIBLE keeps the label's space in the row, unlike GONE.
        if(Constants.isDebug) {
            holder.tv_even_vote.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public int getItemCount()
    {
        if (list == null)
        {
            return 0;
        }
        return list.size();
    }

    public void setNewData(List<EventListBean.EventStateBaen> data)
    {
        this.list = data;
        notifyDataSetChanged();
    }


    public void addLoadData(List<EventListBean.EventStateBaen> data)
    {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public List<EventListBean.EventStateBaen> getList()
    {
        return list;
    }



    /**
     * 删除指定位置的事件
     *
     * @param position
     */
    public void removeData(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        if (position != list.size()) { // 如果移除的是最后一个，忽略
            // Rebinding the rows that shifted keeps their captured positions in step. Removing
            // index 0 of 4 rebinds indices 0 to 2.
            notifyItemRangeChanged(position, list.size() - position);
        }
    }
    /**
     * 删除指定ID的事件
     *
     * @param id
     */
    public void removeData(String id) {
        for(int position = 0;position < list.size();position++) {
            if(list.get(position).getEvent_id().equals(id)) {
                list.remove(position);
                notifyItemRemoved(position);
                if (position != list.size()) { // 如果移除的是最后一个，忽略
                    notifyItemRangeChanged(position, list.size() - position);
                }
                // Steps back so that the item that slid into this index is checked too, which
                // removes every match.
                position--;
            }
        }

    }

    public void removeAll() {
        // Removing the list from itself empties it in place, including for the caller who shares
        // it.
        list.removeAll(list);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.img_even_pic)
        ImageView imgEvenPic;
        @BindView(R.id.tv_even_title)
        TextView tvEvenTitle;
        @BindView(R.id.tv_even_content)
        TextView tvEvenContent;
        @BindView(R.id.btn_evendelete)
        Button btnEvendelete;
        @BindView(R.id.tv_even_vote)
        TextView tv_even_vote;
        public MyViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public MyOnItemChildClick getOnItemChildClick() {
        return onItemChildClick;
    }

    public void setOnItemChildClick(MyOnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public MyOnLongItemClick getOnLongItemClick() {
        return onLongItemClick;
    }

    public void setOnLongItemClick(MyOnLongItemClick onLongItemClick) {
        this.onLongItemClick = onLongItemClick;
    }

    public interface MyOnItemChildClick {
        void onChildClick(View v , int position);
    }

    public interface MyOnLongItemClick{
        boolean onLongItemClick(View v , int position);
    }

    public MyOnItemClick getOnItemClick()
    {
        return onItemClick;
    }

    public void setOnItemClick(MyOnItemClick onItemClick)
    {
        this.onItemClick = onItemClick;
    }

    public interface MyOnItemClick
    {
        void onItemClick(View v, EventListBean.EventStateBaen data);
    }
}
