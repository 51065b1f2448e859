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
 * Fills the view fields of one holder. unbind may run only once.
 */
public class NewsInfoTimeAdapter$MyViewHolder_ViewBinding<T extends NewsInfoTimeAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @am
  public NewsInfoTimeAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each field takes the view with the matching id from the timed news item layout.
    target.imgNewsPic = Utils.b(source, R.id.img_news_pic, "field 'imgNewsPic'", RoundAngleImageView.class);
    target.tvNewsTitle = Utils.b(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsContent = Utils.b(source, R.id.tv_news_content, "field 'tvNewsContent'", TextView.class);
    target.tvNewsdelete = Utils.b(source, R.id.tv_newsdelete, "field 'tvNewsdelete'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the holder's references to its views.
    target.imgNewsPic = null;
    target.tvNewsTitle = null;
    target.tvNewsContent = null;
    target.tvNewsdelete = null;

    this.target = null;
  }
}
