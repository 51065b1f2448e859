/*
 * Fills and clears the three view fields of a ReportListActivity. The constructor looks up each
 * field by id in the given root view. unbind sets them back to null and drops the target.
 */
package cn.dalravia.lqt.mvp.event.reportlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ReportListActivity_ViewBinding<T extends ReportListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field
    // description goes into that error.
    target.rvReportList = Utils.findRequiredViewAsType(source, R.id.rv_report_list, "field 'rvReportList'", RecyclerView.class);
    target.fragmentPtrReport = Utils.findRequiredViewAsType(source, R.id.fragment_ptr_report, "field 'fragmentPtrReport'", PtrClassicFrameLayout.class);
    target.myTbReport = Utils.findRequiredViewAsType(source, R.id.my_tb_report, "field 'myTbReport'", MyToolBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvReportList = null;
    target.fragmentPtrReport = null;
    target.myTbReport = null;

    this.target = null;
  }
}
