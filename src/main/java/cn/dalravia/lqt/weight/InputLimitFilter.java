/*
 * Input filter that drops UTF-16 surrogate chars (so any character outside the Basic Multilingual
 * Plane, such as most emoji) and "other symbol" chars from typed or pasted text.
 */
package cn.dalravia.lqt.weight;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji and other symbol characters out of a text field.
 */
public class InputLimitFilter implements InputFilter {
    private final Context context;

    public InputLimitFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean removed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                removed = true;
            } else {
                kept.append(c);
            }
        }
        // Returning null keeps the source as typed, as InputFilter defines. A plain replacement
        // string, which loses any spans, is returned only when something was dropped.
        return removed ? kept.toString() : null;
    }
}
