/*
 * Connects MineActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id and stores it in the matching field of the target. It wraps
 * each of the six rows in a listener that forwards to target.onClick, and keeps the row views so
 * unbind can detach those listeners later. unbind reverses all of this once, and a second call
 * throws.
 */
package com.renvitro.apps.mvp.personal.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundAngleImageView;

public class MineActivity_ViewBinding<T extends MineActivity> implements Unbinder {
  /**
   * Held until unbind; it is nulled last and serves as the already-unbound check.
   */
  protected T target;

  /**
   * Each row view is kept apart from the target's field, so unbind can clear its listener after
   * the field has been set to null.
   */
  private View headClickView;

  private View nickNameClickView;

  private View sexClickView;

  private View birthdayClickView;

  private View trueNameClickView;

  private View addressClickView;

  @UiThread
  public MineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.titleBarMine = Utils.findRequiredViewAsType(source, R.id.title_bar_mine, "field 'titleBarMine'", MyToolBarView.class);
    target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", RoundAngleImageView.class);
    // The row is looked up once as a plain View and cast for the field, and the same object gets
    // the listener, so field and listener point at one view.
    view = Utils.findRequiredView(source, R.id.rl_mine_head, "field 'rlMineHead' and method 'onClick'");
    target.rlMineHead = Utils.castView(view, R.id.rl_mine_head, "field 'rlMineHead'", RelativeLayout.class);
    headClickView = view;
    // DebouncingOnClickListener ignores repeated clicks until the main thread has handled the
    // first one, so a quick double tap opens the edit screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMineNickName = Utils.findRequiredViewAsType(source, R.id.tv_mine_nick_name, "field 'tvMineNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_nick_name, "field 'rlMineNickName' and method 'onClick'");
    target.rlMineNickName = Utils.castView(view, R.id.rl_mine_nick_name, "field 'rlMineNickName'", RelativeLayout.class);
    nickNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMineSex = Utils.findRequiredViewAsType(source, R.id.tv_mine_sex, "field 'tvMineSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_sex, "field 'rlMineSex' and method 'onClick'");
    target.rlMineSex = Utils.castView(view, R.id.rl_mine_sex, "field 'rlMineSex'", RelativeLayout.class);
    sexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMineBirthday = Utils.findRequiredViewAsType(source, R.id.tv_mine_birthday, "field 'tvMineBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_birthday, "field 'rlMineBirthday' and method 'onClick'");
    target.rlMineBirthday = Utils.castView(view, R.id.rl_mine_birthday, "field 'rlMineBirthday'", RelativeLayout.class);
    birthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMineTrueName = Utils.findRequiredViewAsType(source, R.id.tv_mine_true_name, "field 'tvMineTrueName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_true_name, "field 'rlMineTrueName' and method 'onClick'");
    target.rlMineTrueName = Utils.castView(view, R.id.rl_mine_true_name, "field 'rlMineTrueName'", RelativeLayout.class);
    trueNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMineAddress = Utils.findRequiredViewAsType(source, R.id.tv_mine_address, "field 'tvMineAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_address, "field 'rlMineAddress' and method 'onClick'");
    target.rlMineAddress = Utils.castView(view, R.id.rl_mine_address, "field 'rlMineAddress'", RelativeLayout.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views from the activity.
    target.titleBarMine = null;
    target.ivMineHead = null;
    target.rlMineHead = null;
    target.tvMineNickName = null;
    target.rlMineNickName = null;
    target.tvMineSex = null;
    target.rlMineSex = null;
    target.tvMineBirthday = null;
    target.rlMineBirthday = null;
    target.tvMineTrueName = null;
    target.rlMineTrueName = null;
    target.tvMineAddress = null;
    target.rlMineAddress = null;

    // Listeners are removed because each one holds the target, and the row views are nulled only
    // after their listeners are cleared.
    headClickView.setOnClickListener(null);
    headClickView = null;
    nickNameClickView.setOnClickListener(null);
    nickNameClickView = null;
    sexClickView.setOnClickListener(null);
    sexClickView = null;
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    trueNameClickView.setOnClickListener(null);
    trueNameClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    this.target = null;
  }
}
