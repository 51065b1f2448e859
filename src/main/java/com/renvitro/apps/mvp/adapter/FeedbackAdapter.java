/*
 * Shows a list of strings as a single-choice list. Each row has a name text and a CheckBox, and
 * tapping a row checks it and unchecks the one checked before. selectedPosition and checkBox keep
 * the current choice between bind calls and click handlers, so recycled rows show the right state.
 * Each tap is also reported to an OnPointsItemClickListener. setPersonalPoints is a separate
 * helper that gives a number a larger, coloured style in any TextView.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Created empty in the constructor and changed only through addItems and addMoreItems.
     */
    private List<String> mDatas = null;

    private OnPointsItemClickListener listener;


    public FeedbackAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        mDatas = new ArrayList<>();
        mContext.getResources();

    }
    public void addItems(List<String> datas){


        // Clears first, so this replaces every item rather than appending; addMoreItems appends.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addMoreItems(List<String> moremDatas){
        // A null or empty batch returns early without a refresh.
        if(null == moremDatas || moremDatas.size() <= 0  ){
            return;
        }
        mDatas.addAll(moremDatas);
        notifyDataSetChanged();
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_feedback_item, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    /**
     * checkBox is the CheckBox last checked on screen and selectedPosition is its row index; -1
     * means nothing is chosen yet.
     */
    private CheckBox checkBox;
    private int selectedPosition = -1;
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder pholder = (MyViewHolder) holder;
        final String data = mDatas.get(position);
        pholder.tvPointsItemName.setText("" + data);
        // Sets the check from selectedPosition on every bind, since a recycled holder may still
        // show another row's state.
        pholder.tvPointsItemPoints.setChecked(position == selectedPosition);
        if (position == selectedPosition) {
            // Points checkBox at the view now showing the selected row, so the next tap unchecks
            // the right one.
            checkBox = pholder.tvPointsItemPoints;
        }
        final MyViewHolder finalPholder = pholder;
        pholder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (FeedbackAdapter.this.listener != null) {
                    // The listener gets the tapped string and its position before the selection
                    // changes.
                    FeedbackAdapter.this.listener.onPointsItemClick(v, FeedbackAdapter.this.mDatas.get(position), position);
                }
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
                finalPholder.tvPointsItemPoints.setChecked(true);
                checkBox = finalPholder.tvPointsItemPoints;
                // Only the two affected CheckBoxes are updated directly, with no notify call.
                selectedPosition = position;

            }
        });
    }

    public void setPersonalPoints(Context context, TextView textView, String points) {
        // Does nothing when context is null or points is empty.
        if (context == null || TextUtils.isEmpty(points)) {
            return;
        } else {
            // For points "120" the spans cover indices 0 to 3, so only the number is coloured and
            // enlarged, not the space or the resource text after it.
            textView.setText(getSpannableStringBuilder(context, points + " " + context.getResources().getString(R.string.activity_personal_points), 0, points.length()));
            return;
        }

    }

    private SpannableStringBuilder getSpannableStringBuilder(Context context, String paramString, int start, int end) {
        if (context == null || TextUtils.isEmpty(paramString)) {
            return null;
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(paramString);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.clr_personal_number));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
            builder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_20sp);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);
            builder.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

    public void setOnPointsItemClickListener(OnPointsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }



    public class MyViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.tv_points_item_name)
        TextView tvPointsItemName;
        @BindView(R.id.tv_points_item_time)
        TextView tvPointsItemTime;
        @BindView(R.id.tv_points_item_points)
        CheckBox tvPointsItemPoints;
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnPointsItemClickListener {
        void onPointsItemClick(View view, Object object, int position);
    }
}
