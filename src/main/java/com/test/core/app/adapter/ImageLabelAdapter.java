/*
 * Feeds a list or grid with rows that pair a drawable resource with a text label, taken from two
 * parallel arrays given at construction. getView inflates item_img only when no view is offered
 * for reuse, caches its image and label views in an ImageHolder stored as the view's tag, and on
 * every call rebinds both views from the arrays at the row's position.
 */
package com.test.core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitro.apps.R;

public class ImageLabelAdapter extends BaseAdapter {

        private int[] imageIds;

        private Context context;

        private String[] labels;

        private LayoutInflater inflater;

        public ImageLabelAdapter(Context context,
                int[] imageIds, String[] labels) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.imageIds = imageIds;
            this.labels = labels;
        }

        @Override
        public int getCount() {
            // The row count follows imageIds alone, so labels must be at least as long or getView
            // throws ArrayIndexOutOfBoundsException.
            return this.imageIds.length;
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed and every row reports id 0, so click handlers have to
            // index the arrays by position themselves.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_img, null);
                holder = new ImageHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.img1);
                holder.label = (TextView) convertView.findViewById(R.id.label_type);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            holder.image.setImageResource( imageIds[position] );
            holder.label.setText( this.labels[position] );
            return convertView;
        }

    static class ImageHolder {
        public ImageView image;
        public TextView label;
    }
}
