/*
 * Text watcher that caps an EditText at maxNum characters and writes the number still allowed into
 * a separate TextView after every change.
 */
package com.renvitro.apps.weight;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 限制输入字数，并在 TextView 中显示还可以输入的字数
 */
public class MyTextWatcher implements TextWatcher {

    private TextView tvCount;
    private EditText editText;
    private int maxNum;

    public MyTextWatcher(TextView tvCount, EditText editText, int maxNum) {
        this.tvCount = tvCount;
        this.editText = editText;
        this.maxNum = maxNum;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Excess text is cut from the end and the cursor moved there. The delete re-enters this
        // method, which then only updates the count. Example: maxNum 10 and a paste reaching 13
        // removes 3 chars and shows 0.
        if (s.length() > maxNum) {
            s.delete(maxNum, s.length());
            editText.setSelection(maxNum);
        }
        tvCount.setText(String.valueOf(maxNum - s.length()));
    }
}
