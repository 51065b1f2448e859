/*
 * Looks up twelve views of one reply row by resource id and stores each in the matching field of a
 * DetailAdapter.MyViewHolder. The constructor does the lookups and keeps the holder in target.
 * unbind sets every field back to null. It also uses target to detect a second call.
 * ButterKnife.bind in DetailAdapter.onCreateViewHolder creates one instance of this class for each
 * new holder.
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

public class DetailAdapter$MyViewHolder_ViewBinding<T extends DetailAdapter.MyViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null to mark the binding as used up.
   */
  protected T target;

  @UiThread
  public DetailAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in source as the named view type. Otherwise the library
    // throws with the quoted field name, so a change to adapter_detail_item that drops or retypes
    // a view fails when the holder is created.
    target.ivDetailReplyItemHead = Utils.findRequiredViewAsType(source, R.id.iv_detail_reply_item_head, "field 'ivDetailReplyItemHead'", RoundAngleImageView.class);
    target.tvDetailReplyItemName = Utils.findRequiredViewAsType(source, R.id.tv_detail_reply_item_name, "field 'tvDetailReplyItemName'", TextView.class);
    target.llComunityItemLevel = Utils.findRequiredViewAsType(source, R.id.ll_comunity_item_level, "field 'llComunityItemLevel'", LinearLayout.class);
    target.tvDetailReplyItemTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_reply_item_time, "field 'tvDetailReplyItemTime'", TextView.class);
    target.rlDetailReplyItem = Utils.findRequiredViewAsType(source, R.id.rl_detail_reply_item, "field 'rlDetailReplyItem'", RelativeLayout.class);
    target.tvDetailReplyLove = Utils.findRequiredViewAsType(source, R.id.tv_detail_reply_love, "field 'tvDetailReplyLove'", TextView.class);
    target.llDetailReplyItemLove = Utils.findRequiredViewAsType(source, R.id.ll_detail_reply_item_love, "field 'llDetailReplyItemLove'", LinearLayout.class);
    target.tvDetailReplyItemMsg = Utils.findRequiredViewAsType(source, R.id.tv_detail_reply_item_msg, "field 'tvDetailReplyItemMsg'", TextView.class);
    target.llDetailReplyItemMsg = Utils.findRequiredViewAsType(source, R.id.ll_detail_reply_item_msg, "field 'llDetailReplyItemMsg'", LinearLayout.class);
    target.rlDetailReplyHead = Utils.findRequiredViewAsType(source, R.id.rl_detail_reply_head, "field 'rlDetailReplyHead'", RelativeLayout.class);
    target.tvDetailReplyItemIntro = Utils.findRequiredViewAsType(source, R.id.tv_detail_reply_item_intro, "field 'tvDetailReplyItemIntro'", TextView.class);
    target.llDetailReplyItemPhoto = Utils.findRequiredViewAsType(source, R.id.ll_detail_reply_item_photo, "field 'llDetailReplyItemPhoto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read once into a local so the null check and the clearing below work on the same holder.
    T target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDetailReplyItemHead = null;
    target.tvDetailReplyItemName = null;
    target.llComunityItemLevel = null;
    target.tvDetailReplyItemTime = null;
    target.rlDetailReplyItem = null;
    target.tvDetailReplyLove = null;
    target.llDetailReplyItemLove = null;
    target.tvDetailReplyItemMsg = null;
    target.llDetailReplyItemMsg = null;
    target.rlDetailReplyHead = null;
    target.tvDetailReplyItemIntro = null;
    target.llDetailReplyItemPhoto = null;

    // Cleared last so that any later unbind call hits the check above.
    this.target = null;
  }
}
