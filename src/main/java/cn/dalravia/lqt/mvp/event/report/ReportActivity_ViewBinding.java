/*
 * Looks up the views of a report screen inside a given root view and stores them in fields of a
 * ReportActivity. It also gives eight clickable views listeners that all forward to the activity's
 * one onClick method. The constructor does all binding at once, and unbind later reverses it. The
 * private View fields keep the clickable views so unbind can detach their listeners without
 * reading the activity's fields, which it has already cleared by then.
 */
package cn.dalravia.lqt.mvp.event.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.CircleImageView;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as cleared, and
   * unbind checks for that.
   */
  protected T target;

  /**
   * Each of the eight private View fields keeps one view that received a click listener, so unbind
   * can set that listener back to null.
   */
  private View viewLlReportLocation;

  private View viewRlReportAppeal;

  private View viewRlReportItemsBig;

  private View viewRlReportItemsSmall;

  private View viewRlReportItemsDetail;

  private View viewRlReportItemsRank;

  private View viewLlReportIncidentSelfHelp;

  private View viewTvReportUploadEvent;

  /**
   * Must run on the UI thread, with source being a root that contains every id looked up below. A
   * required lookup throws if its id is absent, and a cast throws if the view has another type, so
   * layout edits must keep these ids and types. The description string names the field, and the
   * method where there is one, so the error message shows which binding failed.
   */
  @UiThread
  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable for each clickable view: the find and the cast are separate steps so
    // that the same instance can be stored in a private field and given a listener.
    View view;
    target.mMyTb = Utils.findRequiredViewAsType(source, R.id.my_tb, "field 'mMyTb'", MyToolBarView.class);
    target.mIvReportPersonHead = Utils.findRequiredViewAsType(source, R.id.iv_report_person_head, "field 'mIvReportPersonHead'", CircleImageView.class);
    target.mTvReportPersonName = Utils.findRequiredViewAsType(source, R.id.tv_report_person_name, "field 'mTvReportPersonName'", TextView.class);
    target.mTvReportSteet = Utils.findRequiredViewAsType(source, R.id.tv_report_steet, "field 'mTvReportSteet'", TextView.class);
    target.mTvReportCommunity = Utils.findRequiredViewAsType(source, R.id.tv_report_community, "field 'mTvReportCommunity'", TextView.class);
    target.mTvReportAppeal = Utils.findRequiredViewAsType(source, R.id.tv_report_appeal, "field 'mTvReportAppeal'", TextView.class);
    // The lookup is first done untyped and then cast, because this view is needed both as the
    // activity's RelativeLayout field and as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.rl_report_appeal, "field 'mRlReportAppeal' and method 'onClick'");
    target.mRlReportAppeal = Utils.castView(view, R.id.rl_report_appeal, "field 'mRlReportAppeal'", RelativeLayout.class);
    viewRlReportAppeal = view;
    // The debouncing listener ignores a click that arrives before an earlier debounced click has
    // been re-enabled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same target.onClick, so that method must tell the views
        // apart by the id of v.
        target.onClick(v);
      }
    });
    target.mTvReportItemsBig = Utils.findRequiredViewAsType(source, R.id.tv_report_items_big, "field 'mTvReportItemsBig'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_report_items_big, "field 'mRlReportItemsBig' and method 'onClick'");
    target.mRlReportItemsBig = Utils.castView(view, R.id.rl_report_items_big, "field 'mRlReportItemsBig'", RelativeLayout.class);
    viewRlReportItemsBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvReportItemsSmall = Utils.findRequiredViewAsType(source, R.id.tv_report_items_small, "field 'mTvReportItemsSmall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_report_items_small, "field 'mRlReportItemsSmall' and method 'onClick'");
    target.mRlReportItemsSmall = Utils.castView(view, R.id.rl_report_items_small, "field 'mRlReportItemsSmall'", RelativeLayout.class);
    viewRlReportItemsSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Here the clickable row is bound before its TextView, unlike the other rows; the order has no
    // effect because each lookup is independent.
    view = Utils.findRequiredView(source, R.id.rl_report_items_detail, "field 'mRlReportItemsDetail' and method 'onClick'");
    target.mRlReportItemsDetail = Utils.castView(view, R.id.rl_report_items_detail, "field 'mRlReportItemsDetail'", RelativeLayout.class);
    viewRlReportItemsDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvReportItemsDetail = Utils.findRequiredViewAsType(source, R.id.tv_report_items_detail, "field 'mTvReportItemsDetail'", TextView.class);
    target.mTvReportItemsRank = Utils.findRequiredViewAsType(source, R.id.tv_report_items_rank, "field 'mTvReportItemsRank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_report_items_rank, "field 'mRlReportItemsRank' and method 'onClick'");
    target.mRlReportItemsRank = Utils.castView(view, R.id.rl_report_items_rank, "field 'mRlReportItemsRank'", RelativeLayout.class);
    viewRlReportItemsRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvReportLocation = Utils.findRequiredViewAsType(source, R.id.tv_report_location, "field 'mTvReportLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_report_location, "field 'mLlReportLocation' and method 'onClick'");
    target.mLlReportLocation = Utils.castView(view, R.id.ll_report_location, "field 'mLlReportLocation'", LinearLayout.class);
    viewLlReportLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtReportIncidentDiscription = Utils.findRequiredViewAsType(source, R.id.et_report_incident_discription, "field 'mEtReportIncidentDiscription'", EditText.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mVReportDiscripe = Utils.findRequiredView(source, R.id.v_report_discripe, "field 'mVReportDiscripe'");
    view = Utils.findRequiredView(source, R.id.tv_report_upload_event, "field 'mTvReportUploadEvent' and method 'onClick'");
    target.mTvReportUploadEvent = Utils.castView(view, R.id.tv_report_upload_event, "field 'mTvReportUploadEvent'", TextView.class);
    viewTvReportUploadEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCbReportIncidentSelfHelp = Utils.findRequiredViewAsType(source, R.id.cb_report_incident_self_help, "field 'mCbReportIncidentSelfHelp'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_report_incident_self_help, "field 'mLlReportIncidentSelfHelp' and method 'onClick'");
    target.mLlReportIncidentSelfHelp = Utils.castView(view, R.id.ll_report_incident_self_help, "field 'mLlReportIncidentSelfHelp'", LinearLayout.class);
    viewLlReportIncidentSelfHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both RecyclerViews are only bound here; neither gets an adapter or layout manager in this
    // class.
    target.rvReportImage1 = Utils.findRequiredViewAsType(source, R.id.rv_report_image1, "field 'rvReportImage1'", RecyclerView.class);
    target.mLlReportIncidentSelfDetaitl = Utils.findRequiredViewAsType(source, R.id.ll_report_incident_self_detaitl, "field 'mLlReportIncidentSelfDetaitl'", LinearLayout.class);
    target.mEtReportIncidentSelfContent = Utils.findRequiredViewAsType(source, R.id.et_report_incident_self_content, "field 'mEtReportIncidentSelfContent'", EditText.class);
    target.rvReportImage2 = Utils.findRequiredViewAsType(source, R.id.rv_report_image2, "field 'rvReportImage2'", RecyclerView.class);
  }

  /**
   * Nulls every bound field on the activity, then removes each listener and drops the kept views,
   * and finally clears target. A second call throws IllegalStateException because target is
   * already null. CallSuper requires any override to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against running unbind twice, which would otherwise call setOnClickListener on views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMyTb = null;
    target.mIvReportPersonHead = null;
    target.mTvReportPersonName = null;
    target.mTvReportSteet = null;
    target.mTvReportCommunity = null;
    target.mTvReportAppeal = null;
    target.mRlReportAppeal = null;
    target.mTvReportItemsBig = null;
    target.mRlReportItemsBig = null;
    target.mTvReportItemsSmall = null;
    target.mRlReportItemsSmall = null;
    target.mRlReportItemsDetail = null;
    target.mTvReportItemsDetail = null;
    target.mTvReportItemsRank = null;
    target.mRlReportItemsRank = null;
    target.mTvReportLocation = null;
    target.mLlReportLocation = null;
    target.mEtReportIncidentDiscription = null;
    target.mVReportDiscripe = null;
    target.mTvReportUploadEvent = null;
    target.mCbReportIncidentSelfHelp = null;
    target.mLlReportIncidentSelfHelp = null;
    target.rvReportImage1 = null;
    target.mLlReportIncidentSelfDetaitl = null;
    target.mEtReportIncidentSelfContent = null;
    target.rvReportImage2 = null;

    // Removing the listener breaks the link from the view to the anonymous listener, which
    // captures target; without this the view would keep the activity reachable.
    viewRlReportAppeal.setOnClickListener(null);
    viewRlReportAppeal = null;
    viewRlReportItemsBig.setOnClickListener(null);
    viewRlReportItemsBig = null;
    viewRlReportItemsSmall.setOnClickListener(null);
    viewRlReportItemsSmall = null;
    viewRlReportItemsDetail.setOnClickListener(null);
    viewRlReportItemsDetail = null;
    viewRlReportItemsRank.setOnClickListener(null);
    viewRlReportItemsRank = null;
    viewLlReportLocation.setOnClickListener(null);
    viewLlReportLocation = null;
    viewTvReportUploadEvent.setOnClickListener(null);
    viewTvReportUploadEvent = null;
    viewLlReportIncidentSelfHelp.setOnClickListener(null);
    viewLlReportIncidentSelfHelp = null;

    // Cleared last, so any later call to unbind fails at the guard instead of running part of the
    // clearing again.
    this.target = null;
  }
}
