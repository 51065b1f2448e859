/*
 * Progress dialog built in code: a spinner over a white caption ("加载中..." until setLoadMsg changes
 * it) on a rounded, semi-transparent black card. Touching outside does not close it. The back key
 * still cancels it unless setCancelable(false) is called.
 */
package com.renvitro.apps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的提示框：转圈加一行文字
 */
public class LoadDialog extends Dialog {

    private TextView tvLoadMsg;

    public LoadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp in pixels, e.g. 60 px at density 3; the caption sits half that distance below the
        // spinner.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC makes the black about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        tvLoadMsg = new TextView(context);
        tvLoadMsg.setTextColor(Color.WHITE);
        tvLoadMsg.setText("加载中...");
        tvLoadMsg.setPadding(0, padding / 2, 0, 0);
        layout.addView(tvLoadMsg);
        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window lets only the rounded card show.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setLoadMsg(String msg) {
        tvLoadMsg.setText(msg);
    }
}
