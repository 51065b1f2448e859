package com.renvitro.apps.mvp.adapter;

import android.support.annotation.am;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.RoundAngleImageView;

/**
 * Fills the view fields of one news holder. unbind may run only once.
 */
public class NewsInfoAdapter$MyViewHolder_ViewBinding<T extends NewsInfoAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @am
  public NewsInfoAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each field takes the view with the matching id from the news item layout.
    target.imgNewsPic = Utils.b(source, R.id.img_news_pic, "field 'imgNewsPic'", RoundAngleImageView.class);
    target.tvNewsContent = Utils.b(source, R.id.tv_news_content, "field 'tvNewsContent'", TextView.class);
    target.tvNewsCreatTimes = Utils.b(source, R.id.tv_news_creat_times, "field 'tvNewsCreatTimes'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the holder's references to its views.
    target.imgNewsPic = null;
    target.tvNewsContent = null;
    target.tvNewsCreatTimes = null;

    this.target = null;
  }
}
