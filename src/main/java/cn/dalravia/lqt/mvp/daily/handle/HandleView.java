/*
 * Contract that HandleActivity fulfils so HandleHelper can push finished text and images onto the
 * screen. Setters receive values ready to show, and the two image setters get an unstarted Glide
 * request that the implementer starts on its own ImageView. Through PositionListener it also takes
 * onPositionSelected, which the permission rationale calls.
 */
package cn.dalravia.lqt.mvp.daily.handle;

import android.text.SpannableStringBuilder;

import cn.dalravia.lqt.mvp.base.PositionListener;

import com.bumptech.glide.DrawableRequestBuilder;

public interface HandleView<T> extends PositionListener {
  void showData(T data);
  void showResult(String title, String message);

  void setEventType(StringBuilder title);

  void setEventHappenTime(StringBuilder happenTime);

  void setEventContent(StringBuilder content);

  void setEventHappenLocation(StringBuilder happenLocation);

  void setEventMaxMin(StringBuilder maxMin);

  void setEventWarning(StringBuilder title);

  void setEventManagementArea(StringBuilder managementArea);

  void setLocationSheqv(StringBuilder sheqv);

  void setPersonIcon(DrawableRequestBuilder loadResult);

  void setPersonName(SpannableStringBuilder spannableStringBuilder);

  void setLocationJiedao(StringBuilder jiedao);

  void setPhoto(DrawableRequestBuilder load);
}
