/*
 * Shows the daily sign-in result: the points just added, the points obtained and the count of
 * consecutive days. The views are bound in onCreate, so the setters must run after the dialog has
 * first been shown, because the TextViews are null before that. setSignAddPoints builds a styled
 * line through getSpannableStringBuilder and then fills the plain points line from the same value.
 */
package com.renvitro.apps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;

public class DailySignDialog extends Dialog {

    @BindView(R.id.tv_dialog_sign_add)
    TextView tvDialogSignAdd;
    @BindView(R.id.tv_dialog_sign_points)
    TextView tvDialogSignPoints;
    @BindView(R.id.tv_dialog_sign_days)
    TextView tvDialogSignDays;
    @BindView(R.id.iv_dialog_sign_iknow)
    ImageView ivDialogSignIknow;

    /**
     * Kept to load the colour and text-size resources for the styled line.
     */
    private Context context;

    public DailySignDialog(Context context) {
        super(context, R.style.DailySignDialog);
        this.context = context;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_daily_sign);
        ButterKnife.bind(this);
        ivDialogSignIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setSignAddPoints(String points) {
        String add = "+" + points;
        // The length of the plus sign and number marks the end of the styled range. For points
        // "5", add is "+5" and strat is 2, so only "+5" of "+5 积分" gets the red colour and the
        // larger size.
        int strat = add.length();
        String showAdd = add + " 积分";
        SpannableStringBuilder spannableStringBuilderadd = getSpannableStringBuilder(context, showAdd, 0, strat);

        tvDialogSignAdd.setText(spannableStringBuilderadd);

        setSignPoints(points);
    }

    private void setSignPoints(String points) {
        String showpoints = "本次获得" + points + "积分";
        tvDialogSignPoints.setText(showpoints);
    }

    public void setSignDays(String days) {
        String showdays = "您已连续签到" + days + "天";
        tvDialogSignDays.setText(showdays);

    }

    /**
     * 设置字体的颜色和大小
     */
    private SpannableStringBuilder getSpannableStringBuilder(Context context, String text, int strat, int end) {
        // Returns null when the context is null or the text is empty. Both spans cover the same
        // range from strat up to end, and EXCLUSIVE_EXCLUSIVE keeps text inserted later at either
        // edge outside the styling.
        if (context == null || TextUtils.isEmpty(text))
            return null;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        int textColor = context.getResources().getColor(R.color.dialog_sign_text_red);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        spannableString.setSpan(colorSpan, strat, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int textsize = context.getResources().getDimensionPixelSize(R.dimen.text_size_24sp);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textsize);
        spannableString.setSpan(sizeSpan, strat, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
