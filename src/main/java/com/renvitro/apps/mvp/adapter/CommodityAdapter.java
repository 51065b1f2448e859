/*
 * Product list adapter for the mall screen, showing for each item its name, market reference
 * price, order count against the limit, and a points price whose number is drawn larger and in
 * blue. Items live in an adapter-owned list: addItems replaces its contents and addMoreItems
 * appends non-empty batches, and both refresh all rows. Each bind builds the display strings from
 * the item's text fields, loads the picture with Glide, and sends taps to the registered listener
 * along with the item and its position.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.ProductListBean;
import cn.dalravia.lqt.weight.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城的适配器
 */
public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Created in the constructor and afterwards only cleared or added to, never reassigned, so
     * getItemCount can call size() without a null check.
     */
    private List<ProductListBean.ProductItem> mDatas = null;
    private LayoutInflater mInflater;
    private OnCommodityItemClickListener listener;
    /**
     * The pixel size of the 5dp dimension for the current screen density, worked out once when the
     * adapter is built.
     */
    public int radiu;

    public CommodityAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = new ArrayList<>();
        radiu = context.getResources().getDimensionPixelSize(R.dimen.margin_or_padding_5dp);
    }

    public void addItems(List<ProductListBean.ProductItem> items) {
        // Clears and copies, so later changes to the caller's list do not reach the adapter.
        this.mDatas.clear();
        this.mDatas.addAll(items);
        notifyDataSetChanged();
    }

    public void addMoreItems(List<ProductListBean.ProductItem> items) {
        // A null or empty batch is ignored and no refresh is sent.
        if (null != items && 0 < items.size()) {
            this.mDatas.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewHolder = mInflater.inflate(R.layout.adapter_commodity_item, parent, false);
        MyViewHolder holder = new MyViewHolder(viewHolder);
        ButterKnife.bind(holder, viewHolder);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ProductListBean.ProductItem item = mDatas.get(position);
        holder.tvCommodityItemName.setText(item.product_name + "");
        holder.tvCommodityItemPrice.setText(getProductPriceBuilder(item.market_price));
        holder.tvCommodityItemStore.setText(getProductStroeBuilder(item.order_num, item.limit));
        holder.tvCommodityItemPoints.setText(getProcuctPointsBuilder(item.price));
        loadCommodityImage(holder.ivCommodityItemHead, item.picture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the item when the tap happens, using the position captured when the
                    // row was bound.
                    listener.onCommodityItemClick(v, mDatas.get(position), position);
                }
            }
        });
    }


    /**
     * 获取当前商品的市场参考价格
     *
     * @param market_price
     * @return
     */
    private StringBuilder getProductPriceBuilder(String market_price) {
        StringBuilder pricBulioder = new StringBuilder();
        pricBulioder.append("市场参考价：");

        // A null or empty price is shown as 0. For example, "99" gives the label, then 99, then
        // the 元 suffix.
        pricBulioder.append(TextUtils.isEmpty(market_price) ? 0 : market_price);
        pricBulioder.append("元");

        return pricBulioder;
    }

    /***
     * 商品字段，order_num,限制limit
     * @param order_num
     * @param limit
     * @return
     */
    private StringBuilder getProductStroeBuilder(String order_num, String limit) {
        StringBuilder pricBulioder = new StringBuilder();
        pricBulioder.append("商品：");
        // Each part falls back to 0 on its own. For example, order_num "12" and limit "50" give
        // the label followed by "12/50", and two nulls give "0/0".
        pricBulioder.append(TextUtils.isEmpty(order_num) ? 0 : order_num);
        pricBulioder.append("/");
        pricBulioder.append(TextUtils.isEmpty(limit) ? 0 : limit);
        return pricBulioder;
    }

    /**
     * 获取当钱商品需要的积分的价格
     *
     * @param price
     * @return
     */
    public SpannableStringBuilder getProcuctPointsBuilder(String price) {

        StringBuilder pricBulioder = new StringBuilder();
        String point = mContext.getResources().getString(R.string.activity_personal_points);

        // A null price is shown as 0. Its length marks the end of the styled range, so "120" followed
        // by a space and the label styles characters 0 to 3.
        if (null == price) {
            price = "0";
        }
        pricBulioder.append(price).append(" ").append(point);

        return getSpannableStringBuilder(mContext, pricBulioder.toString(), 0, price.length());
    }

    private SpannableStringBuilder getSpannableStringBuilder(Context mContext, String moneyGuest, int fromIndex, int endIndex) {
        // Returns null for a null context or empty text. getProcuctPointsBuilder never passes
        // empty text, because it always appends a space and the label.
        if (null == mContext || TextUtils.isEmpty(moneyGuest)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(moneyGuest);

        //设置颜色
        int blue = Color.parseColor("#3E50AA");

        // EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the range does not pick up the
        // colour or size.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(blue), fromIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置字体大小 AbsoluteSizeSpan
        int asb = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_22sp);
        // AbsoluteSizeSpan(int) takes pixels, which is why the 22sp dimension is read with
        // getDimensionPixelSize.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(asb), fromIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * 加载商品的头像照片
     *
     * @param ivCommodityItemHead
     * @param picture
     */
    private void loadCommodityImage(RoundAngleImageView ivCommodityItemHead, String picture) {
        // The placeholder is shown until the picture loads, and the loaded image fades in over it.
        Glide.with(mContext)
                .load(picture)
                .crossFade()
                .placeholder(R.mipmap.pic_lianqing)
                .into(ivCommodityItemHead);
    }

    /**
     * 注册监听事件
     *
     * @param listener
     */
    public void setOnCommodityItemClickListener(OnCommodityItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCommodityItemClickListener {
        void onCommodityItemClick(View view, ProductListBean.ProductItem datas, int position);
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Its fields stay null until ButterKnife.bind runs in onCreateViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_commodity_item_head)//商城图片
        RoundAngleImageView ivCommodityItemHead;
        @BindView(R.id.tv_commodity_item_name)
        TextView tvCommodityItemName;
        @BindView(R.id.tv_commodity_item_store)
        TextView tvCommodityItemStore;
        @BindView(R.id.tv_commodity_item_points)
        TextView tvCommodityItemPoints;
        @BindView(R.id.tv_commodity_item_price)
        TextView tvCommodityItemPrice;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
