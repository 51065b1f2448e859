/*
 * Callbacks through which the detail model hands loaded results, request errors and formatted
 * reply-count text back to the screen.
 */
package com.renvitro.apps.mvp.community.detail.contract;

import android.text.SpannableStringBuilder;

public interface DetailView<T> {
  void onDataLoaded(T t);

  void onError(String code, String message);

  void showReplyCountText(SpannableStringBuilder builder);
}
