/*
 * Binds the toolbar and three text views of SystemMsgDetailActivity to their layout ids and
 * releases them on unbind. The constructor needs the activity and the root view to search, and
 * each lookup fails at once if a required view is missing or has the wrong type. unbind clears
 * every bound field and the target, and a second call throws IllegalStateException.
 */
package com.renvitro.apps.mvp.personal.systemmsg;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class SystemMsgDetailActivity_ViewBinding<T extends SystemMsgDetailActivity> implements Unbinder{
  protected T target;

  @UiThread
  public SystemMsgDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBarSystemMsgDetail = Utils.findRequiredViewAsType(source,  R.id.title_bar_system_msg_detail, "field 'titleBarSystemMsgDetail'", MyToolBarView.class);
    target.tvSystemmsgDetailName = Utils.findRequiredViewAsType(source,  R.id.tv_systemmsg_detail_name, "field 'tvSystemmsgDetailName'", TextView.class);
    target.tvSystemmsgDetailContent = Utils.findRequiredViewAsType(source,  R.id.tv_systemmsg_detail_content, "field 'tvSystemmsgDetailContent'", TextView.class);
    target.tvSystemmsgDetailTime = Utils.findRequiredViewAsType(source,  R.id.tv_systemmsg_detail_time, "field 'tvSystemmsgDetailTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops this activity's references to its views, and clearing target makes
    // a second unbind detectable.
    target.titleBarSystemMsgDetail = null;
    target.tvSystemmsgDetailName = null;
    target.tvSystemmsgDetailContent = null;
    target.tvSystemmsgDetailTime = null;

    this.target = null;
  }
}
