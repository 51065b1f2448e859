/*
 * Builds a choice sheet in code and docks it to the bottom of the screen. builder() must run
 * before any other method, because it creates the Dialog and the items container. setCancelable,
 * setCanceledOnTouchOutside, addSheetItem and show all use those fields, which stay null until
 * builder() runs. Items are stacked in call order above the separate cancel row, and each item
 * keeps the position it was given when added.
 */
package cn.dalravia.lqt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen with 取消 below them. A click dismisses the
 * sheet and reports the item's 1-based position.
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout items;

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onSheetItemClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        root.addView(items);
        TextView cancel = itemView("取消", "#000000");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        // The window is set up after setContentView. Bottom gravity, full width and wrapped height
        // make the sheet sit along the bottom edge only as tall as its rows.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The position is fixed when the item is added, from the number of items already there:
        // the first item gets 1 and the third gets 3. The cancel row lives in root, not in items,
        // so it never shifts this numbering.
        final int which = items.getChildCount() + 1;
        // A null color falls back to Blue.
        TextView item = itemView(name, (color == null ? SheetItemColor.Blue : color).getColor());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so any dialog the listener
                // opens appears while this one is already closing.
                dialog.dismiss();
                if (listener != null) listener.onSheetItemClick(which);
            }
        });
        items.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView itemView(String text, String color) {
        // This is 14 dp of padding converted to pixels and truncated by the int cast. At density
        // 2.0 it gives 28 px; at density 1.5 it gives 21 px.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.parseColor(color));
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }
}
