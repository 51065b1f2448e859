/*
 * Callbacks through which PersonalModel hands the personal page its avatar request, coloured
 * points, sign-state and promotion text, and the signed-today notice.
 */
package com.renvitro.apps.mvp.personal.view;

import android.text.SpannableStringBuilder;

import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.mvp.base.BaseView2;

public interface PersonalView extends BaseView2 {
    void showSignedToday();

    void setPoints(SpannableStringBuilder builder);

    void setAvatar(DrawableRequestBuilder builder);

    void setSignState(SpannableStringBuilder builder);

    void setPromotion(SpannableStringBuilder builder);
}
