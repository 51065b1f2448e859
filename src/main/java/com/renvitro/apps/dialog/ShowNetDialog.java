/*
 * A modal message dialog with one content text, a No button, a Yes button and a divider line
 * between them, inflated from the dialog_show_msg layout. The views exist only after onCreate has
 * run, so every setter checks for null and quietly does nothing when called earlier; nothing is
 * stored for later. A click on either button calls the matching NetListener method and then
 * dismisses the dialog. The two visibility setters also drive the divider, so it follows whichever
 * button was changed last.
 */
package com.renvitro.apps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvitro.apps.R;

public class ShowNetDialog extends Dialog {
    private TextView dialogTextContext;
    private TextView dialohTextNo;
    private TextView dialogTextYes;
    private View dialog_download_view;
    private Context context;
    /**
     * Package-private and possibly null; while it is null, both buttons ignore clicks and the
     * dialog stays open.
     */
    NetListener listener;

    public ShowNetDialog(Context context) {
        this(context, R.style.ShowMsgDialog);
    }


    public ShowNetDialog(Context context, int style) {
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
        // Before onCreate this field is still null, so text passed in here is dropped and must be
        // set again after the dialog is shown.
        if (dialogTextContext != null)
            dialogTextContext.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_msg);
        // initView has to come after setContentView, because findViewById only searches the layout
        // that has already been inflated.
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

                // Dismissal sits inside this check too, so with no listener set the click neither
                // reports anything nor closes the dialog.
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
        // The divider takes the same visibility as the button. For example, hiding No with GONE
        // and then calling setYesVisibility(VISIBLE) shows the divider again.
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
     * Callback for the two buttons; each method is called just before the dialog dismisses itself.
     */
    public interface NetListener {

        void yes();

        void no();
    }

    ;
}
