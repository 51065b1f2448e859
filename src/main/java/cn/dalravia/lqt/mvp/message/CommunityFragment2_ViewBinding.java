/*
 * ButterKnife binder for CommunityFragment2. It looks up the list, the refresh layout, the avatar
 * and the header row in source and stores them in the fragment's fields. Clicks on the header row
 * go to the fragment's no-argument onClick. unbind clears those fields, detaches the header row's
 * listener, and throws if called a second time.
 */
package cn.dalravia.lqt.mvp.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import cn.dalravia.lqt.weight.RoundAngleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommunityFragment2_ViewBinding<T extends CommunityFragment2> implements Unbinder {
  protected T target;

  private View viewRlCommunityItem;

  @UiThread
  public CommunityFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fragmentRcvCommunity = Utils.findRequiredViewAsType(source, R.id.fragment_rcv_community, "field 'fragmentRcvCommunity'", RecyclerView.class);
    target.fragmentPtrCommnity = Utils.findRequiredViewAsType(source, R.id.fragment_ptr_commnity, "field 'fragmentPtrCommnity'", PtrClassicFrameLayout.class);
    target.ivCommunityHead = Utils.findRequiredViewAsType(source, R.id.iv_community_head, "field 'ivCommunityHead'", RoundAngleImageView.class);
    // The header row is first found as a plain View, so one reference serves both the field cast
    // and the click listener that unbind later removes.
    view = Utils.findRequiredView(source, R.id.rl_community_item, "field 'rlCommunityItem' and method 'onClick'");
    target.rlCommunityItem = Utils.castView(view, R.id.rl_community_item, "field 'rlCommunityItem'", RelativeLayout.class);
    viewRlCommunityItem = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the view has
    // run, then calls the fragment's onClick without passing the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentRcvCommunity = null;
    target.fragmentPtrCommnity = null;
    target.ivCommunityHead = null;
    target.rlCommunityItem = null;

    // The listener is detached before the reference is dropped, so the row no longer calls into
    // the fragment after unbind.
    viewRlCommunityItem.setOnClickListener(null);
    viewRlCommunityItem = null;

    this.target = null;
  }
}
