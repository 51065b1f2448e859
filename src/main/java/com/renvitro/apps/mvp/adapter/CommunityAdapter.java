/*
 * Shows community topics in a RecyclerView, one inflated row per TopicBean.TopicItem, with avatar,
 * name, post time, like and reply counts, title, level stars and pictures. addItems replaces the
 * rows, addMoreItems appends a page, and modifierItem patches the counts of one row; each ends
 * with notifyDataSetChanged so the list redraws. onCreateViewHolder inflates a row and binds its
 * view fields. onBindViewHolder fills those fields and sends row clicks to the listener given to
 * setOnCommunityItemClickListener. Picture and star sizes are computed once in the constructor.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.TopicBean;
import com.renvitro.apps.utils.TimeUtils;
import com.renvitro.apps.utils.Utils;
import cn.dalravia.lqt.weight.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页帖子适配器
 */

public class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Backing list for getItemCount and onBindViewHolder; it is never null after construction.
     */
    private List<TopicBean.TopicItem> mDatas = null;
    private Context mContext;
    /**
     * Side of each square picture: a third of the screen width left after padding on both sides.
     */
    public int photoWidth;
    public int levelWidth;

    public CommunityAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
        Resources res = context.getResources();
        int screenWidth = Utils.getScreenWidth(context);
        int leftPadding = res.getDimensionPixelSize(R.dimen.margin_or_padding_15dp);
        // Example: a 1080 px screen and 45 px padding give (1080 - 90) / 3 = 330 px, so three
        // pictures fill one line; integer division drops any remainder.
        photoWidth = (screenWidth - leftPadding * 2) / 3;
        // Side of each square level star.
        levelWidth = res.getDimensionPixelSize(R.dimen.margin_or_padding_18dp);
    }

    public void addItems(List<TopicBean.TopicItem> list) {
        // Replaces every row, as for a first page or a refresh; list must be non-null because
        // addAll is called on it.
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void addMoreItems(List<TopicBean.TopicItem> list) {
        // A null or empty page is ignored and no redraw is requested.
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 修改某一条目的回复跟点赞数量
     *
     * @param position
     * @param replyCount
     * @param loveCount
     */
    public void modifierItem(int position, String replyCount, String loveCount) {
        // Only indices 0 to size - 1 are patched; any other index, and any call on an empty list,
        // does nothing.
        if (position >= 0 && position <= mDatas.size() - 1) {
            TopicBean.TopicItem item = mDatas.get(position);
            if (item != null && item.extra != null) {
                // Null or empty counts are stored as "0" so the label is never blank.
                replyCount = TextUtils.isEmpty(replyCount) ? "0" : replyCount;
                loveCount = TextUtils.isEmpty(loveCount) ? "0" : loveCount;
                item.extra.replys = replyCount;
                item.extra.loves = loveCount;
                // The counts are written into the stored item, so they survive when the row is
                // rebound after scrolling.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_community_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // Fills the holder's annotated fields from the inflated row before the holder is handed to
        // the RecyclerView.
        ButterKnife.bind(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        TopicBean.TopicItem item = mDatas.get(position);
        // Without a nick name, user_name is shown with the last four digits of each run of eleven
        // digits masked; for example "12345678901" becomes "1234567****".
        String name = TextUtils.isEmpty(item.userinfo.nick_name) ? item.userinfo.user_name.replaceAll("(\\d{3})(\\d{4})\\d{4}", "$1$2****") : item.userinfo.nick_name;
        viewHolder.tvCommunityItemName.setText(name);
        viewHolder.tvCommunityItemTime.setText(TimeUtils.getStrTime(item.topicinfo.post_date, "MM-dd HH:mm"));
        viewHolder.tvCommunityLove.setText(item.extra.loves);
        viewHolder.tvCommunityReply.setText(item.extra.replys);
        viewHolder.tvCommunityItemIntro.setText(item.topicinfo.title);
        // The placeholder is shown until Glide finishes loading headurl into the round avatar.
        Glide.with(mContext).load(item.userinfo.headurl).crossFade().placeholder(R.mipmap.ic_head_default).into(viewHolder.ivCommunityItemHead);

        int level;
        // A missing or non-numeric user_level falls to 0 through the catch, so no stars are drawn
        // instead of the bind failing; "3" gives three stars.
        try {
            level = Integer.valueOf(item.userinfo.user_level);
        } catch (Exception e) {
            level = 0;
        }
        setLevel(viewHolder, level);//等级
        setPhoto(viewHolder, item.topicinfo.picurl);//图片

        // The click reports the item at the position captured when this row was bound, together
        // with that position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommunityItemClick(v, mDatas.get(position), position);
                }
            }
        });
    }

    /**
     * 设置等级
     *
     * @param holder
     * @param level
     */
    private void setLevel(MyViewHolder holder, int level) {
        // Stars from the holder's previous row are removed first, because holders are recycled and
        // the loop only adds.
        holder.llComunityItemLevel.removeAllViews();
        // One star per level; a level of zero or below draws none.
        for (int i = 0; i < level; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.mipmap.ic_level_star);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(levelWidth, levelWidth);
            holder.llComunityItemLevel.addView(imageView, itemParams);
        }
    }

    /**
     * 设置图片
     *
     * @param holder
     * @param picurl
     */
    private void setPhoto(MyViewHolder holder, List<String> picurl) {
        // Earlier pictures are removed for the same recycling reason. picurl must be non-null, and
        // each URL gets one square photoWidth view.
        holder.llCommunityItemPhoto.removeAllViews();
        for (int i = 0; i < picurl.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Five pixels of padding on every side leave a gap between neighbouring pictures
            // inside each square.
            imageView.setPadding(5, 5, 5, 5);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(photoWidth, photoWidth);
            holder.llCommunityItemPhoto.addView(imageView, itemParams);
            Glide.with(mContext).load(picurl.get(i)).crossFade().placeholder(R.mipmap.pic_list).into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.iv_community_item_head)
        RoundAngleImageView ivCommunityItemHead;
        @BindView(R.id.tv_community_item_name)
        TextView tvCommunityItemName;
        @BindView(R.id.ll_comunity_item_level)
        LinearLayout llComunityItemLevel;
        @BindView(R.id.tv_community_item_time)
        TextView tvCommunityItemTime;
        @BindView(R.id.rl_community_head)
        RelativeLayout rlCommunityHead;
        @BindView(R.id.rl_community_item)
        RelativeLayout rlCommunityItem;
        @BindView(R.id.tv_community_love)
        TextView tvCommunityLove;
        @BindView(R.id.ll_community_item_love)
        LinearLayout llCommunityItemLove;
        @BindView(R.id.tv_community_reply)
        TextView tvCommunityReply;
        @BindView(R.id.ll_community_item_reply)
        LinearLayout llCommunityItemReply;
        @BindView(R.id.tv_community_item_intro)
        TextView tvCommunityItemIntro;
        @BindView(R.id.ll_community_item_photo)
        LinearLayout llCommunityItemPhoto;
    }

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnCommunityItemClickListener listener;

    public interface OnCommunityItemClickListener {
        void onCommunityItemClick(View view, TopicBean.TopicItem item, int position);
    }

    public void setOnCommunityItemClickListener(OnCommunityItemClickListener l) {
        listener = l;
    }
}
