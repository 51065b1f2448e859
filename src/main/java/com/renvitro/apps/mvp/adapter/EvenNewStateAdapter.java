/*
 * Shows a scrollable list of event records. Each row has a picture, a description or a fixed
 * placeholder title, a position text, an optional case number and, for two status codes, a vote
 * label. The adapter keeps the caller's list by reference, so setNewData, addLoadData, both
 * removeData overloads, removeAll and getList all work on the same list that onBindViewHolder
 * reads. Rows are inflated from adapter_even_new_item and bound with ButterKnife. Clicks and long
 * presses go to listeners set through the setters.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.EventListBean;

import java.util.ArrayList;
import java.util.List;

public class EvenNewStateAdapter extends RecyclerView.Adapter<EvenNewStateAdapter.MyViewHolder>
{
    private MyOnItemClick onItemClick;
    private MyOnItemChildClick onItemChildClick;
    private MyOnLongItemClick onLongItemClick;
    private List<EventListBean.EventStateBaen> list = new ArrayList<>();


    private LayoutInflater inflate;
    private Context mContext;
    /**
     * Text colours for the vote label, looked up once here: red when no vote is recorded, green
     * when one is.
     */
    private int clr_red,clr_green;

    public EvenNewStateAdapter(final List<EventListBean.EventStateBaen> list, Context context)
    {
        inflate = LayoutInflater.from(context);
        // The caller's list is kept, not copied, so the caller's later changes are seen here,
        // though the view only refreshes after a notify call.
        this.list = list;
        this.mContext = context;

        Resources resource = context.getResources();

        clr_red = resource.getColor(R.color.dialog_sign_text_red);
        clr_green = resource.getColor(R.color.clrl_txt_lqy);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflate.inflate(R.layout.adapter_even_new_item, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        // Fills the holder's @BindView fields through the generated binding, so onBindViewHolder
        // can use them directly.
        ButterKnife.bind(holder, view);

        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {

        EventListBean.EventStateBaen eventState = list.get(position);

       // An event without a picture entry loads null, so only the placeholder shows.
       final String url = list.get(position).getPicurl().isEmpty() ? null : list.get(position).getPicurl().get(0)
                .getUrl();

        Glide.with(mContext).load(url).crossFade()
                .placeholder(R.mipmap.pic_list).into(holder.imgEvenPic);
        // TextUtils.isEmpty covers both null and "", and either one shows the placeholder title.
        holder.tvEvenTitle.setText(TextUtils.isEmpty(list.get(position).getDescription())?"无主题":list.get(position).getDescription());
        holder.tvEvenContent.setText(list.get(position).getPos_cn());
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onItemClick != null) {
                    // position is fixed when the row is bound, so the item passed is whatever sits
                    // at that index at click time; removeData rebinds the later rows to keep this
                    // current.
                    onItemClick.onItemClick(v, list.get(position));
                }
            }
        });
        // Only a non-null, non-empty case id shows the case row. The else branch hides it again
        // because a recycled holder may still show it from an earlier item.
        if (list.get(position).getvCaseId() != null && list.get(position).getvCaseId().length() > 0) {
            holder.tv_case_num.setText(list.get(position).getvCaseId());
            holder.ll_case_num.setVisibility(View.VISIBLE);
        } else {
            holder.ll_case_num.setVisibility(View.GONE);
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // There is no null check here, so a long-press listener must be set before any row
                // is long-pressed. Its return value tells the view whether the press was consumed.
                return onLongItemClick.onLongItemClick(v, position);
            }
        });

        // Only status "4" or "7" shows the vote label. For example, status "7" with an empty vote
        // gives the unrated text in red; any other status hides the label.
        if ("4".equals(eventState.getStatus()) || "7".equals(eventState.getStatus())) {
            holder.tv_even_vote.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(eventState.vote)) {
                holder.tv_even_vote.setText("未评价");
                holder.tv_even_vote.setTextColor(clr_red);
            } else {
                holder.tv_even_vote.setText("已评价");
                holder.tv_even_vote.setTextColor(clr_green);
            }
        } else {
            holder.tv_even_vote.setVisibility(View.GONE);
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
            // Later rows are rebound so that their listeners capture their new positions. Removing
            // index 2 of 6 leaves 5 rows and rebinds indices 2 to 4.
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
                // Stepping back checks the same index again, which now holds the next item, so
                // every matching row is removed, including adjacent duplicates.
                position--;
            }
        }

    }

    public void removeAll() {
        // Removing the list from itself empties it in place, so a list shared with the caller is
        // emptied as well.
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
        @BindView(R.id.tv_case_num)
        TextView tv_case_num;//案件编号
        @BindView(R.id.ll_case_num)
        LinearLayout ll_case_num;//案件编号布局


        @BindView(R.id.tv_even_vote)
        TextView tv_even_vote;//评价结果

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
