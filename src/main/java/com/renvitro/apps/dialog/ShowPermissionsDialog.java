/*
 * A confirm dialog with a content text, No and Yes buttons and a middle divider, built from the
 * shared dialog_show_msg layout and ShowMsgDialog style. Its views are looked up in onCreate, so
 * the content, colour and visibility setters act only once the dialog has been created; before
 * that they are ignored without error. Each button reports to the NetListener and then closes the
 * dialog, and showing or hiding either button applies the same visibility to the divider.
 */
package com.renvitro.apps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvitro.apps.R;

public class ShowPermissionsDialog extends Dialog{
    private TextView dialogTextContext;
    private TextView dialohTextNo;
    private TextView dialogTextYes;
    private View dialog_download_view;
    private Context context;
    /**
     * Receives the button callbacks; when it is null, clicks have no effect and the dialog cannot
     * be closed through its buttons.
     */
    NetListener listener;

    public ShowPermissionsDialog(Context context) {
        this(context, R.style.ShowMsgDialog);
    }


    public ShowPermissionsDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    public void setListener(NetListener listener) {
        this.listener = listener;

    }

    /**
     * @param content 内容
     */
    public void setContent(String content) {
        // The call is a no-op until onCreate has found the view, and the text is not kept for
        // later.
        if (dialogTextContext != null)
            dialogTextContext.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_msg);
        // findViewById only works once the layout is inflated, which is why initView follows
        // setContentView.
        initView();
    }

    private void initView() {
        dialogTextContext = (TextView) findViewById(R.id.dialog_download_text_context);
        dialohTextNo = (TextView) findViewById(R.id.dialoh_download_text_no);
        dialogTextYes = (TextView) findViewById(R.id.dialog_download_text_yes);
        dialog_download_view = findViewById(R.id.dialog_download_view);
        dialohTextNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No listener means no dismiss, so callers must set one for the buttons to close
                // the dialog.
                if (listener != null) {
                    listener.no();
                    dismiss();

                }
            }
        });
        dialogTextYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.yes();
                    dismiss();
                }
            }
        });

    }

    /**
     * @param visibility 是否显示
     */
    public void setNoVisibility(int visibility) {
        if (dialohTextNo != null)
            dialohTextNo.setVisibility(visibility);
        // The divider follows the last button changed. Hiding Yes with GONE and then making No
        // VISIBLE makes the divider visible again.
        setLineVisible(visibility);
    }

    /**
     * @param visibility 是否显示
     */
    public void setYesVisibility(int visibility) {
        if (dialogTextYes != null)
            dialogTextYes.setVisibility(visibility);
        setLineVisible(visibility);
    }

    public void setNoButtonColor(int color) {
        if (dialohTextNo != null)
            dialohTextNo.setTextColor(color);
    }

    public void setYesButtonColor(int color) {
        if (dialogTextYes != null)
            dialogTextYes.setTextColor(color);
    }

    /**
     * 中间的line 是否显示
     */
    public void setLineVisible(int visibility) {
        if (dialog_download_view != null)
            dialog_download_view.setVisibility(visibility);
    }

    /**
     * yes() or no() runs before dismiss(), so the dialog is still showing while the callback
     * executes.
     */
    public interface NetListener {

        void yes();

        void no();
    }

    ;
}
