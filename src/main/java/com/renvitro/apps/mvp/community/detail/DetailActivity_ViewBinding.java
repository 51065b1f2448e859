/*
 * Wires the detail screen's views into the fields of a DetailActivity and later releases them,
 * implementing ButterKnife's Unbinder. The constructor looks up each view by resource ID under the
 * given source view and assigns it to the matching target field. The two clickable layouts also
 * get debounced click listeners that forward to the activity's onClick(View). The binding holds
 * the target and those two views until unbind() runs, which nulls every field, detaches both
 * listeners and drops the target, so unbind() may be called only once per binding.
 */
package com.renvitro.apps.mvp.community.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyRecycleView;
import com.renvitro.apps.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundAngleImageView;
import com.renvitro.apps.weight.RvScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the click listener installed on this layout; llDetailMsgView below
   * does the same for the message layout.
   */
  private View llDetailLoveView;

  private View llDetailMsgView;

  @UiThread
  public DetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the ID is absent from the source hierarchy or the
    // view is not of the given class; the quoted text names the field in that error message.
    target.titleBarDetail = Utils.findRequiredViewAsType(source, R.id.title_bar_detail, "field 'titleBarDetail'", MyToolBarView.class);
    target.ivDetailHead = Utils.findRequiredViewAsType(source, R.id.iv_detail_head, "field 'ivDetailHead'", RoundAngleImageView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.llDetailLevel = Utils.findRequiredViewAsType(source, R.id.ll_detail_level, "field 'llDetailLevel'", LinearLayout.class);
    target.tvDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tvDetailTime'", TextView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    target.tvDetailLove = Utils.findRequiredViewAsType(source, R.id.tv_detail_love, "field 'tvDetailLove'", TextView.class);
    target.ivDetailLove = Utils.findRequiredViewAsType(source, R.id.iv_detail_love, "field 'ivDetailLove'", ImageView.class);
    // This layout is both bound to a field and made clickable, so it is fetched untyped first,
    // cast for the field, and the same View kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.ll_detail_love, "field 'llDetailLove' and method 'onClick'");
    target.llDetailLove = Utils.castView(view, R.id.ll_detail_love, "field 'llDetailLove'", LinearLayout.class);
    llDetailLoveView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // rapid double tap calls onClick once; the activity tells the two layouts apart by the View
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDetailMsg = Utils.findRequiredViewAsType(source, R.id.tv_detail_msg, "field 'tvDetailMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_detail_msg, "field 'llDetailMsg' and method 'onClick'");
    target.llDetailMsg = Utils.castView(view, R.id.ll_detail_msg, "field 'llDetailMsg'", LinearLayout.class);
    llDetailMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlDetailHead = Utils.findRequiredViewAsType(source, R.id.rl_detail_head, "field 'rlDetailHead'", RelativeLayout.class);
    target.tvDetailIntro = Utils.findRequiredViewAsType(source, R.id.tv_detail_intro, "field 'tvDetailIntro'", TextView.class);
    target.llDetailPhoto = Utils.findRequiredViewAsType(source, R.id.ll_detail_photo, "field 'llDetailPhoto'", LinearLayout.class);
    target.tvDetailReply = Utils.findRequiredViewAsType(source, R.id.tv_detail_reply, "field 'tvDetailReply'", TextView.class);
    target.rcvDetail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'rcvDetail'", MyRecycleView.class);
    target.ptrDetail = Utils.findRequiredViewAsType(source, R.id.ptr_detail, "field 'ptrDetail'", PtrClassicFrameLayout.class);
    target.svDetailMain = Utils.findRequiredViewAsType(source, R.id.sv_detail_main, "field 'svDetailMain'", RvScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarDetail = null;
    target.ivDetailHead = null;
    target.tvDetailName = null;
    target.llDetailLevel = null;
    target.tvDetailTime = null;
    target.rlDetail = null;
    target.tvDetailLove = null;
    target.ivDetailLove = null;
    target.llDetailLove = null;
    target.tvDetailMsg = null;
    target.llDetailMsg = null;
    target.rlDetailHead = null;
    target.tvDetailIntro = null;
    target.llDetailPhoto = null;
    target.tvDetailReply = null;
    target.rcvDetail = null;
    target.ptrDetail = null;
    target.svDetailMain = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    llDetailLoveView.setOnClickListener(null);
    llDetailLoveView = null;
    llDetailMsgView.setOnClickListener(null);
    llDetailMsgView = null;

    this.target = null;
  }
}
