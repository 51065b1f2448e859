/*
 * Sits between HandleActivity and HandleHelper, forwarding each call to the helper together with
 * the activity and view given at construction. Results never return through this class: the helper
 * writes straight into the view, and permission outcomes reach the activity's annotated methods.
 * The DataView methods pass data and messages on to the view unchanged.
 */
package cn.dalravia.lqt.mvp.daily.handle;

import android.app.Activity;
import android.os.Bundle;

import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.dialog.ActionSheetDialog;
import cn.dalravia.lqt.mvp.base.DataView;

public class HandlePresenter implements DataView  {

  private HandleView view;
  private Activity activity;
  private HandleHelper helper;

  public HandlePresenter( Activity activity, HandleView view) {
    this.view = view;
    this.activity = activity;
    this.helper = new HandleHelper();
  }

  @Override
  public void showData(Object data) {
    view.showData(data);
  }

  @Override
  public void showMessage(String title, String message) {
    view.showResult(title, message);
  }

  @Override
  public void showStatus(int requestCode, String... permissionsDesc) {
    // The strings passed as permissionsDesc are the permissions actually requested under
    // requestCode.
    helper.requestPermissions(activity,view,requestCode,permissionsDesc);
  }
  public void navigateTo(Class targetActivity) {
    helper.navigateTo(activity, targetActivity);
  }

  public void navigateWithBundle(Class targetActivity, Bundle bundle) {
    helper.navigateWithBundle(activity, targetActivity, bundle);
  }

  public void showPhotoPicker(ActionSheetDialog.OnSheetItemClickListener listener) {
    helper.showPhotoPicker(activity,listener);
  }

  public String takePhoto(Activity activity) {
    // Returns the helper's capture path, which the activity keeps as imagePath.
    return helper.takePhoto(activity);
  }


  public void fillDefaultData(Object data) {
    helper.fillDefaultData(activity,view,data);
  }

  public void loadUser(UserBean.User currentUser) {
    helper.setUserInfo(activity,view,currentUser);
  }

  public void setPhoto(String imagePath) {
    helper.setPhoto(activity,view,imagePath);
  }
}
