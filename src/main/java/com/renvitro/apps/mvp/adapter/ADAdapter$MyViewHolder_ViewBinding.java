/*
 * Connects the three views of one ad row to the holder's fields and later disconnects them. The
 * constructor looks up each view by id in the row view; Utils.findRequiredViewAsType throws when a
 * view is missing or has the wrong type. unbind clears all three fields and the stored target.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import cn.dalravia.lqt.weight.RoundAngleImageView;

public class ADAdapter$MyViewHolder_ViewBinding<T extends ADAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ADAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgNewsPic = Utils.findRequiredViewAsType(source, R.id.img_news_pic, "field 'imgNewsPic'", RoundAngleImageView.class);
    target.tvNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tvNewsContent'", TextView.class);
    target.tvNewsCreatTimes = Utils.findRequiredViewAsType(source, R.id.tv_news_creat_times, "field 'tvNewsCreatTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing the target below means a second unbind call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNewsPic = null;
    target.tvNewsContent = null;
    target.tvNewsCreatTimes = null;

    this.target = null;
  }
}
