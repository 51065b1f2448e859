/*
 * Input filter that drops every char whose Unicode type is surrogate or other-symbol, which covers
 * most emoji, and shows a toast whenever it removed something.
 */
package com.renvitro.apps.weight;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.renvitro.apps.utils.TispToastFactory;

/**
 * 输入过滤：去掉表情符号，其他字符（汉字、字母、数字、标点）照常输入
 */
public class MyInputFilter implements InputFilter {

    private Context context;

    public MyInputFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Created only at the first rejected char, seeded with the accepted prefix. If it stays
        // null the source is accepted unchanged by returning null. Example: a, b, an emoji's two
        // surrogate chars, c gives "abc".
        StringBuilder sb = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                if (sb == null) {
                    sb = new StringBuilder(source.subSequence(start, i));
                }
            } else if (sb != null) {
                sb.append(c);
            }
        }
        if (sb == null) {
            return null;
        }
        TispToastFactory.getToast(context, "不支持输入表情").show();
        return sb.toString();
    }
}
