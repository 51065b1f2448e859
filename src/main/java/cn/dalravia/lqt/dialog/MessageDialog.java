/*
 * Wraps a Dialog that is fully built in the constructor, so every setter can be chained at once;
 * builder and create just return this. setButton, setNegativeButton and setPositiveButton all
 * append a button the same way, left to right in call order. show adds a default button only when
 * no button exists, so the dialog always has a button that closes it.
 */
package cn.dalravia.lqt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and up to two buttons. A button dismisses the dialog, then calls its
 * listener; with no button set, one "确定" button just dismisses.
 */
public class MessageDialog {
    private final Context context;
    private final Dialog dialog;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final LinearLayout buttons;

    public MessageDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(18);
        root.addView(tvTitle);
        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, pad, 0, pad);
        root.addView(tvMessage);
        buttons = new LinearLayout(context);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public MessageDialog builder() {
        return this;
    }

    public MessageDialog create() {
        return this;
    }

    public MessageDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public MessageDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public MessageDialog setButton(String text, View.OnClickListener listener) {
        return addButton(text, listener);
    }

    /**
     * Identical to setButton: there is no separate negative or positive slot, so call order alone
     * decides where the button sits.
     */
    public MessageDialog setNegativeButton(String text, View.OnClickListener listener) {
        return addButton(text, listener);
    }

    public MessageDialog setPositiveButton(String text, View.OnClickListener listener) {
        return addButton(text, listener);
    }

    private MessageDialog addButton(String text, final View.OnClickListener listener) {
        Button button = new Button(context);
        // Empty or null text becomes 确定. This is how the default button added by show gets its
        // label.
        button.setText(TextUtils.isEmpty(text) ? "确定" : text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener gets the clicked button. A null
                // listener only dismisses.
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        // Zero width with weight 1 shares the row: two buttons get half each, and a single button
        // gets all of it.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public void show() {
        // This is checked on every show. Once the default button exists, a later show finds one
        // child and adds no more.
        if (buttons.getChildCount() == 0) {
            addButton(null, null);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
