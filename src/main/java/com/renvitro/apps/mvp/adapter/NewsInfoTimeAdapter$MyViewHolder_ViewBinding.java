/*
 * Connects a news timeline row holder's picture view and three text views to the views of an
 * inflated row, and later disconnects them. The constructor finds each view by id in the source
 * and stores it in the holder. unbind nulls those fields and then the target.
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

public class NewsInfoTimeAdapter$MyViewHolder_ViewBinding<T extends NewsInfoTimeAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsInfoTimeAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The picture lookup requires a RoundAngleImageView and the others require TextViews. A
    // missing id or a wrong view type throws, naming the field.
    target.imgNewsPic = Utils.findRequiredViewAsType(source, R.id.img_news_pic, "field 'imgNewsPic'", RoundAngleImageView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tvNewsContent'", TextView.class);
    target.tvNewsdelete = Utils.findRequiredViewAsType(source, R.id.tv_newsdelete, "field 'tvNewsdelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call nulls the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNewsPic = null;
    target.tvNewsTitle = null;
    target.tvNewsContent = null;
    target.tvNewsdelete = null;

    this.target = null;
  }
}
