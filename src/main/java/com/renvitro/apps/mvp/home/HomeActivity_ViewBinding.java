/*
 * Binds HomeActivity's view fields from a source view and routes clicks on the three tab layouts
 * to HomeActivity.onClick; unbind undoes all of it. Every lookup is required, so construction must
 * happen once the layout containing these ids exists. unbind may run only once, and after that the
 * bindings are cleared.
 */
package com.renvitro.apps.mvp.home;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  /**
   * The tab views are kept only so that unbind can remove their click listeners.
   */
  private View newsView;

  private View communityView;

  private View eventView;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, with the quoted description in the message, when the id is missing
    // or the view has the wrong type.
    target.flActivityHomeContent = Utils.findRequiredViewAsType(source, R.id.fl_activity_home_content, "field 'flActivityHomeContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_activity_home_news, "field 'llActivityHomeNews' and method 'onClick'");
    target.llActivityHomeNews = Utils.castView(view, R.id.ll_activity_home_news, "field 'llActivityHomeNews'", LinearLayout.class);
    newsView = view;
    // The debouncing listener drops clicks that arrive before an earlier debounced click has been
    // released, so quick repeated taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_home_community, "field 'llActivityHomeCommunity' and method 'onClick'");
    target.llActivityHomeCommunity = Utils.castView(view, R.id.ll_activity_home_community, "field 'llActivityHomeCommunity'", LinearLayout.class);
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_home_event, "field 'llActivityHomeEvent' and method 'onClick'");
    target.llActivityHomeEvent = Utils.castView(view, R.id.ll_activity_home_event, "field 'llActivityHomeEvent'", LinearLayout.class);
    eventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgActivityHomeNews = Utils.findRequiredViewAsType(source, R.id.img_activity_home_news, "field 'imgActivityHomeNews'", ImageView.class);
    target.tvActivityHomeNews = Utils.findRequiredViewAsType(source, R.id.tv_activity_home_news, "field 'tvActivityHomeNews'", TextView.class);
    target.imgActivityHomeCommunity = Utils.findRequiredViewAsType(source, R.id.img_activity_home_community, "field 'imgActivityHomeCommunity'", ImageView.class);
    target.tvActivityHomeCommunity = Utils.findRequiredViewAsType(source, R.id.tv_activity_home_community, "field 'tvActivityHomeCommunity'", TextView.class);
    target.imgActivityHomeEvent = Utils.findRequiredViewAsType(source, R.id.img_activity_home_event, "field 'imgActivityHomeEvent'", ImageView.class);
    target.tvActivityHomeEvent = Utils.findRequiredViewAsType(source, R.id.tv_activity_home_event, "field 'tvActivityHomeEvent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields and removing the listeners lets go of the views and of the activity
    // reference captured by the listener closures.
    target.flActivityHomeContent = null;
    target.llActivityHomeNews = null;
    target.llActivityHomeCommunity = null;
    target.llActivityHomeEvent = null;
    target.imgActivityHomeNews = null;
    target.tvActivityHomeNews = null;
    target.imgActivityHomeCommunity = null;
    target.tvActivityHomeCommunity = null;
    target.imgActivityHomeEvent = null;
    target.tvActivityHomeEvent = null;

    newsView.setOnClickListener(null);
    newsView = null;
    communityView.setOnClickListener(null);
    communityView = null;
    eventView.setOnClickListener(null);
    eventView = null;

    // Cleared last so that the guard above catches repeat calls.
    this.target = null;
  }
}
