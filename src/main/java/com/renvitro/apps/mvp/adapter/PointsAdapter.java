/*
 * Lists point records, each row showing the record's source, its creation time and the point
 * amount. The amount is drawn in a fixed color and size, followed by a label from string
 * resources. addItems replaces the rows while addMoreItems appends a page. Row taps go to an
 * optional OnPointsItemClickListener with the bound item and its position.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.renvitro.apps.data.beans.PointRecordBean;
import com.renvitro.apps.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<PointRecordBean.PointRecordItem> mDatas = null;
    private OnPointsItemClickListener listener;

    public PointsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<PointRecordBean.PointRecordItem>();

        mContext.getResources();
    }

    /**
     * Replaces all rows with the given list, whose elements are copied into the adapter's own
     * list.
     */
    public void addItems(List<PointRecordBean.PointRecordItem> list) {
        mDatas.clear();
        mDatas.addAll(list);
        this.notifyDataSetChanged();

    }

    /**
     * Appends a further page; a null or empty page is ignored and triggers no refresh.
     */
    public void addMoreItems(List<PointRecordBean.PointRecordItem> itemInfoList) {
        if (itemInfoList != null && itemInfoList.size() > 0) {
            mDatas.addAll(itemInfoList);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {


        View view = mInflater.inflate(R.layout.adapter_points_item,
                parent, false);

        MyViewHolder viewHolder = new MyViewHolder(view);
        // ButterKnife fills the holder's annotated fields from the row view through the matching
        // view binding.
        ButterKnife.bind(viewHolder, view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder viewHolder = (MyViewHolder) holder;

        PointRecordBean.PointRecordItem item = mDatas.get(position);

        String source = item.source;
        // Concatenating with an empty string turns a null source into the text "null" instead of
        // throwing.
        viewHolder.tvPointsItemName.setText(source + "");
        String strTime = TimeUtils.getStrTime(item.create_date, "yyyy-MM-dd HH:mm");
        viewHolder.tvPointsItemTime.setText(strTime);
        String point = item.point;
        // Clears text left over from a recycled row, since setPersonalPoints writes nothing when
        // the point is empty.
        viewHolder.tvPointsItemPoints.setText("");
        setPersonalPoints(mContext, viewHolder.tvPointsItemPoints, point);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the position captured at bind time, not the holder's current position.
                    listener.onPointsItemClick(v, mDatas.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_points_item_name)
        TextView tvPointsItemName;

        @BindView(R.id.tv_points_item_time)
        TextView tvPointsItemTime;

        @BindView(R.id.tv_points_item_points)
        TextView tvPointsItemPoints;

        public MyViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Builds the point, a space and the label, then styles only the point part: for point "120"
     * the text is "120 " plus the label, and the spans cover indices 0 to 3. A null context or an
     * empty point leaves the view untouched.
     */
    public void setPersonalPoints(Context context, TextView tvPoint, String point) {
        if (context != null && !TextUtils.isEmpty(point)) {
            String mPoint = context.getResources().getString(R.string.activity_personal_points);
            StringBuilder sb = new StringBuilder(point);
            sb.append(" ");
            sb.append(mPoint);
            tvPoint.setText(getSpannableStringBuilder(
                    context, sb.toString(),
                    0,
                    point.length()));
        }
    }

    private SpannableStringBuilder getSpannableStringBuilder(Context context,
                                                             String content,
                                                             int start, int end) {

        // Returns null for a null context or empty text, and setPersonalPoints never passes
        // either.
        if (context == null || TextUtils.isEmpty(content))
            return null;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        int integralColor = context.getResources().getColor(R.color.clr_personal_number);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(integralColor);
        // Exclusive-exclusive bounds keep text inserted at either edge outside the color and size
        // spans.
        spanBuilder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int size = context.getResources().getDimensionPixelSize(R.dimen.text_size_20sp);
        spanBuilder.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;

    }

    public void setOnPointsItemClickListener(OnPointsItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPointsItemClickListener {
        /**
         * data receives the PointRecordItem at the clicked position.
         */
        void onPointsItemClick(View itemView, Object data, int position);
    }

}
