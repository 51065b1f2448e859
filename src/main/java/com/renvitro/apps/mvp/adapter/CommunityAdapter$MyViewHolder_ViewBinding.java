/*
 * Looks up twelve views of one community list row by resource id and stores each in the matching
 * field of a CommunityAdapter.MyViewHolder. The constructor does the lookups and keeps the holder
 * in target. unbind sets every field back to null. It also uses target to detect a second call.
 * ButterKnife.bind in CommunityAdapter.onCreateViewHolder creates one instance of this class for
 * each new holder.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import cn.dalravia.lqt.weight.RoundAngleImageView;

public class CommunityAdapter$MyViewHolder_ViewBinding<T extends CommunityAdapter.MyViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null to mark the binding as used up.
   */
  protected T target;

  @UiThread
  public CommunityAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in source as the named view type. Otherwise the library
    // throws with the quoted field name, so a layout edit that drops or retypes a view fails when
    // the holder is created.
    target.ivCommunityItemHead = Utils.findRequiredViewAsType(source, R.id.iv_community_item_head, "field 'ivCommunityItemHead'", RoundAngleImageView.class);
    target.tvCommunityItemName = Utils.findRequiredViewAsType(source, R.id.tv_community_item_name, "field 'tvCommunityItemName'", TextView.class);
    target.llComunityItemLevel = Utils.findRequiredViewAsType(source, R.id.ll_comunity_item_level, "field 'llComunityItemLevel'", LinearLayout.class);
    target.tvCommunityItemTime = Utils.findRequiredViewAsType(source, R.id.tv_community_item_time, "field 'tvCommunityItemTime'", TextView.class);
    target.rlCommunityHead = Utils.findRequiredViewAsType(source, R.id.rl_community_head, "field 'rlCommunityHead'", RelativeLayout.class);
    target.rlCommunityItem = Utils.findRequiredViewAsType(source, R.id.rl_community_item, "field 'rlCommunityItem'", RelativeLayout.class);
    target.tvCommunityLove = Utils.findRequiredViewAsType(source, R.id.tv_community_love, "field 'tvCommunityLove'", TextView.class);
    target.llCommunityItemLove = Utils.findRequiredViewAsType(source, R.id.ll_community_item_love, "field 'llCommunityItemLove'", LinearLayout.class);
    target.tvCommunityReply = Utils.findRequiredViewAsType(source, R.id.tv_community_reply, "field 'tvCommunityReply'", TextView.class);
    target.llCommunityItemReply = Utils.findRequiredViewAsType(source, R.id.ll_community_item_reply, "field 'llCommunityItemReply'", LinearLayout.class);
    target.tvCommunityItemIntro = Utils.findRequiredViewAsType(source, R.id.tv_community_item_intro, "field 'tvCommunityItemIntro'", TextView.class);
    target.llCommunityItemPhoto = Utils.findRequiredViewAsType(source, R.id.ll_community_item_photo, "field 'llCommunityItemPhoto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read once into a local so the null check and the clearing below work on the same holder.
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCommunityItemHead = null;
    target.tvCommunityItemName = null;
    target.llComunityItemLevel = null;
    target.tvCommunityItemTime = null;
    target.rlCommunityHead = null;
    target.rlCommunityItem = null;
    target.tvCommunityLove = null;
    target.llCommunityItemLove = null;
    target.tvCommunityReply = null;
    target.llCommunityItemReply = null;
    target.tvCommunityItemIntro = null;
    target.llCommunityItemPhoto = null;

    // Cleared last so that any later unbind call hits the check above.
    this.target = null;
  }
}
