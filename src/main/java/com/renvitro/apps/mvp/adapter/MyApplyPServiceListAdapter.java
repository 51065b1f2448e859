/*
 * Lists service-application records in a RecyclerView, using the same row layout as the feedback
 * list. addItems replaces the held records and addMoreItems appends a non-empty page, each
 * followed by a full refresh. Binding writes the creation time, type and a contact summary into
 * each row.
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
import com.renvitro.apps.data.beans.PkdlqBMFWData;

import java.util.ArrayList;
import java.util.List;

public class MyApplyPServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Owned by the adapter: records are copied in by addAll, so the caller's list can change later
     * without affecting what is shown.
     */
    private List<PkdlqBMFWData.PkdlqBianMingFuwu> mDatas = null;
    private OnPointsItemClickListener listener;
    private int clr_red, clr_green, clr_orange;
    public MyApplyPServiceListAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }

    /**
     * Clears before adding, so this replaces the contents; an empty list leaves the view empty.
     */
    public void addItems(List<PkdlqBMFWData.PkdlqBianMingFuwu> list){
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null or empty page is skipped without a refresh.
     */
    public void addMoreItems(List<PkdlqBMFWData.PkdlqBianMingFuwu> list){
        if(list != null && list.size()>0){
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.adapter_feedback_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        ButterKnife.bind(holder, itemView);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myholder = (MyViewHolder) holder;
        PkdlqBMFWData.PkdlqBianMingFuwu item = mDatas.get(position);
        String d = item.createTime;
        // Every T becomes a space, so a value like yyyy-MM-ddThh:mm:ss shows date and time
        // separated by a blank. A null createTime throws at the replace call.
        d = d.replace("T", " ");
        myholder.tvPointsItemTime.setText(d);
        myholder.tv_points_item_state.setText(item.type);
        // Mobile goes on the first line, then street and name separated by three spaces. String
        // concatenation renders any null field as the word null.
        myholder.tv_points_item_content.setText(item.mobile+"\n" + item.street +
        "   "+item.name);

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_points_item_name)
        TextView tvPointsItemName;
        @BindView(R.id.tv_points_item_time)
        TextView tvPointsItemTime;
        @BindView(R.id.tv_points_item_content)
        TextView tv_points_item_content;
        @BindView(R.id.tv_points_item_state)
        TextView tv_points_item_state;
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 点击事件
     */
    public interface OnPointsItemClickListener{
        void onPointsItemClick(View itemView, Object data, int postion);
    }

}
