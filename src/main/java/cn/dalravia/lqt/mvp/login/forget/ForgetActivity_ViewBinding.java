/*
 * ButterKnife binder for ForgetActivity. The constructor looks up each annotated view in source,
 * casts it, stores it in the activity's field, and points the two clickable views at the
 * activity's onClick. It keeps its own references to those two views so that unbind can detach
 * their listeners. unbind clears every field the constructor set and may run only once per binder.
 */
package cn.dalravia.lqt.mvp.login.forget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

public class ForgetActivity_ViewBinding<T extends ForgetActivity> implements Unbinder {
  protected T target;

  private View viewTvForgetCode;

  private View viewBtForgetCommit;

  @UiThread
  public ForgetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.titleBarForget = Utils.findRequiredViewAsType(source, R.id.title_bar_forget, "field 'titleBarForget'", MyToolBarView.class);
    target.etForgetPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'etForgetPhone'", EditText.class);
    target.etForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'etForgetCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_code, "field 'tvForgetCode' and method 'onClick'");
    target.tvForgetCode = Utils.castView(view, R.id.tv_forget_code, "field 'tvForgetCode'", TextView.class);
    viewTvForgetCode = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the view has
    // run, then forwards the click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etForgetNpassword = Utils.findRequiredViewAsType(source, R.id.et_forget_npassword, "field 'etForgetNpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_forget_commit, "field 'btForgetCommit' and method 'onClick'");
    target.btForgetCommit = Utils.castView(view, R.id.bt_forget_commit, "field 'btForgetCommit'", TextView.class);
    viewBtForgetCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binder throws here, because target was set to null by the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarForget = null;
    target.etForgetPhone = null;
    target.etForgetCode = null;
    target.tvForgetCode = null;
    target.etForgetNpassword = null;
    target.btForgetCommit = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    viewTvForgetCode.setOnClickListener(null);
    viewTvForgetCode = null;
    viewBtForgetCommit.setOnClickListener(null);
    viewBtForgetCommit = null;

    this.target = null;
  }
}
