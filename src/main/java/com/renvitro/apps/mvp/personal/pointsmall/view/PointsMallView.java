/*
 * View contract for the points mall screen, adding a setter for the formatted points header text.
 */
package com.renvitro.apps.mvp.personal.pointsmall.view;

import android.text.SpannableStringBuilder;

import com.renvitro.apps.mvp.base.BaseView2;

public interface PointsMallView extends BaseView2 {
    void setPointsText(SpannableStringBuilder pointsText);
}
