/*
 * Builds parts of the topic detail screen and issues its network requests, reporting results
 * through a DetailView. The view helpers rebuild a LinearLayout from scratch on each call, filling
 * it with star icons or with Glide-loaded thumbnails that open a PhotoViewDialog at the tapped
 * index. The two request methods check connectivity first, send the signed-in user's name or an
 * empty name when signed out, and pass success and error results straight to the view.
 * showReplyCount formats the reply count and colours the appended number before handing the text
 * to the view.
 */
package com.renvitro.apps.mvp.community.detail.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.TopicInfoBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.community.detail.contract.DetailView;
import com.renvitro.apps.utils.NetUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 主题详情
 */

public class DetailModel extends BaseModel {

    /**
     * Adds one star image per level, each size by size pixels; removeAllViews first means repeated
     * calls never pile up stars, and a level of 0 or less leaves the layout empty.
     */
    public void showLevelStars(Context context, LinearLayout llLevel, int size, int level) {
        llLevel.removeAllViews();
        for (int i = 0; i < level; i++) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(R.mipmap.ic_level_star);
            llLevel.addView(iv, new LinearLayout.LayoutParams(size, size));
        }
    }

    public void showPhotoThumbnails(final Context context, LinearLayout ll, int radius, final List<String> paths) {
        ll.removeAllViews();
        for (int i = 0; i < paths.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setPadding(5, 5, 5, 5);
            ll.addView(iv, new LinearLayout.LayoutParams(radius, radius));

            Glide.with(context).load(paths.get(i)).crossFade().placeholder(R.mipmap.pic_list).into(iv);

            // The index is stored as the view's tag because Java won't let the listener capture
            // the non-final loop variable i; e.g. the third path gets tag 2 and opens the dialog
            // on item 2.
            iv.setTag(i);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    showPhotoViewDialog(context, paths, position);
                }
            });
        }
    }

    @Override
    public void showPhotoViewDialog(Context context, List<String> paths, int position) {
        PhotoViewDialog dialog = new PhotoViewDialog(context);
        dialog.setData(paths);
        dialog.show();
        dialog.setCurrentItem(position);
    }

    /**
     * Without a connection it shows the no-network dialog, completes the refresh frame and
     * returns, so no callback fires.
     */
    public void loadTopicDetail(Context context, final DetailView view, String topicId, final PtrFrameLayout mPtrFrame) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
            return;
        }
        // Signed-out users are sent with an empty login name; signed-in users with the name from
        // the cached user record.
        String loginName = "";
        if (Constants.isLogin()) {
            loginName = Constants.mUser.detail.userinfo.user_name;
        }
        RenvitroServiceApi renvitroService = RenvitroServiceApi.getInstance(context);
        // Success and error go to the view; on completion the pull-to-refresh animation is ended
        // when a frame was supplied.
        HttpSubscriber subscriber = new HttpSubscriber(new ResultCallback<TopicInfoBean>() {

            @Override
            public void onSucceed(TopicInfoBean topicBean) {
                view.onDataLoaded(topicBean);
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }

            @Override
            public void onCompleted() {
                if (mPtrFrame != null) {
                    mPtrFrame.refreshComplete();
                }
            }
        }, context);
        renvitroService.getTopicInfo(loginName, topicId, subscriber);
    }

    /**
     * Sends the reply text for a topic through setTopicLike; unlike loadTopicDetail there is no
     * refresh frame to finish, so onCompleted does nothing.
     */
    public void submitReply(Context context, final DetailView view, String topicId, String replyContent) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        String loginName = "";
        if (Constants.isLogin()) {
            loginName = Constants.mUser.detail.userinfo.user_name;
        }
        RenvitroServiceApi renvitroService = RenvitroServiceApi.getInstance(context);
        HttpSubscriber subscriber = new HttpSubscriber(new ResultCallback<BaseBean>() {

            @Override
            public void onSucceed(BaseBean bean) {
                // The reply result arrives through the same onDataLoaded as the topic load, so the
                // view has to tell a BaseBean apart from a TopicInfoBean.
                view.onDataLoaded(bean);
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }

            @Override
            public void onCompleted() {

            }
        }, context);
        renvitroService.setTopicLike(loginName, topicId, replyContent, subscriber);
    }

    public void showReplyCount(Context context, DetailView view, int replyCount) {
        if (context == null) {
            return;
        }
        String text = context.getResources().getString(R.string.activity_detail_reply);
        // start marks where the appended count begins, so only the count is coloured; for 12 the
        // suffix " [ 12 ]" is 7 characters, giving a span from start to start + 7.
        int start = text.length();
        text += " [ " + replyCount + " ]";
        int end = text.length();
        SpannableStringBuilder builder = buildHighLightText(context, text, start, end);
        view.showReplyCountText(builder);
    }

    /**
     * Returns null for a null context or empty text; from showReplyCount neither happens, since it
     * returns early on a null context and the appended suffix makes the text non-empty.
     */
    private SpannableStringBuilder buildHighLightText(Context context, String text, int start, int end) {
        int color = Color.parseColor("#FD4848");
        if (context != null && !TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range out
            // of the colour.
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        return null;
    }
}
