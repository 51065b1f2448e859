/*
 * Overlay panel built entirely in code: a vertical, centered LinearLayout with a fixed microphone
 * icon above a white message line, on a rounded, translucent black background.
 */
package com.renvitro.apps.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 录音时屏幕中间的提示：话筒图标和一行文字
 */
public class ShowVoiceView extends LinearLayout {

    private TextView tvMessage;

    public ShowVoiceView(Context context) {
        this(context, null);
    }

    public ShowVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Padding and corner radius are given in dp and scaled by density, so density 2 gives 32
        // px padding and a 16 px radius.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(8 * density);
        setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_btn_speak_now);
        addView(icon);
        // The message stays empty until setMessage is called. Only the two-argument constructor
        // builds the children, and the one-argument constructor delegates to it.
        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setGravity(Gravity.CENTER);
        addView(tvMessage);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
