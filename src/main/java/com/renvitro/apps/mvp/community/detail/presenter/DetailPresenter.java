/*
 * Sits between the detail screen and DetailModel: it keeps the context and DetailView given at
 * construction, creates one model, and forwards every call with those plus pixel sizes computed
 * once from resources.
 */
package com.renvitro.apps.mvp.community.detail.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.community.detail.contract.DetailView;
import com.renvitro.apps.mvp.community.detail.model.DetailModel;
import com.renvitro.apps.utils.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class DetailPresenter {
  public int photoSize;
  public int photoSpacing;
  private Context context;
  private DetailView view;
  private DetailModel model;

  public DetailPresenter(Context context, DetailView view) {
    this.view = view;
    this.context = context;

    model = new DetailModel();

    Resources resources = context.getResources();
    int photoSpacing = resources.getDimensionPixelSize(R.dimen.margin_or_padding_15dp);
    // Three thumbnails fill the screen width less a 15dp margin on each side; e.g. a 1080px screen
    // at 3x density gives (1080 - 45 * 2) / 3 = 330px per square. The local photoSpacing feeds
    // only this calculation.
    this.photoSize = (Utils.getScreenWidth(context) - photoSpacing * 2) / 3;
    // The field photoSpacing gets the 18dp size, which showLevelStars passes on as the side length
    // of each star.
    this.photoSpacing = resources.getDimensionPixelSize(R.dimen.margin_or_padding_18dp);
  }

  public void navigateTo(Class jumpActivity) {
    model.goToNextPage(context, jumpActivity);
  }

  public void navigateToWithArgs(Class<?> jumpActivity, Bundle args) {
    model.goToNextPage(context, jumpActivity, args);
  }

  public void navigateForResult(Class<?> jumpActivity, Bundle args, int requestCode) {
    model.goToNextPageForResult(context, jumpActivity, args, requestCode);
  }

  public void showLevelStars(LinearLayout llLevel, int level) {
    // Stars use the 18dp spacing value as their square size.
    model.showLevelStars(context, llLevel, photoSpacing, level);
  }

  public void showPhotoThumbnails(LinearLayout ll, List<String> paths) {
    // Thumbnails use the computed photoSize as their square side.
    model.showPhotoThumbnails(context, ll, photoSize, paths);
  }

  public void loadTopicDetail(String topicId, PtrFrameLayout mPtrFrame) {
    model.loadTopicDetail(context, view, topicId, mPtrFrame);
  }

  public void submitReply(String topicId, String replyContent) {
    model.submitReply(context, view, topicId, replyContent);
  }

  public void showReplyCount(int replyCount) {
    model.showReplyCount(context, view, replyCount);
  }
}
