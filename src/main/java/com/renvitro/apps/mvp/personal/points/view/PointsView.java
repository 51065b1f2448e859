/*
 * Adds the points-text callback to BaseView2, which supplies the onSucceed and onError calls made
 * by the model.
 */
package com.renvitro.apps.mvp.personal.points.view;

import android.text.SpannableStringBuilder;

import com.renvitro.apps.mvp.base.BaseView2;

public interface PointsView extends BaseView2{

    public void showPointsText(SpannableStringBuilder text);

}
