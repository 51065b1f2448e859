/*
 * Shows the replies to one topic in a RecyclerView, one row per ReplyInfoItem, with the sender's
 * avatar and name, reply time, text and at most one picture. addItems keeps the whole topic detail
 * in mDetail and replaces the rows with its replyinfo; addMoreItems appends later pages.
 * onBindViewHolder compares each reply's receiver with the topic's author in mDetail to choose the
 * text. It also tags the reply button with the sender's user_name for DetailActivity.startReply
 * and opens a PhotoViewDialog when the picture is tapped.
 */
package com.renvitro.apps.mvp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.renvitro.apps.data.beans.TopicInfoBean;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.community.detail.DetailActivity;
import com.renvitro.apps.utils.TimeUtils;
import com.renvitro.apps.utils.Utils;
import cn.dalravia.lqt.weight.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页详情适配器
 */

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<TopicInfoBean.TopicInfoDetail.ReplyInfoItem> mDatas = null;
    /**
     * Typed as DetailActivity rather than Context because the reply button calls its startReply.
     */
    private DetailActivity mContext;
    public int photoWidth;
    public int levelWidth;

    public DetailAdapter(DetailActivity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
        Resources res = context.getResources();
        int screenWidth = Utils.getScreenWidth(context);
        int leftPadding = res.getDimensionPixelSize(R.dimen.margin_or_padding_15dp);
        // Same formula as the community list: a third of the padded screen width, for example
        // (1080 - 90) / 3 = 330 px.
        photoWidth = (screenWidth - leftPadding * 2) / 3;
        levelWidth = res.getDimensionPixelSize(R.dimen.margin_or_padding_25dp);
    }

    /**
     * Topic detail from the last addItems. onBindViewHolder reads its userinfo for rows whose
     * receiver is set, so addItems has to run before such rows are bound, including before any
     * addMoreItems.
     */
    private TopicInfoBean.TopicInfoDetail mDetail;

    public void addItems(TopicInfoBean.TopicInfoDetail detail) {
        mDetail = detail;
        mDatas.clear();
        // Both detail and its replyinfo list must be non-null here.
        mDatas.addAll(detail.replyinfo);
        notifyDataSetChanged();
    }

    public void addMoreItems(List<TopicInfoBean.TopicInfoDetail.ReplyInfoItem> list) {
        // A null or empty page is ignored and no redraw is requested.
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_detail_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        ButterKnife.bind(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        TopicInfoBean.TopicInfoDetail.ReplyInfoItem item = mDatas.get(position);
        TopicInfoBean.TopicInfoDetail.ReplyInfoItem.ForumUser fromUser = item.from_user;
        TopicInfoBean.TopicInfoDetail.ReplyInfoItem.ForumUser toUser = item.to_user;
        // Without a sender, the row shows the default avatar and an empty name.
        if (fromUser != null) {
            Glide.with(mContext).load(fromUser.headurl).crossFade().placeholder(R.mipmap.ic_head_default).into(viewHolder.ivDetailReplyItemHead);
            // Without a nickname, user_name is shown with the last four digits of each
            // eleven-digit run masked; for example "12345678901" becomes "1234567****".
            String name = TextUtils.isEmpty(fromUser.nickname) ? fromUser.user_name.replaceAll("(\\d{3})(\\d{4})\\d{4}", "$1$2****") : fromUser.nickname;
            viewHolder.tvDetailReplyItemName.setText(name);
            // The sender's user_name is kept as the reply button's tag, and its click handler
            // reads it back from the view.
            viewHolder.llDetailReplyItemMsg.setTag(fromUser.user_name);
        } else {
            // Cancels any avatar load still pending for this recycled view so it cannot replace
            // the default image set next.
            Glide.clear(viewHolder.ivDetailReplyItemHead);
            viewHolder.ivDetailReplyItemHead.setImageResource(R.mipmap.ic_head_default);
            viewHolder.tvDetailReplyItemName.setText("");
            // Clearing the tag keeps a recycled row from replying to its previous sender; the
            // handler skips an empty tag.
            viewHolder.llDetailReplyItemMsg.setTag(null);
        }

        viewHolder.tvDetailReplyItemTime.setText(TimeUtils.getStrTime(item.reply_date, "MM-dd HH:mm"));

        // The "回复" prefix with the receiver's name is added only when the reply goes to someone
        // other than the topic's author; replies to the author show the plain content.
        if (toUser != null && mDetail.userinfo != null && !mDetail.userinfo.user_name.equals(toUser.user_name)) {
            String to = "回复" + (TextUtils.isEmpty(toUser.nickname) ? toUser.user_name.replaceAll("(\\d{3})(\\d{4})\\d{4}", "$1$2****") : toUser.nickname);
            int start = 0;
            // The coloured range covers just the prefix and name. For example, "回复" plus "Tom"
            // gives end 5, so characters 0 to 4 are tinted and the content is not.
            int end = to.length();
            String c = to + item.content;
            SpannableStringBuilder ssb = getSpannableStringBuilder(mContext, c, start, end);
            viewHolder.tvDetailReplyItemIntro.setText(ssb);
        } else {
            viewHolder.tvDetailReplyItemIntro.setText(item.content);
        }

        //图片
        viewHolder.llDetailReplyItemPhoto.removeAllViews();
        // item.picurl must be non-null, since setPhoto loops over it.
        setPhoto(viewHolder, item.picurl);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailItemClick(v, mDatas.get(position), position);
                }
            }
        });

        //点赞
        viewHolder.llDetailReplyItemLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //回复
        viewHolder.llDetailReplyItemMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, a login prompt is shown instead of starting a reply.
                if (Constants.isLogin()) {
                    String ischeckCode = (String) v.getTag();
                    // An empty tag, from a row without a sender, does nothing.
                    if (!TextUtils.isEmpty(ischeckCode)) {
                        mContext.startReply(ischeckCode);
                    }
                } else {
                    Constants.showNoLoginDialog(mContext);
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
        // Removes the old stars before adding one star per level, because holders are recycled; a
        // level of zero or below adds none.
        holder.llComunityItemLevel.removeAllViews();
        for (int i = 0; i < level; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.mipmap.ic_launcher);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(levelWidth, levelWidth);
            holder.llComunityItemLevel.addView(imageView, itemParams);
        }
    }

    private void setPhoto(MyViewHolder holder, final List<String> urls) {
        holder.llDetailReplyItemPhoto.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            // Only the first URL is shown: the loop stops at index 1, and an empty list shows
            // nothing.
            if (i > 0) {//只显示第一张图片
                break;
            }
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(5, 5, 5, 5);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(photoWidth, photoWidth);
            holder.llDetailReplyItemPhoto.addView(imageView, itemParams);
            Glide.with(mContext).load(urls.get(i)).crossFade().placeholder(R.mipmap.pic_list).into(imageView);

            // The index is stored on the view so the click can open the dialog at it; with the
            // break above it is always 0.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the full URL list, not just the one picture shown.
                    showPhotoViewDialog(mContext, urls, (Integer) v.getTag());
                }
            });
        }
    }

    /**
     * 显示图片
     *
     * @param context
     * @param urls
     * @param index
     */
    public void showPhotoViewDialog(final Context context, List<String> urls, int index) {
        PhotoViewDialog dialog = new PhotoViewDialog(context);
        dialog.setData(urls);
        dialog.show();
        // index selects which entry of urls the dialog starts on.
        dialog.setCurrentItem(index);
    }


    /**
     * 将指定的字符 用自定颜色标识
     *
     * @return
     */
    private SpannableStringBuilder getSpannableStringBuilder(Context context, String intro, int start, int end) {
        // Returns null for a null context or empty text; otherwise the text is returned with only
        // the start to end range tinted.
        if (context == null || TextUtils.isEmpty(intro))
            return null;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(intro);
        int color = Color.rgb(87, 107, 149);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from taking the
        // colour.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.iv_detail_reply_item_head)
        RoundAngleImageView ivDetailReplyItemHead;
        @BindView(R.id.tv_detail_reply_item_name)
        TextView tvDetailReplyItemName;
        @BindView(R.id.ll_comunity_item_level)
        LinearLayout llComunityItemLevel;
        @BindView(R.id.tv_detail_reply_item_time)
        TextView tvDetailReplyItemTime;
        @BindView(R.id.rl_detail_reply_item)
        RelativeLayout rlDetailReplyItem;
        @BindView(R.id.tv_detail_reply_love)
        TextView tvDetailReplyLove;
        @BindView(R.id.ll_detail_reply_item_love)
        LinearLayout llDetailReplyItemLove;
        @BindView(R.id.tv_detail_reply_item_msg)
        TextView tvDetailReplyItemMsg;
        @BindView(R.id.ll_detail_reply_item_msg)
        LinearLayout llDetailReplyItemMsg;
        @BindView(R.id.rl_detail_reply_head)
        RelativeLayout rlDetailReplyHead;
        @BindView(R.id.tv_detail_reply_item_intro)
        TextView tvDetailReplyItemIntro;
        @BindView(R.id.ll_detail_reply_item_photo)
        LinearLayout llDetailReplyItemPhoto;
    }

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnDetailItemClickListener listener;

    public interface OnDetailItemClickListener {
        /**
         * object is typed as Object; here it is always the ReplyInfoItem that mDatas holds at
         * position.
         */
        void onDetailItemClick(View view, Object object, int position);
    }

    public void setOnDetailItemClickListener(OnDetailItemClickListener l) {
        listener = l;
    }
}
