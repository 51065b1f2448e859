/*
 * A two-button confirmation dialog whose whole layout is built in the constructor. setContent sets
 * the text and the listener together, and setMessage only forwards to it. Until a listener is set,
 * either button just dismisses the dialog. Once a listener is set, the buttons no longer close the
 * dialog themselves; closing is left to onConfirm or onCancel, which receive this dialog.
 */
package cn.dalravia.lqt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with 取消 and 确定 buttons that call the ConfirmListener.
 */
public class ConfirmDialog extends Dialog {
    private final TextView tvContent;
    private final Button btnCancel;
    private final Button btnConfirm;
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(0, 0, 0, pad);
        root.addView(tvContent);
        LinearLayout buttons = new LinearLayout(context);
        // Zero width with weight 1 makes the two buttons split the row equally. This one params
        // object is shared by both buttons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        btnCancel = new Button(context);
        btnCancel.setText("取消");
        buttons.addView(btnCancel, lp);
        btnConfirm = new Button(context);
        btnConfirm.setText("确定");
        buttons.addView(btnConfirm, lp);
        root.addView(buttons);
        setContentView(root);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open unless the listener dismisses it.
                if (listener != null) listener.onCancel(ConfirmDialog.this);
                else dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onConfirm(ConfirmDialog.this);
                else dismiss();
            }
        });
    }

    public void setContent(String content, ConfirmListener listener) {
        tvContent.setText(content);
        this.listener = listener;
    }

    public void setMessage(String message, ConfirmListener listener) {
        setContent(message, listener);
    }

    /**
     * Takes a View visibility constant. With GONE, 确定 is the only weighted child left, so it fills
     * the whole row.
     */
    public void setCancelVisibility(int visibility) {
        btnCancel.setVisibility(visibility);
    }
}
