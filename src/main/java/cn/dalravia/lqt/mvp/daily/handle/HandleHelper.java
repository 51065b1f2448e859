/*
 * Turns raw values into display text and image requests for HandleView and starts runtime
 * permission requests. Each fill method wraps its input in a StringBuilder, SpannableStringBuilder
 * or Glide request and hands it to one view setter, so the view only places what it receives.
 * HandlePresenter is the caller and passes its activity as context along with the view it holds.
 * Navigation, the photo-source sheet and photo capture are inherited from BaseNavigator.
 */
package cn.dalravia.lqt.mvp.daily.handle;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.mvp.base.BaseNavigator;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

public class HandleHelper extends BaseNavigator {

  /**
   * The rationale callback reports the request code to the view, which shows a toast, and then
   * resumes the request.
   */
  public void requestPermissions(Activity activity, final HandleView view,
      final int requestCode, String... permissions) {
    // Passing the activity to callback makes AndPermission deliver the outcome to that activity's
    // methods annotated @PermissionYes or @PermissionNo with this requestCode.
    com.yanzhenjie.permission.AndPermission.with(activity)
            .requestCode(requestCode)
            .permission(permissions)
            .callback(activity)
            .rationale(new RationaleListener() {
              @Override
              public void showRequestPermissionRationale(int code, Rationale rationale) {
                view.onPositionSelected(requestCode);
                rationale.resume();
              }
            })
            .send();
  }

  /**
   * Fills the event fields with empty values, ignoring data; the max/min and area views then show
   * just their separators.
   */
  public void fillDefaultData(Context context, HandleView view, Object data) {
    fillEventType(context,view,"");
    fillEventHappenTime(context,view, "","");
    fillEventContent(context,view,"");
    fillEventHappenLocation(context,view,"");
    fillEventMaxMin(context,view,"","");
    fillEventManagementArea(context,view,"","");
  }

  private void fillEventType(Context context, HandleView view, String title) {
    StringBuilder builder = new StringBuilder(title);
    view.setEventType(builder);
  }

  private void fillEventHappenTime(Context context, HandleView view, String happen_time_begin, String happen_time_end) {
    // The text is formatted from the string resource with two fixed date strings, in the same way
    // as HandleActivity.initData.
    String happen_time = context.getResources().getString(R.string.event_happend_time_content);
    String startDateStr = "2017/02/03";
    String endDateStr = "2017/03/03";
    String dateStr = String.format(happen_time,startDateStr,endDateStr);
    StringBuilder builder = new StringBuilder(dateStr);
    view.setEventHappenTime(builder);
  }

  private void fillEventContent(Context context, HandleView view, String content) {
    StringBuilder builder = new StringBuilder(content);
    view.setEventContent(builder);
  }

  private void fillEventHappenLocation(Context context, HandleView view, String loctation) {
    StringBuilder builder = new StringBuilder(loctation);
    view.setEventHappenLocation(builder);
  }

  private void fillEventMaxMin(Context context, HandleView view, String min, String max) {
    // Joins the values as min | max; empty inputs give just " | ".
    StringBuilder builder = new StringBuilder().append(min).append(" | ").append(max);
    view.setEventMaxMin(builder);
  }

  private void fillEventManagementArea(Context context, HandleView view, String manage_area_start, String manage_area_end) {
    // Joins start and end with " - ", so a range from a to b shows as a - b.
    StringBuilder builder = new StringBuilder().append(manage_area_start).append(" - ").append(manage_area_end);
    view.setEventManagementArea(builder);
  }

  public void setUserInfo(Context context, HandleView view, UserBean.User currentUser) {
    // A null user leaves the avatar, name and both location views untouched.
    if (currentUser == null) return;
    loadPersonIcon(context,view,currentUser.userPhoto);
    fillPersonName(context,view,currentUser.trueName,"联勤员");
    fillLocationJiedao(view, currentUser.streetName);
    fillLocationSheqv(view,currentUser.communityName);

  }

  private void loadPersonIcon(Context context, HandleView view, String userPhoto) {
    // The request is built but not started; the view's setPersonIcon calls into() on it, and the
    // default head placeholder shows until the image loads.
    view.setPersonIcon(Glide.with(context).load(userPhoto).crossFade().placeholder(R.mipmap.ic_defualt_head));
  }

  private void fillPersonName(Context context, HandleView view, String trueName, String identity) {
    // A null context or an empty name returns without touching the name view.
    if (context == null || TextUtils.isEmpty(trueName)) return;
    int length = trueName.length();
    String personName = trueName+"["+identity+"]";
    int allLength = personName.length();
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(personName);
    int fontSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_12sp);
    // Only the bracketed identity suffix gets the 12sp dimension size. For a 3-character name and
    // a 3-character identity, personName has 8 characters and the span runs from index 3 to 8.
    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(fontSize), length, allLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    view.setPersonName(spannableStringBuilder);
  }

  private void fillLocationJiedao(HandleView view, String streetName) {
    StringBuilder builder = new StringBuilder(streetName);
    view.setLocationJiedao(builder);
  }

  private void fillLocationSheqv(HandleView view, String communityName) {
    StringBuilder builder = new StringBuilder(communityName);
    view.setLocationSheqv(builder);
  }

  public void setPhoto(Context context, HandleView view, String imagePath) {
    // The launcher icon is the placeholder while the file at imagePath loads.
    view.setPhoto(Glide.with(context).load(imagePath).crossFade().placeholder(R.mipmap.ic_launcher));
  }

  private void doNothing(Context context, HandleView view) {
  }


}
