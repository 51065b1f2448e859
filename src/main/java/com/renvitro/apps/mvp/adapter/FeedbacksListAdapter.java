/*
 * Shows feedback records in a RecyclerView, with one row per item showing date, status and
 * content. The caller loads a page with addItems, which replaces the held items, and appends later
 * pages with addMoreItems; both refresh the whole list. onCreateViewHolder inflates a row and
 * binds its views. onBindViewHolder fills them from the item at that position, colouring the
 * status with one of three colours read once in the constructor. setPersonalPoints is a separate
 * helper that styles a points number in any TextView.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.QueryAdviceListBean;

import java.util.ArrayList;
import java.util.List;

public class FeedbacksListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Items are copied into this adapter-owned list, so later changes to the caller's list do not
     * appear until the next add call.
     */
    private List<QueryAdviceListBean.ResultObject.ResultObjectItem> mDatas = null;
    private OnPointsItemClickListener listener;
    /**
     * Resolved once in the constructor so that each bind reuses plain ints instead of reading
     * resources again.
     */
    private int clr_red, clr_green, clr_orange;
    public FeedbacksListAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
        Resources res = context.getResources();
        clr_red = res.getColor(R.color.dialog_sign_text_red);
        clr_green = res.getColor(R.color.clrl_txt_lqy);
        clr_orange = res.getColor(R.color.clr_personal_level_bg);
    }

    /**
     * Clearing first makes this a replace, not an append. An empty list empties the view; a null
     * list throws in addAll after the clear.
     */
    public void addItems(List<QueryAdviceListBean.ResultObject.ResultObjectItem> list){
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void addMoreItems(List<QueryAdviceListBean.ResultObject.ResultObjectItem> list){
        // A null or empty page is ignored and no refresh is fired, so calling this at the end of
        // the data changes nothing.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myholder = (MyViewHolder) holder;
        QueryAdviceListBean.ResultObject.ResultObjectItem item = mDatas.get(position);
        // Only the part before the first T is shown. A value like yyyy-MM-ddThh:mm:ss becomes
        // yyyy-MM-dd, and a value with no T is shown whole.
        String[] d = item.createTime.split("T");
        myholder.tvPointsItemTime.setText(d[0]);
        // The "" + concatenation turns a null status into the text null. That matches neither
        // literal and falls through to green. The first literal selects orange and the second red.
        if("待处理".equals(""+item.adviceStatus)){
            myholder.tv_points_item_state.setTextColor(clr_orange);
        }else if("已采纳".equals(""+item.adviceStatus)){
            myholder.tv_points_item_state.setTextColor(clr_red);
        }else{
            myholder.tv_points_item_state.setTextColor(clr_green);
        }
        // The same concatenation applies to the status and content text, so a null field appears
        // as the word null, not as an empty line.
        myholder.tv_points_item_state.setText(""+item.adviceStatus);
        myholder.tv_points_item_content.setText(""+item.adviceContent);

    }
    /**
     * Returns without touching tv when context is null or points is empty. Otherwise it appends a
     * space and a localized label and styles only the number. For points "120", end is 3, so
     * characters 0 to 2 get the colour and size spans while the space and label stay plain.
     */
    public void setPersonalPoints(Context context, TextView tv, String points) {
        if (context == null || TextUtils.isEmpty(points)) {
            return;
        }
        int start = 0;
        int end = points.length();
        SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(context,
                points + " " + context.getResources().getString(R.string.activity_personal_points),
                start, end);
        tv.setText(spannableStringBuilder);
    }

    /**
     * Puts a foreground colour and an absolute pixel size over [start, end). The
     * exclusive-exclusive flags keep text inserted at either edge from picking up the style. It
     * returns null when context is null or str is empty.
     */
    private SpannableStringBuilder getSpannableStringBuilder(Context context, String str, int start, int end) {
        if (context == null || TextUtils.isEmpty(str)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        int color = context.getResources().getColor(R.color.clr_personal_number);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_20sp);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public void setOnPointsItemClickListener(OnPointsItemClickListener listener){
        this.listener = listener;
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
        /**
         * Shape of a row-click callback: the row view, the item's data and its position.
         */
        void onPointsItemClick(View itemView, Object data, int postion);
    }

}
