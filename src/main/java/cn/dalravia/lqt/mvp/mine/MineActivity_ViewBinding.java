/*
 * Binds MineActivity's annotated fields to views under a given root and routes clicks on eight
 * views into MineActivity.onClick. The constructor looks up each id once and stores it on the
 * target. For clickable ids it also keeps the View in a private field, so that unbind can later
 * remove the listener. Lookups fail at once when an id is missing or has the wrong type, and the
 * error message names the field or method. unbind reverses all of this and clears target, so a
 * second call throws.
 */
package cn.dalravia.lqt.mvp.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

public class MineActivity_ViewBinding<T extends MineActivity> implements Unbinder {
  /**
   * Held until unbind. It becomes null afterwards and then serves as the already-unbound marker.
   */
  protected T target;

  /**
   * Each View field below is kept only so unbind can detach the click listener set on it. exitView
   * has no matching field on the target.
   */
  private View changePasswordView;

  private View checkInView;

  private View dataCollectionView;

  private View pendingEventsView;

  private View processedEventsView;

  private View reportEventsView;

  private View appVersionView;

  private View exitView;

  /**
   * Must run on the UI thread, because it touches views and sets listeners. source is the root
   * searched for every id.
   */
  @UiThread
  public MineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null when the id is absent. The string is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.rl_mine_change_password, "field 'rlMineChangePassword' and method 'onClick'");
    // castView checks that the found view is a RelativeLayout before assigning it to the target
    // field.
    target.rlMineChangePassword = Utils.castView(view, R.id.rl_mine_change_password, "field 'rlMineChangePassword'", RelativeLayout.class);
    changePasswordView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view along, so onClick tells the rows apart by
        // view.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_check_in, "field 'rlMineCheckIn' and method 'onClick'");
    target.rlMineCheckIn = Utils.castView(view, R.id.rl_mine_check_in, "field 'rlMineCheckIn'", RelativeLayout.class);
    checkInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The counter and version TextViews and the toolbar are fields with no listener.
    // findRequiredViewAsType finds and type-checks each of them in one step.
    target.tvCollectionNum = Utils.findRequiredViewAsType(source, R.id.tv_collection_num, "field 'tvCollectionNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_data_collection, "field 'rlMineDataCollection' and method 'onClick'");
    target.rlMineDataCollection = Utils.castView(view, R.id.rl_mine_data_collection, "field 'rlMineDataCollection'", RelativeLayout.class);
    dataCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPendingEventsNum = Utils.findRequiredViewAsType(source, R.id.tv_pending_events_num, "field 'tvPendingEventsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_pending_events, "field 'rlMinePendingEvents' and method 'onClick'");
    target.rlMinePendingEvents = Utils.castView(view, R.id.rl_mine_pending_events, "field 'rlMinePendingEvents'", RelativeLayout.class);
    pendingEventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRocessedNum = Utils.findRequiredViewAsType(source, R.id.tv_rocessed_events_num, "field 'tvRocessedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_processed_events, "field 'rlMineProcessedEvents' and method 'onClick'");
    target.rlMineProcessedEvents = Utils.castView(view, R.id.rl_mine_processed_events, "field 'rlMineProcessedEvents'", RelativeLayout.class);
    processedEventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvReportEventsNum = Utils.findRequiredViewAsType(source, R.id.tv_report_events_num, "field 'tvReportEventsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_report_events, "field 'rlMineReportEvents' and method 'onClick'");
    target.rlMineReportEvents = Utils.castView(view, R.id.rl_mine_report_events, "field 'rlMineReportEvents'", RelativeLayout.class);
    reportEventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_app_version, "field 'rlMineAppVersion' and method 'onClick'");
    target.rlMineAppVersion = Utils.castView(view, R.id.rl_mine_app_version, "field 'rlMineAppVersion'", RelativeLayout.class);
    appVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMineAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_mine_app_version, "field 'tvMineAppVersion'", TextView.class);
    target.myTbMine = Utils.findRequiredViewAsType(source, R.id.my_tb_mine, "field 'myTbMine'", MyToolBarView.class);
    // The exit view is only made clickable here. No target field receives it, so exitView is its
    // sole reference.
    view = Utils.findRequiredView(source, R.id.tv_mine_exit, "method 'onClick'");
    exitView = view;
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
    // target doubles as the bound flag. After a first unbind it is null, so a second call throws
    // instead of touching views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to the view tree. Using those fields
    // afterwards would throw.
    target.rlMineChangePassword = null;
    target.rlMineCheckIn = null;
    target.tvCollectionNum = null;
    target.rlMineDataCollection = null;
    target.tvPendingEventsNum = null;
    target.rlMinePendingEvents = null;
    target.tvRocessedNum = null;
    target.rlMineProcessedEvents = null;
    target.tvReportEventsNum = null;
    target.rlMineReportEvents = null;
    target.rlMineAppVersion = null;
    target.tvMineAppVersion = null;
    target.myTbMine = null;

    // Removing each listener breaks the path from the views back to the activity, which the
    // anonymous listeners hold.
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    checkInView.setOnClickListener(null);
    checkInView = null;
    dataCollectionView.setOnClickListener(null);
    dataCollectionView = null;
    pendingEventsView.setOnClickListener(null);
    pendingEventsView = null;
    processedEventsView.setOnClickListener(null);
    processedEventsView = null;
    reportEventsView.setOnClickListener(null);
    reportEventsView = null;
    appVersionView.setOnClickListener(null);
    appVersionView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    // Cleared last, so the null check above rejects any later unbind.
    this.target = null;
  }
}
