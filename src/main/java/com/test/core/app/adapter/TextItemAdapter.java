/*
 * Shows an array of text items, one per row, in a caller-supplied layout that must contain a
 * TextView with id text_content. Each inflated row keeps a TextHolder as its tag, so a recycled
 * row skips the view lookup and only gets new text.
 */
package com.test.core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.apps.R;

public class TextItemAdapter extends BaseAdapter {

        private CharSequence[] texts;           // 文本条目内容
        private Context context;                // 上下文（当前父类）
        private LayoutInflater inflater;
        private int layoutRes;                  // 条目布局

        /**
         * 构造函数
         *
         * @param context       当前上下文
         * @param texts         文本内容
         * @param layoutRes     自定义布局
         */
        public TextItemAdapter(Context context, CharSequence[] texts, int layoutRes) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.layoutRes = layoutRes;
            this.texts = texts;
        }

        @Override
        public int getCount() {
            // The row count is the array length; the array is held by reference, so entries
            // changed by the owner show up when the list redraws.
            return this.texts.length;
        }

        @Override
        public Object getItem(int position) {
            // No item is exposed and every row reports id 0, so click handlers must use the
            // position to index texts themselves.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(layoutRes, null);
                holder = new TextHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.text_content);
                convertView.setTag(holder);
            } else {
                holder = (TextHolder) convertView.getTag();
            }
            // Passing a CharSequence keeps any spans on the text, such as styled or coloured
            // parts.
            holder.textView.setText( this.texts[position] );
            return convertView;
        }

    /**
     * 列表item持有者
     */
    static class TextHolder {
        public TextView textView;
    }
}
