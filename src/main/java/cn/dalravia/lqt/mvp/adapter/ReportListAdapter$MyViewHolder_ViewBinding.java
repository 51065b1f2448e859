/*
 * Attaches the three views of one ReportListAdapter row to the fields of its holder, and clears
 * them again later. The holder's own constructor triggers this class through ButterKnife.bind.
 * unbind nulls each field and can run once.
 */
package cn.dalravia.lqt.mvp.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class ReportListAdapter$MyViewHolder_ViewBinding<T extends ReportListAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReportListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the row.
    // The typed lookups also throw if the view has another class.
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.rlReportOnclick = Utils.findRequiredViewAsType(source, R.id.rl_report_onclick, "field 'rlReportOnclick'", RelativeLayout.class);
    target.viewShow = Utils.findRequiredView(source, R.id.view_show, "field 'viewShow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReport = null;
    target.rlReportOnclick = null;
    target.viewShow = null;

    this.target = null;
  }
}
