/*
 * Binds a list of BaseInfo records to rows built from a caller-chosen layout, showing each
 * record's title, operator name and operation time. Each inflated row keeps an InfoHolder as its
 * tag, holding the text views, a colour-point image and the width right_layout had when the row
 * was first inflated. getView gives right_layout a fixed width of 250 for type-61 records and
 * otherwise restores that remembered width, so a recycled row does not keep a width set for
 * another record.
 */
package com.test.core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.test.pkgd.app.bean.BaseInfo;

import java.util.List;

public class InfoAdapter extends BaseAdapter {

        private Context context;                // 上下文（当前父类）
        private LayoutInflater inflater;
        /**
         * The list is held by reference, so rows follow whatever the owner puts in it once the
         * list is redrawn.
         */
        private List<BaseInfo> items;
        private int layoutRes;                  // 条目布局
        /**
         * 构造函数
         * @param context       当前上下文
         * @param items         信息列表
         * @param layoutRes     自定义布局
         */
        public InfoAdapter(Context context, List<BaseInfo> items, int layoutRes) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.layoutRes = layoutRes;
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InfoHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(layoutRes, null);
                holder = new InfoHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.text_content);
                holder.timeView = (TextView) convertView.findViewById(R.id.text_time);
                holder.colorPoint = (ImageView) convertView.findViewById(R.id.img_color_point);
                RelativeLayout rightLayout = (RelativeLayout) convertView.findViewById(R.id.right_layout);
                // The width is read once per inflated view, before any type-61 override, so it is
                // the layout's own value, possibly the MATCH_PARENT or WRAP_CONTENT constant;
                // without right_layout or its params it stays null and the restore branch below is
                // skipped.
                if (rightLayout != null && rightLayout.getLayoutParams() != null) {
                    holder.rightWidth = rightLayout.getLayoutParams().width;
                }
                convertView.setTag(holder);
            } else {
                holder = (InfoHolder) convertView.getTag();
            }

            BaseInfo info = this.items.get(position);

            //类型为61时，将右边布局的宽度设置为250
            if(info.getMobiletype()==61){
                // LayoutParams width is in pixels, so 250 is not scaled by screen density.
                RelativeLayout relativeLayout = (RelativeLayout)convertView.findViewById(R.id.right_layout);
                ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                params.width=250;
                relativeLayout.setLayoutParams(params);
            } else if (holder.rightWidth != null) {
                // Without this restore, a view last used for a type-61 record would keep the 250
                // width for every record shown in it afterwards.
                RelativeLayout relativeLayout = (RelativeLayout)convertView.findViewById(R.id.right_layout);
                ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                params.width = holder.rightWidth;
                relativeLayout.setLayoutParams(params);
            }

            holder.titleView.setText(info.getTitle());
            holder.contentView.setText(info.getOpname());
            holder.timeView.setText(info.getOptime());

            // 设定bean到当前的view
            holder.titleView.setTag(info);

            // The record was attached as the title view's tag just above, so click handlers can
            // read the BaseInfo back from that view.
            return convertView;
        }

    /**
     * 信息列表item持有者
     */
    static class InfoHolder {
        /**
         * 信息标题
         */
        public TextView titleView;
        /**
         * 信息内容
         */
        public TextView contentView;
        /**
         * 时间
         */
        public TextView timeView;
        /**
         * 颜色点
         */
        public ImageView colorPoint;
        /**
         * 右边布局的原始宽度
         */
        public Integer rightWidth;
    }
}
