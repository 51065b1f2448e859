/*
 * Builder-style alert built in code: a rounded white card with an optional title, an optional
 * message and a row of buttons, shown in a plain Dialog. builder must be called first, since it
 * creates the dialog and the views that every setter uses. Title and message stay hidden until
 * they are set. Buttons share the row equally, and each closes the dialog after its own listener
 * runs. show adds a lone "确定" button when none was added.
 */
package com.renvitro.apps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：标题、内容，一个或两个按钮。没有设置按钮时显示一个“确定”
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private LinearLayout buttonLayout;
    /**
     * Set by addButton; show reads it to decide whether to add the default button.
     */
    private boolean hasButton = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Minimum width is 80% of the screen width in pixels, e.g. 864 px on a screen 1080 px
        // wide.
        layout.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setPadding(padding, padding, padding, 0);
        tvTitle.setVisibility(View.GONE);
        layout.addView(tvTitle);

        tvMsg = new TextView(context);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setTextSize(16);
        tvMsg.setTextColor(Color.DKGRAY);
        tvMsg.setPadding(padding, padding, padding, padding);
        tvMsg.setVisibility(View.GONE);
        layout.addView(tvMsg);

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(buttonLayout);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the rounded card show instead of the default
            // dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        // Index 0 puts the negative button at the front of the row.
        addButton(text, listener, 0);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        // -1 appends the positive button to the end of the row.
        addButton(text, listener, -1);
        return this;
    }

    //取消在左，确定在右；点击后先回调再关闭
    private void addButton(String text, final View.OnClickListener listener, int index) {
        hasButton = true;
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(0xFF037BFF);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismisses even when listener is null, so a button without a listener just closes
                // the dialog.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // Example: adding positive then negative yields [negative, positive], because a negative
        // is always inserted at the front; two negatives end up in reverse call order.
        if (index < 0) {
            buttonLayout.addView(button, params);
        } else {
            buttonLayout.addView(button, index, params);
        }
    }

    public void show() {
        if (!hasButton) {
            // The default button has no listener, so it only dismisses.
            setPositiveButton("确定", null);
        }
        dialog.show();
    }
}
