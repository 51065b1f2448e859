/*
 * A progress dialog built in code: a spinner above a message on a dark translucent panel. Callers
 * show it, set the text with setMessage and dismiss it themselves; ModifyActivity does this from
 * its request's onCompleted.
 */
package cn.dalravia.lqt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        // An alpha of 0xCC makes the panel about 80% opaque black. The window background is made
        // transparent below, so only this panel is visible.
        root.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        root.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        root.addView(tvMessage);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside does not close it. The back key still can, since cancelable is left at
        // the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
