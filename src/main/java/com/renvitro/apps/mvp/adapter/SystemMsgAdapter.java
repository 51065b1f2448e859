/*
 * Feeds system-message rows to a RecyclerView from an in-memory list. addItems replaces the list
 * and addMoreItems appends a page, and both refresh the whole list. Each row is inflated and bound
 * to its three TextViews through ButterKnife, then filled with name, date and content. It also
 * gets a click handler that reports the item and position to the listener set with
 * setOnSystemMsgItemClickListener.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.SystemMessageBean;
import com.renvitro.apps.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息适配器
 */
public class SystemMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list, created empty in the constructor, so getItemCount is 0 until items arrive;
     * later calls reuse this same list.
     */
    private List<SystemMessageBean.SystemMessageItem> mDatas = null;
    private OnSystemMsgItemClickListener listener;

    public SystemMsgAdapter(Context mContext){
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mDatas = new ArrayList<>();
        mContext.getResources();
    }

    public void addItems(List<SystemMessageBean.SystemMessageItem> datas){
        // Replaces the rows instead of appending. datas must not be null, and an empty list clears
        // every row.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    public void addMoreItems(List<SystemMessageBean.SystemMessageItem> datas){
        // A null or empty page is ignored and triggers no refresh.
        if (datas != null && datas.size() > 0){
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches the row itself.
        View view = mInflater.inflate(R.layout.adapter_systemmsg_item, parent, false);
        MyViewHolder myviewHolder = new MyViewHolder(view);
        // Fills the holder's @BindView fields; without this, onBindViewHolder would reach null
        // TextViews.
        ButterKnife.bind(myviewHolder, view);//使viewholder与View绑定
        return myviewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        SystemMessageBean.SystemMessageItem item = mDatas.get(position);
        // Concatenating with an empty string turns the field into a String for setText.
        viewHolder.tvSystemMsgItemName.setText(item.message_name + "");
        // publish_time is formatted by TimeUtils with a year-month-day pattern.
        String time = TimeUtils.getStrTime(item.publish_time, "yyyy-MM-dd");
        viewHolder.tvSystemMsgItemTime.setText(time);
        viewHolder.tvSystemMsgItemContent.setText(item.content + "");

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until a listener is set. The item is read at click time,
                // using the position this row was bound with.
                if (listener!=null)
                    listener.onSystemMsgItemClick(v, mDatas.get(position),position);

            }
        });
    }

    public void setOnSystemMsgItemClickListener(OnSystemMsgItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_systemmsg_item_name)
        TextView tvSystemMsgItemName;
        @BindView(R.id.tv_systemmsg_item_time)
        TextView tvSystemMsgItemTime;
        @BindView(R.id.tv_systemmsg_item_content)
        TextView tvSystemMsgItemContent;

        public MyViewHolder(View view) {
            super(view);
        }
    }

    public interface OnSystemMsgItemClickListener{
        void onSystemMsgItemClick(View view, SystemMessageBean.SystemMessageItem systemMessageItem, int position);
    }
}
