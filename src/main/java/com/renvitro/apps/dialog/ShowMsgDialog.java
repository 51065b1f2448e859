/*
 * Shows a message with no and yes buttons whose clicks go to a Mydialog_interface. init stores the
 * message and the listener, and onCreate looks up the views, wires the buttons from the listener
 * and shows the stored message, so init must come before the first show. The setters act only on
 * views that exist, so calls made before onCreate are ignored.
 */
package com.renvitro.apps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvitro.apps.R;

public class ShowMsgDialog extends Dialog {

    private Context context;
    private TextView dialogTextContext;
    private TextView dialohTextNo;
    private TextView dialogTextYes;
    Mydialog_interface listener;
    String bookname;
    private View dialog_download_view;

    public ShowMsgDialog(Context context) {
        this(context, R.style.ShowMsgDialog);
    }

    public ShowMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void init(String msg, Mydialog_interface listener) {
        this.listener = listener;
        this.bookname = msg;
        // Before onCreate the TextView is null and initdate does nothing; after onCreate the new
        // message appears at once.
        try {
            initdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_msg);
        initView();
    }

    private void initView() {
        dialogTextContext = (TextView) findViewById(R.id.dialog_download_text_context);
        dialohTextNo = (TextView) findViewById(R.id.dialoh_download_text_no);
        dialogTextYes = (TextView) findViewById(R.id.dialog_download_text_yes);
        dialog_download_view = findViewById(R.id.dialog_download_view);
        //对两个按钮的点击事件
        dialohTextNo.setOnClickListener(listener.no());
        dialogTextYes.setOnClickListener(listener.yes());
        // Applies any message stored by an earlier init call.
        initdate();

    }

    private void initdate() {
        if (dialogTextContext != null)
            dialogTextContext.setText(bookname);
    }

    public void setNoVisibility(int visibility) {
        if (dialohTextNo != null)
            dialohTextNo.setVisibility(visibility);
        // The divider view follows whichever button was changed last, so hiding either button also
        // hides the divider.
        setLineVisible(visibility);
    }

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

    public void setYesButtonText(String text) {
        if (dialogTextYes != null)
            dialogTextYes.setText("" + text);
    }

    public void setLineVisible(int visibility) {
        if (dialog_download_view != null)
            dialog_download_view.setVisibility(visibility);
    }
}
